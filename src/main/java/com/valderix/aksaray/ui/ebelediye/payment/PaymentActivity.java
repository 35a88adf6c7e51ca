/*
 * Lets the user look up a payer by SICIL_NO or TC_NO and opens a web page for the first match. The
 * button calls submitQuery. It reads the checked radio into searchType, builds the matching SOAP
 * envelope and runs a SoapTask on a new thread. The task's Handler brings the reply back to
 * handleResponse. handleResponse picks the result tag from the same searchType, parses the list,
 * keeps the first Muhatap in the app instance and opens a browser URL carrying its sicilNo. Empty
 * input, an empty result or any failure while handling the reply ends in a warning instead.
 */
package com.valderix.aksaray.ui.ebelediye.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import common.app.data.model.SearchType;
import common.app.data.soap.SoapEnvelope;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.common.IEditText;
import com.evsanor.iframework.network.SoapTask;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;
import com.valderix.aksaray.ui.ebelediye.payment.model.Muhatap;
import com.valderix.aksaray.ui.ebelediye.xml.XmlParser;

import java.util.ArrayList;

public class PaymentActivity extends BaseActivity {

	private IEditText inputField;
	private RadioGroup typeRadioGroup;
	private RadioButton sicilRadio, tcknRadio;
	/**
	 * Starts as SICIL_NO and is overwritten on each submit from the checked radio; handleResponse
	 * reads it again when a reply arrives, so it reflects the latest submit at that moment.
	 */
	private SearchType searchType = SearchType.SICIL_NO;
	private Button button;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_activity);
		CallHelper.setupCallButton(this);
        inputField = (IEditText) findViewById(R.id.payment_activity_editText_type);
        button = (Button) findViewById(R.id.payment_activity_btn_send);
        
        
        inputField.setLeftIcon(R.drawable.onlinevergiodeme_icon);
        
		typeRadioGroup = (RadioGroup) findViewById(R.id.payment_activity_btn_radio_type);
		sicilRadio = (RadioButton) findViewById(R.id.payment_activity_btn_radio_sicil);
		tcknRadio = (RadioButton) findViewById(R.id.payment_activity_btn_radio_tckn);
		
		// The listener only swaps the hint text; the search type itself is taken from the radio
		// state at submit time.
		typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.payment_activity_btn_radio_sicil:
					inputField.setHint(getString(R.string.payment_sicil_no));
					break;
					
				case R.id.payment_activity_btn_radio_tckn:
					inputField.setHint(getString(R.string.payment_tc_kimlik_no));
					break;
					
				}
				}

		});
		
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				submitQuery();
				
			}
		});
		
	}
	
	private void submitQuery() {
		
		String type  = inputField.getText().toString();
		String warning = "";
		
		// If neither radio is checked, searchType keeps its previous value and warning stays
		// empty, so an empty field then shows an empty warning.
		if (sicilRadio.isChecked()) {
			this.searchType = SearchType.SICIL_NO;
			warning = "Lütfen Sicil No giriniz.";
		} else if (tcknRadio.isChecked()) {
			this.searchType = SearchType.TC_NO;
			warning = "Lütfen Tc Kimlik No giriniz.";
		}
		
		// Only the empty string is rejected; whitespace-only input is sent as typed.
		if (type != null && !type.equalsIgnoreCase("")) {
			   
				   showProgress();
				   getAppInstance().searchText = type;
				   // The TC_NO envelope is the default and is replaced when searchType is
				   // SICIL_NO.
				   String envelope = SoapEnvelope.buildByTcKimlikNo(type);
					   if (this.searchType == SearchType.SICIL_NO) {
				    	    envelope = SoapEnvelope.buildBySicilNo(type);
				    	} else if (this.searchType == SearchType.TC_NO) {
				    		envelope = SoapEnvelope.buildByTcKimlikNo(type);
				    	}
				    
				    // The Handler is created here on the thread running onClick, the UI thread, so
				    // handleMessage runs there while SoapTask works on the thread started below.
				    SoapTask st = new SoapTask("http://203.0.113.10:9002/onlineservice.asmx", "203.0.113.10:9002", 
				    									"http://tempuri.org/", envelope, new Handler() {
				    	@Override
				    	public void handleMessage(Message msg) {
				    		super.handleMessage(msg);
				    		
				    		// 1 Success
				    		if (msg.what == 1) {
				    			String response = (String) msg.obj;
				    			handleResponse(response);
	
				    		}
				    		
				    		// Runs for every message, success or not, so the progress indicator is
				    		// cleared even when msg.what is not 1.
				    		hideProgress();
				    	}
				    });
				    
				    Thread thread = new Thread(st);
				    thread.start();
				 
		} else {
			showWarning(warning);
		}
		
	}
	
	private void handleResponse(String response) {
		try {
			ArrayList<Object> muhatapListesi = null;
			
			XmlParser parser = new XmlParser();
			// The result element name depends on searchType; for any other searchType
			// muhatapListesi stays null and the not-found warning follows.
			String tagName = "MuhatapGetBySicilNoResult";
			
			if (this.searchType == SearchType.SICIL_NO) {
	    	    tagName = "MuhatapGetBySicilNoResult";
	    	    muhatapListesi = parser.parseList(response, tagName, Muhatap.class);
	    	} else if (this.searchType == SearchType.TC_NO) {
	    		tagName = "MuhatapGetByTCKimlikNoResult";
	    		muhatapListesi = parser.parseList(response, tagName, Muhatap.class);
	    	}

			
			// Only the first parsed Muhatap is used; its sicilNo is appended to the URL, e.g.
			// sicilNo 123 gives ...?sicilNo=123&vezneNo=...
			if(muhatapListesi!=null&&muhatapListesi.size()>0){
					Muhatap muhatap = (Muhatap) muhatapListesi.get(0);
					getAppInstance().muhatap = muhatap;
					String URL = "https://portal.city.example/Giris/GirisVeSayfaAc?sicilNo=" + muhatap.sicilNo + "&vezneNo=4901&dogumtarihi=&returnURL";
					
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(URL));
					startActivity(i);
					
			}else{
				showWarning("Bu muhatap no ile ilişikli borç bulunamadı!");
			}
		}catch (Exception e) {
			// Any exception, including a parse error or no activity to handle the VIEW intent,
			// shows the same warning as an empty result.
			showWarning("Bu muhatap no ile ilişikli borç bulunamadı!");
	}
			
}

}
