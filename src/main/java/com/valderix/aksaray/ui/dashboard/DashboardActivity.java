/*
 * Serves as the home screen. Each menu tile either opens a screen directly or first fetches data
 * through a background NewsTask. In the fetch case, the result is stored on the application object
 * and then the screen that shows it is opened. Most fetches follow one pattern: show progress, run
 * the task on a new thread, and on what == 1 save msg.obj and open the next activity, then hide
 * progress. The mayor tile chains two fetches, about then message, before opening ChiefActivity. A
 * news slider built from the cached news list advances on a Timer, which onDestroy cancels.
 */
package com.valderix.aksaray.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.data.model.ServerConfig;
import app.data.model.entity.BulletinList;
import app.data.model.entity.ContactList;
import app.data.model.entity.InfoPage;
import app.data.model.entity.NewsItem;
import app.data.model.entity.NewsList;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.IApplication;
import com.evsanor.iframework.network.NewsTask;
import com.evsanor.iframework.network.Section;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.aksaray.AksarayListActivity;
import com.valderix.aksaray.ui.bulletin.BulletinListActivity;
import com.valderix.aksaray.ui.chief.ChiefActivity;
import com.valderix.aksaray.ui.ebelediye.EBelediyeListActivity;
import com.valderix.aksaray.ui.ebelediye.OptionsActivity;
import com.valderix.aksaray.ui.erehber.RehberListActivity;
import com.valderix.aksaray.ui.news.NewsDetailActivity;
import com.valderix.aksaray.ui.news.NewsListActivity;
import com.valderix.aksaray.ui.services.ServicesListActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DashboardActivity extends BaseActivity {
	/**
	 * Taken in onCreate from the cached news list, or an empty list when none is cached. The
	 * adapter and the auto-advance both read it.
	 */
	private ArrayList<NewsItem> newsItems;
	private ViewPager newsPager;
	private NewsPagerAdapter newsAdapter;
	/**
	 * Used by the auto-advance Runnable to decide when to wrap from the last page back to the
	 * first.
	 */
	int currentPage;
	int itemCount;
	private Timer pagerTimer;

	private void fetchBulletin() {
		showProgress();
		NewsTask bulletinTask = new NewsTask(Section.BULLETIN, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// The result is stored on the application object before openActivity, so it is
					// in place when the next screen starts.
					BulletinList bulletins = (BulletinList) msg.obj;
					((IApplication) getApplication()).bulletins = bulletins;
					DashboardActivity.this.openActivity(BulletinListActivity.class);
				}
				hideProgress();
			}
		});
		Thread bulletinTaskThread = new Thread(bulletinTask);
		bulletinTaskThread.start();
	}
	/**
	 * Second step of the mayor chain, reached only from fetchMayorInfo's success branch. It shows
	 * no progress of its own because the first step's progress is still up. It hides that progress
	 * whatever the result.
	 */
	private void fetchMayorMessage() {
		NewsTask newsTask = new NewsTask(Section.BASKANIN_MESAJI, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					InfoPage content = (InfoPage) msg.obj;
					((IApplication) getApplication()).appCache.message = content;
					openActivity(ChiefActivity.class);
				}
				hideProgress();
			}
		});
		Thread newsTaskThread = new Thread(newsTask);
		newsTaskThread.start();
	}
	private void fetchMayorInfo(){
		showProgress();
		NewsTask newsTask = new NewsTask(Section.BASKAN_HAKKINDA, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					InfoPage content = (InfoPage) msg.obj;
					((IApplication) getApplication()).appCache.about = content;
					// On success the progress is left visible and the second request starts.
					// ChiefActivity therefore opens only once both about and message are cached.
					fetchMayorMessage();
				} else {
					hideProgress();
				}
			}
		});
		Thread newsTaskThread = new Thread(newsTask);
		newsTaskThread.start();
	}
	private void fetchServices(){
		showProgress();
		NewsTask servicesTask = new NewsTask(Section.HIZMET_REHBERI, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					BulletinList services = (BulletinList)msg.obj;
					getAppInstance().services = services;
					DashboardActivity.this.openActivity(ServicesListActivity.class);
				}
				hideProgress();
			}
		});
		Thread servicesTaskThread = new Thread(servicesTask);
		servicesTaskThread.start();
	}
	private void fetchNews(){
		showProgress();
		NewsTask newsTask = new NewsTask(Section.HABERLER, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					NewsList newsList = (NewsList) msg.obj;
					((IApplication) getApplication()).newsList = newsList;
					DashboardActivity.this.openActivity(NewsListActivity.class);
				}
				hideProgress();
			}
		});
		new Thread(newsTask).start();
	}
	private void fetchDirectory(){
		showProgress();
		NewsTask directoryTask = new NewsTask(Section.REHBER, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					ContactList network = (ContactList) msg.obj;
					((IApplication)getApplication()).rehber = network;
					DashboardActivity.this.openActivity(RehberListActivity.class);
				}
				hideProgress();
			}
		});
		new Thread(directoryTask).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_activity);
		CallHelper.setupCallButton(this);
		RelativeLayout chiefMenu = (RelativeLayout) findViewById(R.id.dashboard_menu_chief);
		RelativeLayout bulletinMenu = (RelativeLayout) findViewById(R.id.dashboard_menu_bulletin);
		RelativeLayout onlineMenu = (RelativeLayout) findViewById(R.id.dashboard_menu_online);
		RelativeLayout directoryMenu = (RelativeLayout) findViewById(R.id.dashboard_menu_rehber);
		RelativeLayout takePhotoMenu = (RelativeLayout) findViewById(R.id.dashboard_menu_takephoto);
		RelativeLayout aksarayMenu = (RelativeLayout) findViewById(R.id.dashboard_menu_aksaray);
		RelativeLayout servicesMenu = (RelativeLayout) findViewById(R.id.dashboard_menu_services);
		RelativeLayout newsMenu = (RelativeLayout) findViewById(R.id.dashboard_menu_news);

		this.newsPager = (ViewPager) findViewById(R.id.dashboard_news_viewPager);

		directoryMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fetchDirectory();
			}
		});
		servicesMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fetchServices();
			}
		});
		onlineMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DashboardActivity.this.openActivity(EBelediyeListActivity.class);
			}
		});
		chiefMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fetchMayorInfo();
			}
		});
		aksarayMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(AksarayListActivity.class);
			}
		});
		bulletinMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fetchBulletin();
			}
		});
		newsMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fetchNews();
			}
		});
		takePhotoMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(OptionsActivity.class);
			}
		});
		// The slider shows only news that is already cached; it does not fetch any. With nothing
		// cached the adapter reports zero pages.
		this.newsItems = (getAppInstance().newsList != null) ? getAppInstance().newsList.items : new ArrayList<NewsItem>();
		this.newsAdapter = new NewsPagerAdapter();
		this.newsPager.setAdapter(newsAdapter);

		final Handler handler = new Handler();
		currentPage = 0;
		itemCount = newsItems.size();
		// Posted to the main-thread handler, because the Timer's thread must not touch the
		// ViewPager.
		final Runnable Update = new Runnable() {
			public void run() {
				currentPage = newsPager.getCurrentItem();
				// Wraps after the last item. With 3 items, page 2 goes to 0, while pages 0 and 1
				// advance by one.
				int newPage = currentPage == (itemCount - 1) ? 0 : currentPage + 1;
				newsPager.setCurrentItem(newPage, true);
			}
		};
		pagerTimer = new Timer();
		pagerTimer.schedule(new TimerTask() { // Advances the news pager every 5 seconds
			@Override
			public void run() {
				handler.post(Update);
			}
		}, 1000, 5000);
		// Stores a server URL, built from ServerConfig.BASE and this app's package name, on the
		// application object each time the dashboard is created.
		getAppInstance().serverUrl = ServerConfig.build(ServerConfig.BASE, getApplicationContext().getPackageName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Timer from scheduling further page advances once the activity is gone.
		pagerTimer.cancel();
	}

	private class NewsPagerAdapter extends PagerAdapter {
		public NewsPagerAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return (newsItems != null) ? newsItems.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page inflates a new view and adds it to the container. destroyItem removes that
			// view again, and isViewFromObject compares by identity because the view itself is the
			// page's key object.
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dashboard_view_pager_item, null);
			NewsItem newsItem = newsItems.get(position);
			ImageView image = (ImageView) view.findViewById(R.id.dashboard_view_pager_img);
			TextView date = (TextView) view.findViewById(R.id.dashboard_view_pager_date);
			TextView title = (TextView) view.findViewById(R.id.dashboard_view_pager_title);

			date.setText("");
			title.setText("" + newsItem.title);

			// The item's imagePath is appended to the site root after a slash.
			String picURL = "https://www.city-portal.example" + "/" + newsItem.imagePath;
			// The position is stored as the tag so the click handler can read the index from the
			// clicked view.
			view.setTag(Integer.valueOf(position));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int newsItemIndex = (int) view.getTag();
					showProgress();
					Intent detailIntent = new Intent(DashboardActivity.this.getApplicationContext(), NewsDetailActivity.class);
					// Only the item's index is sent, under the key newsIndex; the item itself is
					// not put in the intent.
					detailIntent.putExtra("newsIndex", newsItemIndex);
					startActivity(detailIntent);
					// startActivity returns at once, so the progress shown above is hidden
					// immediately.
					hideProgress();
				}
			});
			container.addView(view);
			// Picasso loads the image asynchronously into the page's ImageView after the page is
			// already in the container.
			Picasso.get().load(picURL).into(image);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	}
}
