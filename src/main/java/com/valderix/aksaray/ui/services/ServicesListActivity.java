/*
 * Shows service categories as an expandable list whose groups are built once and whose children
 * are fetched on demand. populateGroups fills the shared groups list in a fixed order, and the
 * adapter reads that same list for every row. A group click either starts a background fetch
 * through loadServices or, for groups made from the application's stored services list, opens the
 * detail screen at once. The fetch handler attaches the returned items to the matching group and
 * refreshes the adapter. Child clicks copy the chosen item into the application's detailPage
 * before opening the detail activity.
 */
package com.valderix.aksaray.ui.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.model.entity.BulletinItem;
import app.data.model.entity.BulletinList;
import app.data.model.entity.InfoPage;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.IApplication;
import com.evsanor.iframework.network.NewsTask;
import com.evsanor.iframework.network.Section;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.aksaray.AksarayDetailActivity;
import com.valderix.aksaray.ui.dashboard.CallHelper;

import java.util.ArrayList;

public class ServicesListActivity extends BaseActivity {

	private ExpandableListView expandableListView;
	private ServicesAdapter adapter;
	private ArrayList<ServiceGroup> groups;

	/**
	 * Runs a NewsTask for the section on a new thread. The no-argument Handler binds to the
	 * calling UI thread's looper, so handleMessage runs there and may touch the adapter and the
	 * list. Only a message with what 1 and a non-empty list is applied; any other message just
	 * hides the progress. gIndex is the group to expand afterwards, or -1 to skip it.
	 */
	private void loadServices(final Section section, final int gIndex) {
		showProgress();

		NewsTask task = new NewsTask(section, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					BulletinList response = (BulletinList) msg.obj;
					if (response != null && response.items != null
							&& response.items.size() > 0) {
						
						// The first item's section picks which group receives the whole list, and
						// every group whose type equals it gets the same list instance.
						BulletinItem item = response.items.get(0);
						for (ServiceGroup group : groups) {
							if (group.type == item.section) {
								group.children = response.items;
							}
						}
						
						adapter.notifyDataSetInvalidated();
						adapter.notifyDataSetChanged();
						// gIndex is the group's position field, which populateGroups keeps equal
						// to its index in groups.
						if (gIndex > -1)
							expandableListView.expandGroup(gIndex);
					}
				}

				hideProgress();
			}
		});
		new Thread(task).start();
	}

	/**
	 * type selects fetch or detail behaviour. entry is set only for groups built from stored
	 * services. children stays null until a fetch succeeds. position mirrors the group's index in
	 * groups.
	 */
	private class ServiceGroup {
		public BulletinItem entry;
		public Section type;
		public String title;
		public ArrayList<BulletinItem> children;
		public int iconRes;
		public int position;

		public ServiceGroup(Section section, String title, int iconRes) {
			this.type = section;
			this.title = title;
			this.iconRes = iconRes;
		}
	}

	/**
	 * Binds views straight from the outer groups list, so getChild, getGroup and the id methods
	 * just return null or 0. hasStableIds is false.
	 */
	private class ServicesAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder holder;

			// A view without a holder tag is inflated fresh. A recycled view reuses its holder, so
			// findViewById runs only once per view.
			if (convertView == null || convertView.getTag() == null) {

				convertView = LayoutInflater
						.from(getApplicationContext())
						.inflate(R.layout.aksaray_list_child_item, parent, false);

				holder = new ChildViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.aksaray_list_item_title);

				convertView.setTag(holder);

			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}

			ServiceGroup group = groups.get(groupPosition);
			// children is non-null here: getChildrenCount reports 0 for unloaded groups, so the
			// list never asks for their children.
			BulletinItem entry = group.children.get(childPosition);
			holder.title.setText(entry.title);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Null or empty children count as zero, which leaves unloaded groups with nothing to
			// show when expanded.
			if (groups != null && groups.size() > 0) {
				ServiceGroup group = groups.get(groupPosition);
				if (group.children != null && group.children.size() > 0)
					return group.children.size();
			}

			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			if (groups != null && groups.size() > 0)
				return groups.size();
			return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			GroupViewHolder holder;

			if (convertView == null || convertView.getTag() == null) {

				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.aksaray_list_item, parent, false);

				holder = new GroupViewHolder();

				holder.logo = (ImageView) convertView
						.findViewById(R.id.aksaray_list_item_logo);
				holder.title = (TextView) convertView
						.findViewById(R.id.aksaray_list_item_title);

				convertView.setTag(holder);

			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}

			ServiceGroup group = groups.get(groupPosition);

			holder.logo.setImageResource(group.iconRes);
			holder.title.setText(group.title);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	private static class GroupViewHolder {
		public ImageView logo;// image
		public TextView title;// group title
	}

	private static class ChildViewHolder {
		public TextView title;// row title

	}

	/**
	 * Order is sehir, sosyal, one group per stored services item, then ruhsat and su. position is
	 * set as each group is added, so it equals the list index. With three stored items, the
	 * rehberi groups take 2, 3 and 4, ruhsat 5 and su 6. With none, ruhsat is 2 and su 3.
	 */
	private void populateGroups() {
		ServiceGroup sehirGroup = new ServiceGroup(Section.HIZMET_SEHIR,
				getString(R.string.services_menu_sehir),
				R.drawable.hizmetrehberi_sehircilik_icon);
		
		ServiceGroup sosyalGroup = new ServiceGroup(Section.HIZMET_SOSYAL,
				getString(R.string.services_menu_sosyal),
				R.drawable.hizmetrehberi_sosyalhizmetler_icon);

		ServiceGroup ruhsatGroup = new ServiceGroup(Section.HIZMET_RUHSAT,
				getString(R.string.services_menu_ruhsat),
				R.drawable.hizmetrehberi_ruhsat_icon);

		ServiceGroup suGroup = new ServiceGroup(Section.HIZMET_SU,
				getString(R.string.services_menu_su),
				R.drawable.hizmetrehberi_su_icon);


		if (groups == null)
			groups = new ArrayList<ServicesListActivity.ServiceGroup>();

		// Clearing first makes a repeated call rebuild the list instead of appending to it.
		groups.clear();
		groups.add(sehirGroup);
		sehirGroup.position=0;
		
		groups.add(sosyalGroup);
		sosyalGroup.position=1;

		int index=2;
		
		BulletinList store = getAppInstance().services;
		if(store !=null && store.items != null && store.items.size()>0){
			for(BulletinItem item : store.items){
				ServiceGroup eHarfiGroup = new ServiceGroup(Section.HIZMET_REHBERI,
						item.title, R.drawable.hizmetrehberi_eharfi);
				
				eHarfiGroup.entry = item;
				eHarfiGroup.position=index;
				groups.add(eHarfiGroup);				
				index++;
			}
		}
		
		ruhsatGroup.position=index;
		suGroup.position=index+1;
		
		groups.add(ruhsatGroup);
		groups.add(suGroup);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.service_list_activity);
		CallHelper.setupCallButton(this);


		expandableListView = (ExpandableListView) findViewById(R.id.news_list_activity_expandableListView);

		// Created before populateGroups, so that method's null check does not fire from here.
		groups = new ArrayList<ServicesListActivity.ServiceGroup>();

		populateGroups();

		adapter = new ServicesAdapter();

		expandableListView.setAdapter(adapter);
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {

						ServiceGroup group = groups.get(groupPosition);

						// Only groups without children are handled. Once loaded, the group falls
						// through to return false and the list expands or collapses it itself.
						if (group.children == null) {
							boolean shouldFetchData = false;
							switch (group.type) {
							case HIZMET_REHBERI:
								break;
							case HIZMET_SEHIR:
							case HIZMET_SOSYAL:
							case HIZMET_RUHSAT:
							case HIZMET_SU:
								shouldFetchData = true;
								break;
							}

							// Returning true consumes the click, so an empty group is not
							// expanded; loadServices expands it when data arrives.
							if (shouldFetchData && group.children == null) {
								loadServices(group.type, group.position);
								return true;
							}
							
							if(group.children !=null)
								expandableListView.expandGroup(group.position);
							
							// Rehberi groups never fetch. Their stored entry is copied into an
							// InfoPage and handed over through the application's shared detailPage
							// field before the detail activity opens.
							if(group.type ==Section.HIZMET_REHBERI){
								showProgress();
								BulletinItem item = (BulletinItem) group.entry;

								InfoPage queryItem = new InfoPage();
								queryItem.title = item.title;
								queryItem.id = item.id;
								queryItem.content = item.content;
								queryItem.section = item.section;
								
								((IApplication) getApplication()).detailPage = queryItem;
								openActivity(AksarayDetailActivity.class);
								hideProgress();
							}
							
						}
						return false;
					}
				});
		expandableListView
		.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				showProgress();

				ServiceGroup group = groups.get(groupPosition);
				// Children exist here only after a fetch filled them, so the lookup follows the
				// same list the adapter displayed.
				BulletinItem item = group.children.get(childPosition);

				InfoPage queryItem = new InfoPage();
				queryItem.title = item.title;
				queryItem.id = item.id;
				queryItem.content = item.content;
				queryItem.section = item.section;
				
				((IApplication) getApplication()).detailPage = queryItem;
				openActivity(AksarayDetailActivity.class);
				hideProgress();
				// Returning false leaves the list's default child-click handling in place.
				return false;
			}
		});
		
	}
}
