/*
 * Splash screen that, when the device is online, fetches the news list on a background thread,
 * stores it in the application's newsList field and opens the dashboard. When offline, it shows a
 * warning whose two callbacks both close the screen.
 */
package com.valderix.aksaray.ui.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.data.model.entity.NewsList;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.IApplication;
import com.evsanor.iframework.common.callback.Callback;
import com.evsanor.iframework.common.callback.Notifier;
import com.evsanor.iframework.util.NetworkChecker;
import com.evsanor.iframework.network.NewsTask;
import com.evsanor.iframework.network.Section;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.DashboardActivity;

public class SplashScreen extends BaseActivity {

	/**
	 * The handler runs on the UI thread. Only what 1 stores the list and opens the dashboard, but
	 * finish runs for every message, so the splash closes either way.
	 */
	private void requestNews() {
		try {
			NewsTask task = new NewsTask(Section.HABERLER, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						NewsList response = (NewsList) msg.obj;
						((IApplication) getApplication()).newsList = response;
						openActivity(DashboardActivity.class);
					}
					finish();
				}
			});
			new Thread(task).start();
		} catch (Exception ex) {
			// Only failures while creating or starting the task are logged here.
			Log.e("sendNewsRequest", ex.getLocalizedMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_screen);

		// Connectivity is checked first, so the request is only attempted while a network is
		// reported.
		if (NetworkChecker.isOnline(this.getApplicationContext())) {
			requestNews();
		} else {
			showWarning(getString(R.string.alert_startup_message),
					new Notifier() {
						@Override
						public void onNotify() {
							finish();
						}
					}, new Callback() {
						@Override
						public void onComplete() {
							finish();
						}
					});
		}
	}
}
