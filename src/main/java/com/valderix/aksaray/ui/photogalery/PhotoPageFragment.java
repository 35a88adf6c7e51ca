/*
 * Builds one photo page for the gallery pager: newInstance stores the photo in the fragment
 * arguments, and onCreateView reads it back and loads its image with Picasso into the page's image
 * view.
 */
package com.valderix.aksaray.ui.photogalery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.data.api.model.NavigationListener;
import app.data.model.entity.Photo;

import com.evsanor.iframework.BaseFragment;
import com.valderix.aksaray.R;
import com.squareup.picasso.Picasso;

public class PhotoPageFragment extends BaseFragment {
	private Photo photoItem;
	
	/**
	 * Only the item is stored, in the arguments, so it survives the fragment being recreated. The
	 * listener argument is not kept.
	 */
	public static PhotoPageFragment newInstance(Photo item, NavigationListener listener) {
		
		PhotoPageFragment newsFragment = new PhotoPageFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("item", item);
		newsFragment.setArguments(arguments);

		return newsFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reading the photo from the arguments lets a fragment recreated by the fragment manager
		// show the same photo.
		photoItem = (Photo) getArguments().getSerializable("item");
		View rootView = inflater.inflate(R.layout.photo_galery_viewpager_item, container, false);
		
		ImageView image = (ImageView) rootView.findViewById(R.id.photo_galery_viewpager_item_img);
		
		// imagePath is relative, so it is joined to the same fixed site prefix that the grid and
		// the share code use.
		String imagePath = "https://www.municipality.example/" + photoItem.imagePath;
		
		Picasso picasso = Picasso.get();
		picasso.load(imagePath).into(image);
		
		return rootView;
	}
}
