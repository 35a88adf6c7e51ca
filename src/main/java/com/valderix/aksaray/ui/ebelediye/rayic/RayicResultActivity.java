/*
 * Shows the rayiç values that the query screen left in getAppInstance().rayicValues, one row per
 * value with its name and value. The adapter's getCount and getView read the activity's results
 * field directly, which is the same list passed to the ArrayAdapter constructor.
 */
package com.valderix.aksaray.ui.ebelediye.rayic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import data.remote.soap.model.RayicValue;

import com.evsanor.iframework.BaseActivity;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;

import java.util.ArrayList;
import java.util.List;

public class RayicResultActivity extends BaseActivity {
	
	private ResultAdapter adapter;
	private ListView resultList;
	private ArrayList<RayicValue> results;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rayic_result_activity);
		CallHelper.setupCallButton(this);
		// If rayicValues is null, getCount returns 0 and the list stays empty.
		results = getAppInstance().rayicValues;
		
		resultList = (ListView)findViewById(R.id.rayic_result_activity_listView);
		adapter = new ResultAdapter(getApplicationContext(), 0, results);
		resultList.setAdapter(adapter);
	}

	private class ResultAdapter extends ArrayAdapter<RayicValue> {

		public ResultAdapter(Context context, int textViewResourceId,
				List<RayicValue> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public int getCount() {
			if(results != null) {
				return results.size();
			} else {
				return 0;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RayicValue model = results.get(position);
			
			ResultItemHolder holder = null;
			// A recycled row that has no holder tag is inflated afresh, so only rows built here
			// are reused.
			if(convertView == null || convertView.getTag() == null) {
				holder = new ResultItemHolder();
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
				convertView = inflater.inflate(R.layout.rayic_result_list_item, null);
				holder.firstValueView = (TextView)convertView.findViewById(R.id.rayic_result_list_item_val_1);
				holder.secondValueView = (TextView)convertView.findViewById(R.id.rayic_result_list_item_val_2);
				convertView.setTag(holder);
			} else {
				holder = (ResultItemHolder) convertView.getTag();
			}
			
			// A null entry leaves the row's text as it was.
			if(model != null) {
				// Concatenating with "" turns a null field into the text "null" instead of
				// throwing.
				holder.firstValueView.setText(""+model.name);
				holder.secondValueView.setText(""+model.value);
			}
			return convertView;
		}
	}
	
	/**
	 * Caches a row's two text views so that recycled rows skip the findViewById lookups.
	 */
	static class ResultItemHolder {
		TextView firstValueView;
		TextView secondValueView;
	}
}
