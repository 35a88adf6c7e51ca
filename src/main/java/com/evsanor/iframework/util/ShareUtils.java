package com.evsanor.iframework.util;

import android.app.Activity;
import android.content.Intent;

import app.data.remote.model.ShareContent;

public class ShareUtils {

	/** Offers the title and address as plain text to the apps that can send it. */
	public static void share(Activity activity, ShareContent content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content.title + "\n" + content.url);
		activity.startActivity(Intent.createChooser(intent, content.title));
	}
}
