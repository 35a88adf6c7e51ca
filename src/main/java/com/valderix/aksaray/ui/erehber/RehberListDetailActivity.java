/*
 * Lists the contacts of the group chosen in RehberListActivity, read from
 * getAppInstance().selectedContacts, with each row showing a contact's title and phone.
 */
package com.valderix.aksaray.ui.erehber;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.data.model.entity.Contact;

import com.evsanor.iframework.BaseActivity;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;

import java.util.ArrayList;

public class RehberListDetailActivity extends BaseActivity {

	private ContactDetailAdapter adapter;
	private ListView listView;
	private ArrayList<Contact> contacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_activity);
		CallHelper.setupCallButton(this);

		listView = (ListView)findViewById(R.id.news_list_activity_listView);
		
		contacts = new ArrayList<Contact>();
		// With no selected group the list stays empty, and the adapter shows no rows.
		if(getAppInstance().selectedContacts != null) {
			contacts = getAppInstance().selectedContacts;
		}
		
		adapter = new ContactDetailAdapter(getApplicationContext(), 0, contacts, this);
		listView.setAdapter(adapter);
	}

	private class ContactDetailAdapter extends ArrayAdapter<Contact> {
		
		/**
		 * The context passed in, here the application context, is used to inflate the rows.
		 */
		private Context context;

		public ContactDetailAdapter(Context context, int textViewResourceId, ArrayList<Contact> contacts, BaseActivity activity) {
			super(context, textViewResourceId, contacts);
			this.context = context;
		}

		@Override
		public int getCount() {
			// Reads the activity's contacts field, the same list handed to the ArrayAdapter
			// constructor.
			if(contacts != null) {
				return contacts.size();
			} else {
				return 0;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Contact contact = contacts.get(position);
			
			ContactDetailHolder holder = null;
			// Only rows tagged with a holder are reused; any other row is inflated afresh.
			if(convertView == null || convertView.getTag() == null) {
				holder = new ContactDetailHolder();
				
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.rehber_list_child_item, null);

				holder.nameView = (TextView)convertView.findViewById(R.id.rehber_list_child_item_title);
				holder.valueView = (TextView)convertView.findViewById(R.id.rehber_list_child_item_val);
				convertView.setTag(holder);
			} else {
				holder = (ContactDetailHolder) convertView.getTag();
			}
			
			if(contact != null) {
				// Concatenating with "" shows a null title or phone as "null" instead of throwing.
				holder.nameView.setText(""+contact.title);
				holder.valueView.setText(""+contact.phone);
			}
			return convertView;
		}
	}
	
	private static class ContactDetailHolder {
		TextView nameView;
		TextView valueView;
	}
}
