/*
 * Shows the gallery photos one per page, with prev, next and share buttons. onCreate reads the
 * start position and takes the photo list from the application's gallery. It then sets a pager
 * adapter that builds a PhotoPageFragment for each photo. The page-change listener and showPage
 * keep currentIndex in step with the pager, and showPage accepts only indexes inside the list.
 * navigateBy steps currentIndex by one, and sharePhoto reads it.
 */
package com.valderix.aksaray.ui.photogalery;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.data.model.entity.Photo;
import app.data.remote.model.ShareContent;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.util.ShareUtils;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;

import java.util.ArrayList;

/**
 * Pager over the gallery items in IApplication.gallery, starting at the "imagePos" extra. Prev/next and share
 * act on currentIndex.
 */
public class PhotoGaleryViewPagerActivity extends BaseActivity {
	
	private ViewPager viewPager;
	private PhotoPagerAdapter pagerAdapter;
	private int currentIndex;
	private ArrayList<Photo> photoItems;
	
	/**
	 * Computes the neighbour of currentIndex and leaves the range check to showPage, so back on
	 * the first photo or next on the last does nothing.
	 */
	private void navigateBy(boolean forward) {

		if(photoItems == null || photoItems.size() == 0)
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
	 * With 4 photos, index 4 or -1 is rejected and neither the pager nor currentIndex changes.
	 */
	private void showPage(int index) {

		if(photoItems == null || photoItems.size() == 0)
			return;

		int count = photoItems.size();
		if(index >= 0 && index < count) {
			viewPager.setCurrentItem(index, true);
			currentIndex = index;	
		}		
	}
	
	/**
	 * Shares the current photo's full URL with an empty title. Any exception, including one from
	 * an index outside the list, is caught and printed, so the button press does not end the
	 * activity.
	 */
	private void sharePhoto() {
		
		try {
			if(photoItems == null || photoItems.size() == 0)
				return;
			
			// The relative path is joined to the same fixed site prefix that the page fragment
			// uses.
			String imagePath = "https://www.municipality.example/" + photoItems.get(currentIndex).imagePath;
			ShareContent shareData = new ShareContent();
			shareData.url = imagePath;
			shareData.title = "";
			ShareUtils.share(PhotoGaleryViewPagerActivity.this, shareData);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.photo_galery_viewpager_activity);
        CallHelper.setupCallButton(this);
        
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
        	currentIndex = extras.getInt("imagePos", 0);
        }
        
        viewPager = (ViewPager) findViewById(R.id.photo_galery_viewpager_activity_view_pager);
        
        // Starting empty keeps photoItems non-null when no gallery is loaded, so the buttons and
        // the adapter see a size of 0.
        photoItems = new ArrayList<Photo>();
        
        if(getAppInstance().gallery != null) {
        	photoItems = getAppInstance().gallery.items;
        }
        
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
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
        
        // The pager starts on page 0, so only another start index needs a move; showPage ignores
        // an index outside the list.
        if(currentIndex != 0)
        	showPage(currentIndex);
        
        ImageView btnNavLeft = (ImageView) findViewById(R.id.photo_galery_viewpager_activity_prev);
        ImageView btnNavRight = (ImageView) findViewById(R.id.photo_galery_viewpager_activity_next);
        ImageView btnShare = (ImageView) findViewById(R.id.photo_galery_viewpager_activity_share);
        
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
        
        btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePhoto();
			}
		});
	}
	
	private class PhotoPagerAdapter extends FragmentPagerAdapter {
		
		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			
			return photoItems != null ? photoItems.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			
			// No listener is passed because the fragment does not keep one.
			return PhotoPageFragment.newInstance(photoItems.get(position), null);
		}
		
	}

}
