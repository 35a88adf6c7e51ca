/*
 * Groups the directory contacts held in getAppInstance().rehber by title and lists one row per
 * group. Tapping a row puts that group's contacts in getAppInstance().selectedContacts and opens
 * RehberListDetailActivity. groupContacts must run before the adapter is built, because it fills
 * both titles and groupedModels, which the adapter and the click listener read.
 */
package com.valderix.aksaray.ui.erehber;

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

import app.data.model.entity.Contact;
import data.remote.soap.model.ContactGroup;

import com.evsanor.iframework.BaseActivity;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RehberListActivity extends BaseActivity {
	
	private ArrayList<String> titles;
	
	private TitleAdapter adapter;
	private ListView listView;
	private ArrayList<Contact> contacts;
	/**
	 * Maps each group title to its contacts. titles is built from this map's keys, so every row
	 * has a matching entry.
	 */
	private HashMap<String, ContactGroup> groupedModels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_activity);
		CallHelper.setupCallButton(this);

		listView = (ListView)findViewById(R.id.news_list_activity_listView);
		
		contacts = new ArrayList<Contact>();
		
		// Without a loaded directory, contacts stays empty and only an empty "Vezne" group is
		// listed.
		if(getAppInstance().rehber != null) {
			contacts = getAppInstance().rehber.contacts;
		}
		
		groupContacts();
		
		adapter = new TitleAdapter(getApplicationContext(), 0, titles, this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
								
				showProgress();
				
				// position indexes titles, and that title is the key of its group.
				ContactGroup groupedModel = groupedModels.get(titles.get(position));
				getAppInstance().selectedContacts = groupedModel.contacts;
				Intent destinationActivity = new Intent(getApplicationContext(), RehberListDetailActivity.class);
				startActivity(destinationActivity);
				
				hideProgress();
			}
		});
	}
	
	/**
	 * Builds the groups in two passes. The first pass collects distinct titles in first-seen
	 * order, folding any title that starts with "Vezne" into one entry. The second pass walks all
	 * contacts once per title and appends the matches. For example, "Vezne 1", "Zabıta", "Vezne
	 * 2", "Zabıta" give "Vezne" with two contacts and "Zabıta" with two.
	 */
	private void groupContacts() {
		groupedModels = new HashMap<String, ContactGroup>();
		ArrayList<ContactGroup> rehberModels = new ArrayList<ContactGroup>();
		ArrayList<String> contactTitles = new ArrayList<String>();
		
		// all entries starting with "Vezne" share one group
		String VEZNE = "Vezne";
		contactTitles.add(VEZNE);
		ContactGroup modelVezne = new ContactGroup();
		// Created up front, so the "Vezne" group exists even when no contact matches.
		groupedModels.put(VEZNE, modelVezne);
		
		
		for(Contact contact : contacts) {
			String key = contact.title;
			// contains compares with equals, so grouping is by exact, case-sensitive title.
			if(!key.startsWith(VEZNE) && !contactTitles.contains(key)) {
				contactTitles.add(key);
			}
		}
		
		System.out.println("size titleList ="+contactTitles.size());
		
		for(String title : contactTitles) {
			for(Contact contact : contacts) {
				ContactGroup model = null;
				if(contact.title.startsWith(VEZNE)) {
					model = groupedModels.get(VEZNE);
					// Each "Vezne" contact is met once per title in the outer loop. This reference
					// check keeps it from being added again.
					boolean found = false;
					for(Contact rehberModel : model.contacts) {
						if(rehberModel == contact) {
							found = true;
						}
					}
					if(!found) {
						model.contacts.add(contact);
					}
				} else if(contact.title.equals(title)){
					model = groupedModels.get(title);
					// The first contact with a title creates its group, and later contacts with
					// the same title append to it.
					if(model == null) {
						model = new ContactGroup();
						model.contacts.add(contact);
						groupedModels.put(title, model);
					} else {
						model.contacts.add(contact);
					}
				}
			}
		}
		
		System.out.println("size rehberModels = "+rehberModels.size());
		
		titles = new ArrayList<String>();
		// HashMap iteration order is undefined, so rows do not follow the order in which titles
		// were first seen.
		for(Map.Entry<String, ContactGroup> pair : groupedModels.entrySet()) {
			titles.add(pair.getKey());
		}
	}

	private class TitleAdapter extends ArrayAdapter<String> {

		public TitleAdapter(Context context, int textViewResourceId, ArrayList<String> titles, BaseActivity activity) {
			super(context, textViewResourceId, titles);
		}

		@Override
		public int getCount() {
			if(titles != null) {
				return titles.size();
			} else {
				return 0;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			String title = titles.get(position);
			
			ContactTitleHolder holder = null;
			if(convertView == null || convertView.getTag() == null) {
				holder = new ContactTitleHolder();
				
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
				convertView = inflater.inflate(R.layout.rehber_list_item, null);

				holder.titleView = (TextView)convertView.findViewById(R.id.rehber_list_item_title);
				convertView.setTag(holder);
			} else {
				holder = (ContactTitleHolder) convertView.getTag();
			}
			
			if(title != null) {
				// Titles pass through Html.fromHtml, so markup in a title is rendered and entities
				// are decoded.
				holder.titleView.setText(Html.fromHtml(""+title));
			}
			return convertView;
		}
	}
	
	private static class ContactTitleHolder {
		TextView titleView;
	}
}
