/*
 * Shows the application's shared news list as swipeable pages, one fragment per item, opening at
 * the position given in the "newsIndex" extra. onCreate reads the list from the application
 * instance, builds the pager adapter over it, and wires the prev, next and share buttons.
 * currentIndex is state shared by several paths: page swipes update it through the page-change
 * listener, and the prev/next buttons step it by one through navigateBy and showPage. showPage
 * accepts only indexes inside the list. Sharing reads the pager's current item rather than
 * currentIndex.
 */
package com.valderix.aksaray.ui.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.data.api.model.NavigationListener;
import app.data.model.entity.NewsItem;
import app.data.remote.model.ShareContent;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.util.ShareUtils;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;

import java.util.ArrayList;

public class NewsDetailActivity extends BaseActivity implements NavigationListener {

	private NewsPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private int currentIndex = 0;
	private ArrayList<NewsItem> newsItems;
	
	/**
	 * Steps one page back or forward from currentIndex and leaves the bounds check to showPage, so
	 * pressing next on the last item does nothing.
	 */
	private void navigateBy(boolean forward) {
		
		if(newsItems == null || newsItems.size() == 0)
			return;
		
		int nextIndex = currentIndex;
		if(forward) {
			nextIndex++;
		} else {
			nextIndex--;
		}
		
		showPage(nextIndex);
	}
	
	/**
	 * Moves the pager with animation and records the index only when 0 <= index < size. With 3
	 * items, index 3 or -1 is ignored and currentIndex keeps its old value.
	 */
	private void showPage(int index) {

		if(newsItems == null || newsItems.size() == 0)
			return;
		
		int count = newsItems.size();
		if(index >= 0 && index < count) {
			viewPager.setCurrentItem(index, true);
			currentIndex = index;	
		}		
	}
	
	/**
	 * Shares the title and image path of the page the pager shows; the range check keeps the list
	 * lookup inside the list.
	 */
	private void shareCurrentNews() {
		
		if(newsItems == null || newsItems.size() == 0)
			return;
		
		int count = newsItems.size();
		int index = viewPager.getCurrentItem();
		if(index >= 0 && index < count) {
			NewsItem newsItem = newsItems.get(index);
			ShareContent shareData = new ShareContent();
			shareData.url = newsItem.getImagePath();
			shareData.title = newsItem.title;
			ShareUtils.share(this, shareData);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.news_detail_activity);
        CallHelper.setupCallButton(this);
        
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
        	currentIndex = extras.getInt("newsIndex", 0);
        }
        
        viewPager = (ViewPager) findViewById(R.id.news_detail_activity_view_pager);
                
        // Starting with an empty list keeps newsItems non-null when the application holds no news;
        // otherwise the adapter and this activity share the application's own list.
        newsItems = new ArrayList<NewsItem>();
        if(getAppInstance().newsList != null) {
        	newsItems = getAppInstance().newsList.items;
        }
        
        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
        
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        	
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
        	
		});
        
        ImageView btnNavLeft = (ImageView) findViewById(R.id.news_detail_activity_prev_news);
        ImageView btnNavRight = (ImageView) findViewById(R.id.news_detail_activity_next_news);
        
        btnNavLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateBy(false);
			}
		});
        
        btnNavRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateBy(true);
			}
		});
        
        ImageView btnShare = (ImageView) findViewById(R.id.news_detail_activity_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareCurrentNews();
			}
		});
        
        // The pager opens at page 0, so it only needs moving when another start index was passed;
        // showPage ignores an index outside the list.
        if(currentIndex != 0)
        	showPage(currentIndex);	
	}

	private class NewsPagerAdapter extends FragmentPagerAdapter {
		
		public NewsPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			
			return newsItems != null ? newsItems.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			
			// Each page gets a fragment built from its item; newInstance does not keep the
			// listener passed here.
			return NewsPageFragment.newInstance(newsItems.get(position), NewsDetailActivity.this);
		}
		
	}
}
