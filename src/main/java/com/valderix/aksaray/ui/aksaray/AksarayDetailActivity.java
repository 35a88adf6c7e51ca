/*
 * Shows the info page held in the app instance's detailPage, which AksarayListActivity stores
 * there before opening this screen. The title goes to a text view, and the content goes to a
 * WebView after its CDATA wrapper is stripped and its root-relative links are made absolute. The
 * share button maps the page's section to a path, joins it to the host and passes it with the
 * title to ShareUtils.
 */
package com.valderix.aksaray.ui.aksaray;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.model.entity.InfoPage;
import app.data.remote.model.ShareContent;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.network.Section;
import com.evsanor.iframework.util.CdataUtils;
import com.evsanor.iframework.util.ShareUtils;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;

public class AksarayDetailActivity extends BaseActivity {

	private InfoPage newsItem;
	private ImageView shareButton;

	/**
	 * With no page loaded, sharing does nothing.
	 */
	private void share() {
		if (newsItem == null) {
			return;
		}

		// The four service sections fall through and keep this default path. Any other unlisted
		// section, or a null section, clears the path so only the bare host is shared.
		String url = "145-menu-hizmet-rehberi";
		Section section = newsItem.section;

		if (section != null) {
			switch (section) {
				case AKSARAY_TARIHI:
					url = "95-menu-tarih";
					break;
				case COGRAFI:
					url = "121-menu-cografi-ozellikleri";
					break;
				case METOROLOJI:
					url = "122-menu-meteoroloji-bilgileri";
					break;
				case NUFUS:
					url = "123-menu-nufus-bilgileri";
					break;
				case EKONOMI:
					url = "124-menu-ekonomik-durumu";
					break;
				case BITKI_ORTUSU:
					url = "125-menu-bitki-ortusu";
					break;
				case KENTSEL_YAPI:
					url = "126-menu-kentsel-yapi";
					break;
				case FOTO_GALERI:
					url = "127-menu-fotograf-galerisi";
					break;
				case HIZMET_SEHIR:
				case HIZMET_SOSYAL:
				case HIZMET_RUHSAT:
				case HIZMET_SU:
					break;
				default:
					url = "";
					break;
			}
		} else {
			url = "";
		}

		ShareContent shareContent = new ShareContent();
		// An empty path yields the host with just a trailing slash.
		shareContent.url = "http://municipality.example/" + url;
		shareContent.title = newsItem.title;
		ShareUtils.share(this, shareContent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aksaray_detail_activity);
		// call helper
		CallHelper.setupCallButton(this);

		TextView tvTitle = (TextView) findViewById(R.id.title);

		newsItem = this.getAppInstance().detailPage;
		// Recreated after the process was gone, the item is no longer there: the screen closes.
		if (newsItem == null) {
			finish();
			return;
		}
		tvTitle.setText(newsItem.title);

		WebView wvContent = (WebView) findViewById(R.id.webView1);
		wvContent.setVisibility(View.VISIBLE);
		String documentURL = CdataUtils.stripCdata(newsItem.content);
		// Every root-relative href="/ and src="/ gets the host prepended, so a path like /img/a.jpg
		// becomes a full URL and an address that has its own host stays as it is.
		documentURL = documentURL.replaceAll("href=\"/", "href=\"https://www.municipality.example/")
				.replaceAll("src=\"/", "src=\"https://www.municipality.example/");

		shareButton = (ImageView) findViewById(R.id.aksaray_detail_activity_share);

		// The base URL is null, so links are usable only if the rewrite above made them absolute.
		wvContent.loadDataWithBaseURL(null, documentURL, "text/html", "UTF-8", null);

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}
}
