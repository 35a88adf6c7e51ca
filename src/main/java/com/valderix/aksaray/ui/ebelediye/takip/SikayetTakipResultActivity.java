/*
 * Shows the first complaint stored by the tracking query screen, filling five text views and
 * turning its one-letter status code into a label.
 */
package com.valderix.aksaray.ui.ebelediye.takip;

import android.os.Bundle;
import android.widget.TextView;

import data.remote.soap.model.Complaint;

import com.evsanor.iframework.BaseActivity;
import com.valderix.aksaray.R;

public class SikayetTakipResultActivity extends BaseActivity {

	TextView titleView;
	TextView messageView;
	TextView departmentView;
	TextView resultView;
	TextView descriptionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sikayet_takip_result_activity);

		descriptionView = (TextView)findViewById(R.id.sikayet_takip_result_aciklama);
		titleView = (TextView)findViewById(R.id.sikayet_takip_result_title);
		messageView = (TextView)findViewById(R.id.sikayet_takip_result_mesaj);
		departmentView = (TextView)findViewById(R.id.sikayet_takip_result_mudurluk);
		resultView = (TextView)findViewById(R.id.sikayet_takip_result_sonuc);

		// If the list is null or empty, every view keeps the text from the layout.
		if(getAppInstance().complaints != null && getAppInstance().complaints.size() > 0) {
			Complaint model = getAppInstance().complaints.get(0);
			
			descriptionView.setText(""+model.description);
			titleView.setText(""+model.title);
			messageView.setText(""+model.message);
			departmentView.setText(""+model.department);
			resultView.setText(""+statusLabel(model.status));
		}
	}

	/**
	 * Matching ignores case, so "t" or "T" gives TAMAMLANDI. Null, empty or any unlisted code
	 * gives the empty string.
	 */
	private String statusLabel(String status) {
		if (status != null && !status.equalsIgnoreCase("")) {
			if (status.equalsIgnoreCase("i")) {
				return "İŞLEMDE";
			} else if (status.equalsIgnoreCase("t")) {
				return "TAMAMLANDI";
			} else if (status.equalsIgnoreCase("b")) {
				return "BAŞLATILMAMIŞ";
			} else if (status.equalsIgnoreCase("e")) {
				return "ERTELENDİ";
			}
		}
		return "";
	}
}
