/*
 * Shows one info page, a title plus an HTML body, that arrives through the fragment's arguments.
 * newInstance copies the page's title and content into the argument bundle. onCreateView reads
 * both back, cleans a non-empty body, then renders it as HTML with tappable links.
 */
package com.valderix.aksaray.ui.chief;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.model.entity.InfoPage;

import com.evsanor.iframework.BaseFragment;
import com.evsanor.iframework.util.CdataUtils;
import com.valderix.aksaray.R;

public class AboutFragment extends BaseFragment {
	public static String ARG_TITLE = "TITLE";
	public static String ARG_DETAIL = "DETAIL";
	String title;
	String detail;

	/**
	 * The page travels in the arguments bundle rather than in fields, because Android restores
	 * fragment arguments when it recreates the fragment.
	 */
	public static AboutFragment newInstance(int index, InfoPage content) {
		AboutFragment fragment = new AboutFragment();
		Bundle bundle = new Bundle();
		bundle.putString(ARG_TITLE, content.title);
		bundle.putString(ARG_DETAIL, content.content);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chief_about_fragment, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.chief_about_fragment_img);
		TextView textTitle = (TextView) view.findViewById(R.id.chief_about_fragment_txt_title);
		TextView textDetail = (TextView) view.findViewById(R.id.chief_about_fragment_txt_content);

		detail = getArguments().getString(ARG_DETAIL);
		title = getArguments().getString(ARG_TITLE);
		textTitle.setText(title);
		// Cleanup runs only for a non-empty body.
		if(detail != null && !detail.equalsIgnoreCase("")) {
			detail = CdataUtils.stripCdata(detail);
			// replaceAll treats this text as a regular expression, so the image paragraph is
			// removed only when its markup matches exactly, including attribute order and spacing.
			detail = detail.replaceAll("<p><img alt=\"\" src=\"/dosyalar/BaAkan_Tym_HemAerilerimizin__2.jpg\" style=\"height:400px; width:693px\" /></p>", "");
		}
		textDetail.setText(Html.fromHtml(detail));
		// LinkMovementMethod is what makes the anchors produced by Html.fromHtml respond to taps.
		textDetail.setMovementMethod(LinkMovementMethod.getInstance());
		textDetail.setLinksClickable(true);
		return view;
	}
}
