/*
 * Shows a fixed eight-entry menu of city topics. Tapping a topic fetches its page on a background
 * thread, stores it in the app instance and opens AksarayDetailActivity. The gallery entry opens
 * the photo gallery menu instead. The adapter reads the activity's menuItems field directly, and
 * that field is the same list object passed to the adapter, so buildMenu must fill it before the
 * adapter is set.
 */
package com.valderix.aksaray.ui.aksaray;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.data.model.entity.InfoPage;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.IApplication;
import com.evsanor.iframework.network.NewsTask;
import com.evsanor.iframework.network.Section;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;
import com.valderix.aksaray.ui.photogalery.PhotoGaleryMenuListActivity;

import java.util.ArrayList;
import java.util.List;

public class AksarayListActivity extends BaseActivity {
	/**
	 * Caches the row's two views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	private static class MenuItemHolder {
		TextView title;
		ImageView logo;
	}

	/**
	 * The id, not the row position, is what the click handler switches on.
	 */
	private class MenuItem {
		public int id;
		public String title;
		public int iconRes;

		public MenuItem(int id, String title, int iconRes) {
			this.id = id;
			this.title = title;
			this.iconRes = iconRes;
		}
	}

	private class MenuAdapter extends ArrayAdapter<MenuItem> {

		public MenuAdapter(Context context, int textViewResourceId, List<MenuItem> objects) {
			super(context, textViewResourceId, objects);
		}

		/**
		 * Counts the activity's menuItems field rather than the list given to super. The two are
		 * the same object, because onCreate passes menuItems to the adapter after buildMenu
		 * refills it in place.
		 */
		@Override
		public int getCount() {
			if (menuItems != null && menuItems.size() > 0) {
				return menuItems.size();
			}
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuItemHolder holder = null;

			// A fresh row is inflated both when none is recycled and when the recycled view
			// carries no holder tag.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.aksaray_list_item, null);
				holder = new MenuItemHolder();

				holder.logo = (ImageView) convertView.findViewById(R.id.aksaray_list_item_logo);
				holder.title = (TextView) convertView.findViewById(R.id.aksaray_list_item_title);

				convertView.setTag(holder);
			} else {
				holder = (MenuItemHolder) convertView.getTag();
			}

			MenuItem item = menuItems.get(position);
			holder.logo.setImageResource(item.iconRes);
			holder.title.setText(item.title);

			return convertView;
		}
	}

	private ArrayList<MenuItem> menuItems;
	private MenuAdapter adapter;

	private ListView menuList;

	/**
	 * The no-argument Handler binds to the looper of the calling thread, so handleMessage runs on
	 * the UI thread. Only a message with what == 1 carries a page. That page is stored where
	 * AksarayDetailActivity reads it, before that screen opens. Every message, whatever its code,
	 * hides the progress indicator.
	 */
	private void loadCategory(Section section) {
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					InfoPage newsItem = (InfoPage) msg.obj;
					((IApplication) getApplication()).detailPage = newsItem;
					openActivity(AksarayDetailActivity.class);
				}
				hideProgress();
			}
		};
		NewsTask task = new NewsTask(section, handler);
		// Progress is shown before the thread starts, so a quick reply cannot hide it before it
		// appears.
		showProgress();
		new Thread(task).start();
	}

	/**
	 * Ids 0 to 7 match the cases in onItemClick, and the list order matches the ids.
	 */
	private void buildMenu() {
		MenuItem menuItem1 = new MenuItem(0, getString(R.string.aksaray_menu_tarih), R.drawable.aksaray_liste_tarihicon);
		MenuItem menuItem2 = new MenuItem(1, getString(R.string.aksaray_menu_cografi),
				R.drawable.aksaray_liste_cografi);
		MenuItem menuItem3 = new MenuItem(2, getString(R.string.aksaray_menu_metoroloji),
				R.drawable.aksaray_liste_meteorolojiicon);
		MenuItem menuItem4 = new MenuItem(3, getString(R.string.aksaray_menu_nufus),
				R.drawable.aksaray_liste_nufusbilgiicon);
		MenuItem menuItem5 = new MenuItem(4, getString(R.string.aksaray_menu_ekonomi),
				R.drawable.aksaray_liste_ekonomikicon);
		MenuItem menuItem6 = new MenuItem(5, getString(R.string.aksaray_menu_bitki),
				R.drawable.aksaray_liste_bitkiortuicon);
		MenuItem menuItem7 = new MenuItem(6, getString(R.string.aksaray_menu_kentsel),
				R.drawable.aksaray_liste_kentselicon);
		MenuItem menuItem8 = new MenuItem(7, getString(R.string.aksaray_menu_galeri),
				R.drawable.aksaray_liste_fotogaleriicon);

		// Clearing before adding keeps repeated calls from duplicating entries. Refilling in place
		// keeps the adapter pointing at the same list.
		if (this.menuItems == null) {
			this.menuItems = new ArrayList<AksarayListActivity.MenuItem>();
		}
		this.menuItems.clear();

		this.menuItems.add(menuItem1);
		this.menuItems.add(menuItem2);
		this.menuItems.add(menuItem3);
		this.menuItems.add(menuItem4);
		this.menuItems.add(menuItem5);
		this.menuItems.add(menuItem6);
		this.menuItems.add(menuItem7);
		this.menuItems.add(menuItem8);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_activity);
		// call helper
		CallHelper.setupCallButton(this);

		menuList = (ListView) findViewById(R.id.news_list_activity_listView);

		menuItems = new ArrayList<AksarayListActivity.MenuItem>();

		buildMenu();

		adapter = new MenuAdapter(getApplicationContext(), 0, menuItems);
		menuList.setAdapter(adapter);

		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuItem item = menuItems.get(position);
				// For example, tapping the fourth row gives id 3 and loads NUFUS. Id 7 opens the
				// gallery and fetches nothing.
				switch (item.id) {
				case 0:
					loadCategory(Section.AKSARAY_TARIHI);
					break;
				case 1:
					loadCategory(Section.COGRAFI);
					break;
				case 2:
					loadCategory(Section.METOROLOJI);
					break;
				case 3:
					loadCategory(Section.NUFUS);
					break;
				case 4:
					loadCategory(Section.EKONOMI);
					break;
				case 5:
					loadCategory(Section.BITKI_ORTUSU);
					break;
				case 6:
					loadCategory(Section.KENTSEL_YAPI);
					break;
				case 7:
					openActivity(PhotoGaleryMenuListActivity.class);
					break;
				}
			}
		});
	}
}
