/*
 * Takes a complaint tracking number and sends it to the SOAP service on a background thread. The
 * reply is parsed for "sikayetler" elements. When at least one complaint comes back, the list is
 * stored in getAppInstance().complaints and SikayetTakipResultActivity is opened; otherwise a
 * not-found warning is shown. An empty input field shows a warning without sending anything.
 */
package com.valderix.aksaray.ui.ebelediye.takip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import data.remote.soap.model.Complaint;
import data.remote.soap.request.SoapRequests;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.common.IEditText;
import com.evsanor.iframework.network.SoapTask;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.ebelediye.xml.XmlParser;

import java.util.ArrayList;

public class SikayetTakipQueryActivity extends BaseActivity {

	IEditText takipNoInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sikayet_takip_query_activity);

		takipNoInput = (IEditText) findViewById(R.id.sikayet_takip_query_takip_no);

		Button takipButton = (Button) findViewById(R.id.sikayet_takip_query_btn);
		takipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String takipNo = takipNoInput.getText().toString();
				// Only the empty string is rejected, so whitespace-only input is still sent to the
				// service.
				if (takipNo != null && !takipNo.equalsIgnoreCase("")) {
					submitQuery();
				} else {
					showWarning("Lütfen Takip No giriniz.");
				}
			}
		});
	}

	private void handleResponse(String response) {
		try {
			XmlParser parser = new XmlParser();
			ArrayList<Object> modelList = parser.parseList(response, "sikayetler", Complaint.class);

			if (modelList != null && modelList.size() > 0) {

				ArrayList<Complaint> complaintList = new ArrayList<Complaint>();

				for (Object obj : modelList) {
					Complaint model = (Complaint) obj;
					complaintList.add(model);
				}

				// The result screen shows only the first element of this list.
				getAppInstance().complaints = complaintList;

				openActivity(SikayetTakipResultActivity.class);
			} else {
				showWarning("Şikayet Bulunamadı!");
			}
		} catch (Exception e) {
			showWarning("Şikayet Bulunamadı!");
		}
	}

	private void submitQuery() {
		// Reads the field again here rather than taking the value checked in the click listener.
		String takipNo = takipNoInput.getText().toString();

		showProgress();
		// The Handler is created on the main thread, so handleResponse runs there while the
		// request runs on the new thread.
		SoapTask soapTask = new SoapTask("http://203.0.113.10:9002/onlineservice.asmx", "203.0.113.10:9002",
				"http://tempuri.org/", SoapRequests.complaintStatus(takipNo), new Handler() {
					@Override
					public void handleMessage(Message message) {
						super.handleMessage(message);
						// what == 1 carries the response text
						if (message.what == 1) {
							String text = (String) message.obj;
							handleResponse(text);
						}
						// hideProgress runs for every message, so the spinner is cleared even when
						// no response text arrives.
						hideProgress();
					}
				});
		new Thread(soapTask).start();
	}
}
