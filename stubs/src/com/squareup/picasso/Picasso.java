package com.squareup.picasso;

import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Picasso: get() and load(); the work is done by
 * RequestCreator on a small pool of worker threads.
 */
public class Picasso {
    private static Picasso instance;

    final ExecutorService workers = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "picasso-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized Picasso get() {
        if (instance == null) {
            instance = new Picasso();
        }
        return instance;
    }

    public RequestCreator load(String path) {
        return new RequestCreator(this, Uri.parse(path));
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(this, uri);
    }
}
