/*
 * Shows the pharmacies held by the app instance in a list whose rows open a route in Google Maps
 * or call the pharmacy. onCreate builds a PharmacyAdapter over that list. When fine location is
 * granted, it also starts a LocationFinder whose callback stores the fix in the adapter. Each
 * row's map icon reads that stored location at tap time, so taps do nothing until a fix has
 * arrived.
 */
package com.valderix.aksaray.ui.ebelediye.pharmacy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.app.data.model.Pharmacy;

import com.evsanor.iframework.BaseActivity;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;

import java.util.ArrayList;

public class PharmacyListactivity extends BaseActivity {

	private ListView listView;
	private ArrayList<Pharmacy> pharmacies;
	private PharmacyAdapter adapter;
	private Location location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_activity);
		CallHelper.setupCallButton(this);
		listView = (ListView) findViewById(R.id.news_list_activity_listView);
		// Falls back to an empty list so the adapter does not get null when the app instance has
		// no pharmacies.
		pharmacies = new ArrayList<Pharmacy>();
		if (getAppInstance().pharmacies != null) {
			pharmacies = getAppInstance().pharmacies;
		}
		// location is still null here; the adapter's own field is set later by the LocationFinder
		// callback.
		adapter = new PharmacyAdapter(getApplicationContext(), 0, pharmacies,location);
		listView.setAdapter(adapter);
		// The map icon gives directions once a location is found; it needs the location permission.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// The boolean result is ignored: when no provider is enabled the callback never runs,
			// and a null fix from the timeout path leaves the map icon inactive as well.
			new LocationFinder().requestLocation(this, new LocationFinder.LocationCallback() {
				@Override
				public void onLocationFound(Location found) {
					adapter.location = found;
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		TextView nameView;
		TextView addressView;
		TextView phoneView;
		ImageView mapIcon;
	}

	private class PharmacyAdapter extends ArrayAdapter<Pharmacy> {
		private ArrayList<Pharmacy> items;
		private Context context;
		Location location;

		public PharmacyAdapter(Context context, int textViewResourceId, ArrayList<Pharmacy> items,Location location) {
			super(context, textViewResourceId, items);
			this.items = items;
			this.context = context;
			this.location= location;
		}

		@Override
		public int getCount() {
			// Counts items directly and returns 0 for a null list.
			return this.items != null ? this.items.size() : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Pharmacy pharmacy = items.get(position);

			ViewHolder holder;
			// A recycled view without a holder tag is treated like a new one and inflated again.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(this.context);
				convertView = inflater.inflate(R.layout.pharmacy_list_item,null);
				holder.nameView = (TextView) convertView.findViewById(R.id.pharmacy_list_item_name);
				holder.addressView = (TextView) convertView.findViewById(R.id.pharmacy_list_item_adres);
				holder.phoneView = (TextView) convertView.findViewById(R.id.pharmacy_list_item_phone);
				holder.mapIcon = (ImageView) convertView.findViewById(R.id.pharmacy_list_item_map_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (pharmacy != null) {
				
				// Concatenating with "" makes a String of each field, so a null field renders as
				// the text null; the result is parsed as HTML.
				holder.nameView.setText(Html.fromHtml("" + pharmacy.name));
				holder.addressView.setText(Html.fromHtml("" +pharmacy.address));
				holder.phoneView.setText(Html.fromHtml("" +pharmacy.phone));
			}

			// Listeners are set again on every bind so a recycled row acts on its current
			// pharmacy, not the one it showed before.
			holder.mapIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						
					if(location!=null){
						// The start is the device fix and the destination is the pharmacy's
						// coordinates, e.g. saddr=1.5,2.5&daddr=1.6,2.7.
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+location.getLatitude()+","+location.getLongitude()+"&daddr="+pharmacy.latitude+","+pharmacy.longitude+""));
				    	// getContext() is the application context passed in onCreate, and starting
				    	// an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
				    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    	getContext().startActivity(intent);
					}
				}
			});
			holder.phoneView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly rather than opening the dialer, and
					// needs the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL);
				    intent.setData(Uri.parse("tel:" + pharmacy.phone));
				    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    getContext().startActivity(intent);
					
				}
			});
			
			return convertView;
		}
	}

}
