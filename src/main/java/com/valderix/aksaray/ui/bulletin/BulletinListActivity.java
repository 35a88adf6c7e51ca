/*
 * Lists the titles of the bulletins held in the app instance. A tap opens BulletinDetailActivity
 * with the tapped position as newsIndex, and that screen reads the same app list, so the position
 * picks the same bulletin there. The adapter counts and reads the activity's bulletins field,
 * which is also the list given to super.
 */
package com.valderix.aksaray.ui.bulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.data.model.entity.BulletinItem;

import com.evsanor.iframework.BaseActivity;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;

import java.util.ArrayList;

public class BulletinListActivity extends BaseActivity {

	private static class BulletinItemHolder {
		TextView title;
	}

	private class BulletinAdapter extends ArrayAdapter<BulletinItem> {

		private Context context;

		public BulletinAdapter(Context context, int textViewResourceId, ArrayList<BulletinItem> objects,
				BaseActivity parent) {
			super(context, textViewResourceId, objects);

			this.context = context;
		}

		/**
		 * A null list shows no rows.
		 */
		public int getCount() {
			if (bulletins != null) {
				return bulletins.size();
			}
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			BulletinItem item = bulletins.get(position);
			BulletinItemHolder holder;
			// A recycled row is reused only when it carries a holder tag; otherwise a new row is
			// inflated and tagged.
			if (convertView != null && convertView.getTag() != null) {
				holder = (BulletinItemHolder) convertView.getTag();
			} else {
				holder = new BulletinItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.bulletin_list_item, null);

				holder.title = (TextView) convertView.findViewById(R.id.bulletin_list_item_title);
				convertView.setTag(holder);
			}

			if (item != null) {
				// Titles are parsed as HTML, so markup in a title renders as formatting instead of
				// showing as raw tags.
				holder.title.setText(Html.fromHtml("" + item.title));
			}
			return convertView;
		}
	}

	private BulletinAdapter adapter;
	private ArrayList<BulletinItem> bulletins;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_activity);
		// call helper
		CallHelper.setupCallButton(this);

		listView = (ListView) findViewById(R.id.news_list_activity_listView);

		bulletins = new ArrayList<BulletinItem>();

		// The app's list is used as is rather than copied. Without bulletins, the empty list stays
		// and no rows show.
		if (getAppInstance().bulletins != null) {
			bulletins = getAppInstance().bulletins.items;
		}

		adapter = new BulletinAdapter(getApplicationContext(), 0, bulletins, this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The progress indicator is shown and hidden around startActivity, which only
				// queues the launch, so it is hidden again almost at once.
				showProgress();
				Intent i = new Intent(getApplicationContext(), BulletinDetailActivity.class);
				i.putExtra("newsIndex", position);
				startActivity(i);

				hideProgress();
			}
		});
	}
}
