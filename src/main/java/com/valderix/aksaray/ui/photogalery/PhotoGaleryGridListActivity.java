/*
 * Shows the gallery photos as an image grid, with a title chosen from the gallery's category.
 * onCreate copies the items and category from the application's gallery, sets the title for the
 * two known sections, and attaches an adapter whose count and cells read the activity's items
 * field. A tap passes the tapped position to the pager screen as "imagePos".
 */
package com.valderix.aksaray.ui.photogalery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.model.entity.Photo;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.network.Section;
import com.valderix.aksaray.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of the gallery held in IApplication.gallery. The menu sets its items and category before opening this
 * screen, and a tap opens the pager at that position.
 */
public class PhotoGaleryGridListActivity extends BaseActivity {

	private ArrayList<Photo> items;
	/**
	 * Stays null when no gallery is loaded, which leaves the layout's default title.
	 */
	private Section category = null;

	private PhotoGridAdapter adapter;
	private GridView gridView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.photo_galery_gridlist_activity);
		TextView txtTitle = (TextView) findViewById(R.id.photo_galery_gridlist_title);

		Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	extras.getInt("item", 0);
        }

        // Without a gallery, items stays null and getCount returns 0, so the grid is empty.
        if(getAppInstance().gallery != null) {
        	items = getAppInstance().gallery.items;
        	category = getAppInstance().gallery.category;
        }
        
        // Only the two known sections change the title; any other category keeps the layout's
        // title.
        if(category != null) {
        	if(category == Section.FOTO_GALERI_MANZARA) {	
        		txtTitle.setText("" + getString(R.string.photo_galery_menu_aksaray_manzara));
        	} else if(category == Section.FOTO_GALERI_ESKIAKSARAY) {
        		txtTitle.setText("" + getString(R.string.photo_galery_menu_eskiaksaray));
        	}
        }
        
		gridView = (GridView) findViewById(R.id.photo_galery_gridlist_grid);
		
		adapter = new PhotoGridAdapter(this);
        gridView.setAdapter(adapter);
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				Intent intent = new Intent(getApplicationContext(), PhotoGaleryViewPagerActivity.class);
		        // The pager screen reads the same gallery items, so this position selects the
		        // same photo.
		        intent.putExtra("imagePos", position);
		        
		        startActivity(intent);	
			}
		});
	}
	
	/**
	 * Has no list of its own: getCount and getView read the activity's items field, so both see
	 * whatever onCreate copied from the gallery.
	 */
	public class PhotoGridAdapter extends BaseAdapter {
	    private Context context;
	    
	    public PhotoGridAdapter(Context c) {
	      context = c;
	    }

	    @Override
	    public int getCount() {
	      return items != null ? items.size() : 0;
	    }

	    @Override
	    public Object getItem(int position) {
	      return null;
	    }

	    @Override
	    public long getItemId(int position) {
	      return 0;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup arg2) {
	    	// position is always below getCount, so items is non-null when this runs.
	    	Photo photoItem = items.get(position);
	    	GridItemViewHolder holder;

	    	if(convertView == null || convertView.getTag() == null) {
	    		LayoutInflater layoutInflater = LayoutInflater.from(context);
		        convertView = layoutInflater.inflate(R.layout.photo_galery_grid_item, null);
		        
		        holder = new GridItemViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.photo_galery_grid_item_imageView);
			} else {
				holder = (GridItemViewHolder) convertView.getTag();
			}
	    	
	    	// Each photo's relative image path is joined to a fixed site prefix and loaded into
	    	// the cell by Picasso.
	    	String picUrl = "https://www.municipality.example/" + photoItem.imagePath;
	    	Picasso picasso = Picasso.get();
        	picasso.load(picUrl).into(holder.image);
	    	
	    	return convertView;
	    }
	}	
	
	/**
	 * Holds a grid cell's image view.
	 */
	static class GridItemViewHolder {
		ImageView image;
	}
}
