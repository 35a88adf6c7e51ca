/*
 * Offers a two-entry menu of photo gallery categories and loads the chosen one before opening the
 * grid. Each menu entry carries an id that the click listener maps to a Section. openCategory runs
 * a NewsTask for that section on a new thread and handles the reply on a Handler. A successful
 * result is stored as the application's gallery before PhotoGaleryGridListActivity opens, because
 * that screen reads the gallery. The progress indicator stays up from the tap until the reply
 * arrives.
 */
package com.valderix.aksaray.ui.photogalery;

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

import app.data.model.entity.Gallery;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.IApplication;
import com.evsanor.iframework.network.NewsTask;
import com.evsanor.iframework.network.Section;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoGaleryMenuListActivity extends BaseActivity {
	
	private ArrayList<MenuItem> menuItems;

	private ListView listView;
	private MenuListAdapter adapter;
	

	/**
	 * Rebuilds the entries from scratch, clearing any existing ones so repeated calls do not
	 * duplicate them; ids 1 and 2 must match the cases in the click listener.
	 */
	private void buildMenuItems() {
		
		MenuItem item1 = new MenuItem(1, getString(R.string.photo_galery_menu_aksaray_manzara), R.drawable.aksaray_liste_fotogaleriicon);
		MenuItem item2 = new MenuItem(2, getString(R.string.photo_galery_menu_eskiaksaray), R.drawable.aksaray_liste_fotogaleriicon); 
		
		if(menuItems == null) {
			menuItems = new ArrayList<MenuItem>();
		}
		
		menuItems.clear();
		
		menuItems.add(item1);
		menuItems.add(item2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reuses the news list layout, so the list view is looked up by the news list id.
		setContentView(R.layout.news_list_activity);
		CallHelper.setupCallButton(this);
		
		listView = (ListView) findViewById(R.id.news_list_activity_listView);
		 
        menuItems = new ArrayList<MenuItem>();
        
        buildMenuItems();
        
        adapter = new MenuListAdapter(getApplicationContext(), 0, menuItems);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The entry's id, not its position, selects the section; an id with no case does
				// nothing.
				int categoryId = menuItems.get(position).id;
				
				switch(categoryId) {
					case 1:
						openCategory(Section.FOTO_GALERI_MANZARA);
						break;
					case 2:
						openCategory(Section.FOTO_GALERI_ESKIAKSARAY);
						break;
				}
			}
		});
	}
	
	/**
	 * Shows progress, then fetches the section off the main thread. new Handler() binds to the
	 * calling thread's looper, here the main thread, so handleMessage may touch the UI.
	 */
	private void openCategory(Section section) {
		
		showProgress();
		NewsTask task = new NewsTask(section, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				 // what == 1 is handled as a result carrying a Gallery in obj; any other message
				 // only hides progress.
				 if(msg.what == 1) {
					 Object obj = msg.obj;				 
					 ((IApplication)getApplication()).gallery = (Gallery)obj;
					 
					 // The gallery is stored first because the grid screen reads it in its
					 // onCreate.
					 openActivity(PhotoGaleryGridListActivity.class);
				 }
				// Progress is hidden for every message, so a failed load does not leave it
				// showing.
				hideProgress();
			}
		});
		
		new Thread(task).start();		
	}
	
	private static class MenuItemViewHolder {
		ImageView icon;
		TextView title;
	}
	
	/**
	 * A menu entry: the id chooses the section, and the title and icon fill the row.
	 */
	private class MenuItem {
		public int id;
		public String title;
		public int iconRes;
		
		public MenuItem(int menuId, String menuTitle, int menuIconRes) {
			id = menuId;
			title = menuTitle;
			iconRes = menuIconRes;
		}
	}
	
	private class MenuListAdapter extends ArrayAdapter<MenuItem> {
		
		public MenuListAdapter(Context c, int position, List<MenuItem> objects) {
			super(c, position, objects);
		}
		
		/**
		 * The count comes from the activity's menuItems, the same list given to the superclass.
		 */
		@Override
		public int getCount() {
			if(menuItems != null && menuItems.size() > 0)
				return menuItems.size();
			return 0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			MenuItemViewHolder holder;
					
			// A row is inflated only when there is no reusable tagged view; the holder tag saves
			// repeated findViewById calls.
			if(convertView == null || convertView.getTag() == null) {
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		        convertView = inflater.inflate(R.layout.aksaray_list_item, null);
		        
		        holder = new MenuItemViewHolder();
		        holder.icon = (ImageView) convertView.findViewById(R.id.aksaray_list_item_logo);
		        holder.title = (TextView) convertView.findViewById(R.id.aksaray_list_item_title);		        
		        convertView.setTag(holder);
			} else {
				holder = (MenuItemViewHolder) convertView.getTag();
			}
			
			MenuItem menuItem = menuItems.get(position);
			holder.icon.setImageResource(menuItem.iconRes);
			holder.title.setText(menuItem.title);
			
	        return convertView;
		}
		
	}
}
