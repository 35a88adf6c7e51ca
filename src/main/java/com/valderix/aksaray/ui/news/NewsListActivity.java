/*
 * Lists the news items held by the application instance, each row showing the item's title parsed
 * from HTML and its image loaded by Picasso from a fixed site prefix. Tapping a row starts
 * NewsDetailActivity with the row position in the "newsIndex" extra. The detail screen reads the
 * same application list, so that position selects the same item. The adapter keeps its own
 * reference to the list and reuses row views through a holder stored in each row's tag.
 */
package com.valderix.aksaray.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.data.model.entity.NewsItem;

import com.evsanor.iframework.BaseActivity;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsListActivity extends BaseActivity {
	
	private ListView listView;
	
	private ArrayList<NewsItem> newsItems;
	private NewsListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.news_list_activity);
        CallHelper.setupCallButton(this);
        
        listView = (ListView) findViewById(R.id.news_list_activity_listView);
        
        // An empty list keeps the adapter usable when the application holds no news.
        newsItems = new ArrayList<NewsItem>();
        
        if(getAppInstance().newsList != null) {
        	newsItems = getAppInstance().newsList.items;
        }
        
        // Resource id 0 is passed because getView inflates its own row layout instead of relying
        // on the superclass.
        adapter = new NewsListAdapter(getApplicationContext(), 0, newsItems, this);
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				showProgress();
				
		        Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
		        // The position indexes the shared application list, which the detail screen also
		        // reads.
		        intent.putExtra("newsIndex", position);
		        
		        startActivity(intent);	
		        
		        hideProgress();
			}
		});
        
        listView.setVerticalScrollBarEnabled(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
				if (listView.getAdapter() == null) {
	                return;
	            }
	            
	            listView.getAdapter().getCount();
			}
		});
		
	}
	
	/**
	 * Wraps the same list object the activity holds; getCount and getView read this stored
	 * reference directly.
	 */
	private class NewsListAdapter extends ArrayAdapter<NewsItem> {
		private ArrayList<NewsItem> newsItems;
		private Context context;
		
		public NewsListAdapter(Context mContext, int position, ArrayList<NewsItem> arrayList, BaseActivity baseActivity) {
			super(mContext, position, arrayList);
			
			newsItems = arrayList;
			context = mContext;
		}

		@Override
		public int getCount() {
			return newsItems != null ? newsItems.size() : 0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			NewsItem newsItem = newsItems.get(position);
			NewsViewHolder holder;

			// A row is inflated only when there is no recycled view or the recycled view has no
			// holder tag; otherwise the tagged holder's views are reused.
			if(convertView == null || convertView.getTag() == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
		        convertView = inflater.inflate(R.layout.news_adapter_item, null);
		        
				holder = new NewsViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.news_adapter_item_img);
				holder.summary = (TextView) convertView.findViewById(R.id.news_adapter_item_txt_summary);
				
				convertView.setTag(holder);
			} else {
				holder = (NewsViewHolder) convertView.getTag();
			}

			// A null entry leaves the row showing whatever its recycled view last held.
			if(newsItem != null) {
				String imagePath = "https://www.municipality.example/" + newsItem.imagePath;
							
				// Appending an empty string turns a null title into the text "null" instead of
				// passing null to Html.fromHtml.
				holder.summary.setText(Html.fromHtml(newsItem.title + ""));
				
				Picasso picasso = Picasso.get();
				picasso.load(imagePath).into(holder.image);
			}	

	        return convertView;
		}
	}
	
	/**
	 * Caches a row's image and summary views in its tag so findViewById runs once per inflated
	 * row.
	 */
	private static class NewsViewHolder {
		ImageView image;
		TextView summary;
	}
}
