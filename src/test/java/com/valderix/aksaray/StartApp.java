/*
 * Each step depends on the one before: requests are routed to the server before any activity runs,
 * the launcher's first started activity becomes the dashboard, and the window is drawn only once
 * the pager image has arrived.
 */
package com.valderix.aksaray;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import city.CityServer;

/**
 * Starts the app: the stand-in city server in-process, then the manifest's launcher, up to the
 * dashboard with the server's news; writes the dashboard to target/start.png and prints its texts.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and pointAt then sends the app's requests
        // there.
        CityServer server = CityServer.start(0);
        Jobs.pointAt(server.port());
        Context context = RuntimeEnvironment.getApplication();
        Jobs.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The launcher must start another activity; otherwise nextStarted fails after waitFor's
        // 200 polls of 50 ms.
        Activity dashboard = Jobs.open(Jobs.nextStarted());
        // The image is posted to the main looper from a worker thread, so waitFor keeps idling
        // that looper until a drawable is set.
        Jobs.waitFor(() -> ((ImageView) dashboard.findViewById(R.id.dashboard_view_pager_img)).getDrawable() != null);

        View screen = dashboard.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Dashboard written to target/start.png; its texts:");
        printTexts(screen);
        // The server is stopped only when every earlier step succeeds.
        server.stop();
    }

    /**
     * Walks the tree depth-first in child order, so texts print in layout order and empty
     * TextViews are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
