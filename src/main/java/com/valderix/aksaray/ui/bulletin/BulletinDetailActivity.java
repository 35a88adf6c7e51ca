/*
 * Pages through the bulletins held in the app instance, one BulletinDetailFragment per page. The
 * page opens at the index sent by BulletinListActivity. The prev and next buttons step one page
 * from whatever page the pager currently shows, and showItem ignores steps past either end. The
 * share button sends the URL and title of the bulletin on the current page.
 */
package com.valderix.aksaray.ui.bulletin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.data.model.entity.BulletinItem;
import app.data.remote.model.ShareContent;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.util.ShareUtils;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;

import java.util.ArrayList;

public class BulletinDetailActivity extends BaseActivity {

	private class BulletinPagerAdapter extends FragmentPagerAdapter {

		public BulletinPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			if (bulletins != null) {
				return bulletins.size();
			}
			return 0;
		}

		/**
		 * Each page is built from the bulletin at the same position, so pager positions and list
		 * indices always match.
		 */
		@Override
		public Fragment getItem(int position) {
			return BulletinDetailFragment.newInstance(bulletins.get(position));
		}
	}

	private ImageView nextButton;
	private ViewPager pager;
	private BulletinPagerAdapter pagerAdapter;
	private ImageView prevButton;
	private ImageView shareButton;
	private ArrayList<BulletinItem> bulletins;

	private int currentIndex = 0;

	private void showAdjacent(boolean next) {
		if (bulletins == null || bulletins.size() == 0) {
			return;
		}
		// Steps from the page shown, so a swipe moves the index these buttons step from too.
		int targetIndex = pager.getCurrentItem();
		if (next) {
			targetIndex++;
		} else {
			targetIndex--;
		}

		showItem(targetIndex);
	}

	/**
	 * An out-of-range index is ignored, so prev on the first page or next on the last does
	 * nothing. For example, with 5 bulletins on page 4, next gives 5, which is not below 5. The
	 * pager is moved with animation and the field is updated to match.
	 */
	private void showItem(int index) {
		if (bulletins == null || bulletins.size() == 0) {
			return;
		}

		int count = bulletins.size();
		if (index >= 0 && index < count) {
			pager.setCurrentItem(index, true);
			currentIndex = index;
		}
	}
	
	private void share() {
		if (bulletins == null || bulletins.size() == 0) {
			return;
		}
		
		int count = bulletins.size();
		// This local reads the pager and shadows the field, so the page after a swipe is the one
		// shared.
		int currentIndex = pager.getCurrentItem();
		if (currentIndex >= 0 && currentIndex < count) {
			BulletinItem item = bulletins.get(currentIndex);
			ShareContent content = new ShareContent();
			content.url = item.getUrl();
			content.title = item.title;
			ShareUtils.share(this, content);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulletin_detail_activity);
		// call helper
		CallHelper.setupCallButton(this);
		
		Bundle arguments = getIntent().getExtras();
		if (arguments != null) {
			// newsIndex is the row position sent by BulletinListActivity into the same bulletins
			// list.
			currentIndex = arguments.getInt("newsIndex", 0);
		}
		pager = (ViewPager) findViewById(R.id.bulletin_detail_activity_view_pager);
		prevButton = (ImageView) findViewById(R.id.bulletin_detail_activity_prev_news);
		nextButton = (ImageView) findViewById(R.id.bulletin_detail_activity_next_news);
		shareButton = (ImageView) findViewById(R.id.bulletin_detail_activity_share);

		bulletins = new ArrayList<BulletinItem>();

		// With no bulletins the empty list stays and the pager shows no pages.
		if (getAppInstance().bulletins != null) {
			bulletins = getAppInstance().bulletins.items;
		}
		pagerAdapter = new BulletinPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);

		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAdjacent(false);
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAdjacent(true);
			}
		});

		// The pager already starts at page 0, so only a nonzero index needs a move. An index
		// beyond the list is dropped by showItem.
		if (currentIndex != 0) {
			showItem(currentIndex);
		}
		
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}
}
