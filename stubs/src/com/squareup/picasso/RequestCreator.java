package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import stubs.ServerAddress;

/**
 * Stand-in for Picasso's RequestCreator (Picasso's AAR is served, but the support library it needs
 * is not): loads the image on a worker (http through the
 * city.server setting, content:// and file:// through the ContentResolver), decodes it, resizes
 * or centre-crops it when asked, and sets it on the ImageView on the main thread. A failed load
 * leaves the view as it was.
 */
public class RequestCreator {
    private final Picasso picasso;
    private final Uri uri;
    private int targetWidth;
    private int targetHeight;
    private boolean centerCrop;

    RequestCreator(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    public RequestCreator resize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    public RequestCreator centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(final ImageView view) {
        picasso.workers.execute(() -> {
            try {
                final Bitmap bitmap = transform(decode(view));
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                System.err.println("Picasso: " + uri + " not loaded: " + e);
            }
        });
    }

    private Bitmap decode(ImageView view) throws Exception {
        String scheme = uri.getScheme();
        boolean web = "http".equals(scheme) || "https".equals(scheme);
        try (InputStream in = web ? new URL(ServerAddress.resolve(uri.toString())).openStream()
                : view.getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private Bitmap transform(Bitmap source) {
        if (source == null || targetWidth <= 0 || targetHeight <= 0) {
            return source;
        }
        if (!centerCrop) {
            return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        }
        float scale = Math.max((float) targetWidth / source.getWidth(), (float) targetHeight / source.getHeight());
        int width = Math.min(source.getWidth(), Math.round(targetWidth / scale));
        int height = Math.min(source.getHeight(), Math.round(targetHeight / scale));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                width, height);
        return Bitmap.createScaledBitmap(cropped, targetWidth, targetHeight, true);
    }
}
