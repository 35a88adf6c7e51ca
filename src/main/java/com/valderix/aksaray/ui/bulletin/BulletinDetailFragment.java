/*
 * Shows one bulletin: its title in a text view and its HTML in a WebView. The HTML has images
 * hidden and root-relative sources made absolute. The bulletin travels in the fragment's arguments
 * and is read back each time the view is created.
 */
package com.valderix.aksaray.ui.bulletin;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.data.model.entity.BulletinItem;

import com.evsanor.iframework.BaseFragment;
import com.valderix.aksaray.R;

public class BulletinDetailFragment extends BaseFragment {
	private BulletinItem bulletin;

	/**
	 * The bulletin goes in the arguments, so it survives the fragment being recreated.
	 */
	public static BulletinDetailFragment newInstance(BulletinItem bulletin) {
		BulletinDetailFragment fragment = new BulletinDetailFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("bulletin", bulletin);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// If the arguments hold no bulletin, the layout is returned with its title and content
		// left as inflated.
		bulletin = (BulletinItem) getArguments().getSerializable("bulletin");
		View v = inflater.inflate(R.layout.bulletin_detail_fragment, container, false);

		TextView title = (TextView) v.findViewById(R.id.bulletin_detail_fragment_title);
		WebView content = (WebView) v.findViewById(R.id.bulletin_detail_fragment_txt_content);
		if (bulletin != null) {
			title.setText(bulletin.title + "");
			// Images are hidden with an inline style, and every root-relative src="/ gets the host
			// prepended.
			String documentURL = bulletin.content.replaceAll("<img ", "<img style=\"display:none\" ").replaceAll(
					"src=\"/", "src=\"http://www.municipality.example/");
			content.getSettings().setJavaScriptEnabled(true);
			content.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			// shouldOverrideUrlLoading returns true, so tapping a link in the content never
			// navigates the WebView. The other two callbacks only log.
			content.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					Log.e("", "");
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					Log.e("", "");
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.e("", "");
					return true;
				}
			});

			// The base URL is null, so only the sources rewritten above have a host.
			content.loadDataWithBaseURL(null, documentURL, "text/html", "UTF-8", null);
		}

		return v;
	}
}
