/*
 * Builds one news page for the detail pager. newInstance stores the item in the fragment
 * arguments, and onCreateView reads it back, fills the title, loads the image with Picasso from a
 * fixed site prefix and renders the item's HTML content in a WebView.
 */
package com.valderix.aksaray.ui.news;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.api.model.NavigationListener;
import app.data.model.entity.NewsItem;

import com.evsanor.iframework.BaseFragment;
import com.valderix.aksaray.R;
import com.squareup.picasso.Picasso;

public class NewsPageFragment extends BaseFragment {

	private NewsItem newsItem;
	
	/**
	 * Only the item is stored, in the arguments, so it survives the fragment being recreated. The
	 * listener argument is not kept.
	 */
	public static NewsPageFragment newInstance(NewsItem item, NavigationListener listener) {
		
		NewsPageFragment newsFragment = new NewsPageFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("item", item);
		newsFragment.setArguments(arguments);

		return newsFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The item is read from the arguments here, not kept from creation, so a fragment
		// recreated by the fragment manager still finds it.
		newsItem = (NewsItem) getArguments().getSerializable("item");
		View rootView = inflater.inflate(R.layout.news_detail_pager_adapter_item, container, false);
		
		ImageView image = (ImageView) rootView.findViewById(R.id.news_detail_pager_img);
		TextView title = (TextView) rootView.findViewById(R.id.news_detail_pager_title);
		TextView content = (TextView) rootView.findViewById(R.id.news_detail_pager_content);
		TextView date = (TextView) rootView.findViewById(R.id.news_detail_pager_date);
		WebView webView = (WebView) rootView.findViewById(R.id.webView1);
		
		String imagePath = "https://www.municipality.example/" + newsItem.imagePath;
		
		// Titles carry HTML markup, so they are parsed before display.
		title.setText(Html.fromHtml(newsItem.title));
		
		String contentHtml = newsItem.content;
		
		// Inline images in the content are hidden by adding a style to each opening img tag, so
		// "<img src=" becomes "<img style="display:none" src=".
		contentHtml = contentHtml.replaceAll("<img ", "<img style=\"display:none\" ");
		// the result is not used, so image sources stay as they are
		contentHtml.replaceAll("src=\"", "src=\"http://www.municipality.example");
		
		// The content is loaded as an HTML string, not fetched from a URL, with UTF-8 as its
		// encoding.
		webView.loadDataWithBaseURL(null, contentHtml, "text/html", "UTF-8", null);
		
		Picasso picasso = Picasso.get();
		picasso.load(imagePath).into(image);

		return rootView;
	}
}
