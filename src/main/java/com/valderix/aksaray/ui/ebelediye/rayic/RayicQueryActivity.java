/*
 * Lets the user pick a neighborhood and a year, then sends a SOAP request for rayiç values on a
 * background thread and parses the XML reply. The click listeners set in onCreate open the
 * pickers, and the picker callbacks fill selectedCity and selectedYear. submitQuery only sends
 * once both are set. handleResponse then stores the parsed list in getAppInstance().rayicValues
 * and opens RayicResultActivity, which reads that shared field.
 */
package com.valderix.aksaray.ui.ebelediye.rayic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.remote.soap.model.Neighborhood;
import data.remote.soap.model.RayicValue;
import data.remote.soap.request.SoapRequests;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.common.choice.ChoiceDialog;
import com.evsanor.iframework.common.choice.ChoiceItem;
import com.evsanor.iframework.common.choice.ChoiceListener;
import com.evsanor.iframework.network.SoapTask;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;
import com.valderix.aksaray.ui.ebelediye.xml.XmlParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RayicQueryActivity extends BaseActivity {

	private RelativeLayout cityLayout;
	private RelativeLayout yearLayout;
	private Button queryButton;
	
	private TextView cityTextView;
	private TextView yearTextView;

	private ChoiceDialog cityDialog = null;
	private ChoiceDialog yearDialog = null;

	private Neighborhood selectedCity;
	/**
	 * -1 means no year has been picked, and submitQuery refuses to send while the field holds it.
	 */
	private int selectedYear = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rayic_query_activity);
		CallHelper.setupCallButton(this);
		
		cityLayout = (RelativeLayout)findViewById(R.id.rayic_rel_select_city);
		yearLayout = (RelativeLayout)findViewById(R.id.rayic_rel_select_years);
		
		cityTextView = (TextView)findViewById(R.id.rayic_rel_select_city_txt);
		yearTextView = (TextView)findViewById(R.id.rayic_rel_select_years_txt);
		
		cityLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCityPicker();
			}
		});
		
		yearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showYearPicker();
			}
		});

		queryButton = (Button)findViewById(R.id.rayic_activity_btn_query);
		queryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitQuery();
			}
		});
	}
	
	private void handleResponse(String response) {
		try {
			XmlParser parser = new XmlParser();
			// parseList returns untyped objects built from "rayicdegerler" elements, and each one
			// is cast to RayicValue below. A cast or parse failure lands in the catch and shows
			// the same warning as an empty list.
			ArrayList<Object> modelList = parser.parseList(response, "rayicdegerler", RayicValue.class);
			
			if(modelList != null && modelList.size() > 0) {
				
				ArrayList<RayicValue> rayicList = new ArrayList<RayicValue>();
				
				for(Object obj : modelList) {
					RayicValue model = (RayicValue)obj;
					rayicList.add(model);
				}
				
				// RayicResultActivity reads this field in its onCreate, so it must be assigned
				// before openActivity.
				getAppInstance().rayicValues = rayicList;
				
				openActivity(RayicResultActivity.class);
			} else {
				showWarning("Rayiç değer listesi alınamadı!");
			}
		} catch (Exception e) {
			showWarning("Rayiç değer listesi alınamadı!");
		}
	}
	
	private void submitQuery() {
		if(selectedCity != null && selectedYear != -1) {
			showProgress();
			// The Handler is created here on the main thread, so handleMessage, handleResponse and
			// their UI calls run on the main thread while the SoapTask runs on the new thread.
			SoapTask soapTask = new SoapTask("http://203.0.113.10:9002/onlineservice.asmx", "203.0.113.10:9002", "http://tempuri.org/",
					SoapRequests.rayicValues(selectedCity.code, (""+selectedYear)), new Handler() {
						@Override
						public void handleMessage(Message message) {
							super.handleMessage(message);
							// what == 1 carries the response text
							if(message.what == 1) {
								String text = (String) message.obj;
								handleResponse(text);
							}
							// hideProgress runs for every message, not only what == 1, so the
							// spinner is cleared even when no response text arrives.
							hideProgress();
						}
					});
			new Thread(soapTask).start();
		} else {
			showWarning("Mahalle ve yıl seçmeden sorgulama yapamazsınız!");
		}
	}
	
	private void showCityPicker() {
		ArrayList<ChoiceItem> itemList = new ArrayList<ChoiceItem>();
		int index = 0;
		// index starts at 0 and follows list order, so each item's id is its position in
		// neighborhoods.
		for(Neighborhood city : getAppInstance().neighborhoods) {
			itemList.add(new ChoiceItem(city, city.name, index++));
		}
		
		cityDialog = new ChoiceDialog("Yıl Seçimi", itemList, 0, new ChoiceListener() {
			
			@Override
			public void select(ChoiceItem item) {
				selectedCity = (Neighborhood)item.value;
				cityTextView.setText(""+selectedCity.name);
			}
		});
		
		cityDialog.show(getSupportFragmentManager(), "chooseCity");
	}
	
	private void showYearPicker() {
		ArrayList<ChoiceItem> itemList = new ArrayList<ChoiceItem>();
		// "Tümü" has id 0, so picking it sets selectedYear to 0. That passes the -1 check in
		// submitQuery and is sent as "0".
		itemList.add(new ChoiceItem(null, "Tümü", 0));
		
		Date todayDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(todayDate);
		int year = calendar.get(Calendar.YEAR);
		// The loop stops at 1996 because the condition is index > 1995. If the current year is Y,
		// the dialog gets Y - 1995 year items after "Tümü".
		for(int index = year; index > 1995; index--) {
			itemList.add(new ChoiceItem(null, ""+index, index));
		}
		
		yearDialog = new ChoiceDialog("Yıl Seçimi", itemList, 0, new ChoiceListener() {
			
			@Override
			public void select(ChoiceItem item) {
				// Each year item's id is the year itself, so selectedYear holds the numeric year
				// that submitQuery sends as text.
				selectedYear = item.id;
				yearTextView.setText(item.text);
			}
		});
		
		yearDialog.show(getSupportFragmentManager(), "chooseSikayetTuru");
	}
}
