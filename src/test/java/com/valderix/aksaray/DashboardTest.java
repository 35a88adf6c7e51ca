/*
 * Drives the start sequence and the dashboard through real activities, with the Jobs rule
 * supplying the server that the data is fetched from. An online start goes from the splash to the
 * dashboard and fills the news pager. An unreachable server or a missing network instead ends at
 * the splash, with no further screen started. The remaining cases check that the pager's timer
 * thread ends when the dashboard is destroyed, and that the call button places a call only after
 * confirmation.
 */
package com.valderix.aksaray;

import static com.valderix.aksaray.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valderix.aksaray.ui.dashboard.DashboardActivity;
import com.valderix.aksaray.ui.news.NewsDetailActivity;
import com.valderix.aksaray.ui.splash.SplashScreen;

import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start, through the splash to the dashboard, and the dashboard's call button. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * JUnit requires rule fields to be public and runs this rule around each test; one case stops
     * its server to make the service unreachable.
     */
    @Rule
    public final Jobs city = new Jobs();

    @Test
    public void onlineStartFetchesTheNewsIntoTheDashboardPager() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash must start the dashboard by itself and also finish, so it is not left on the
        // back stack.
        Intent next = Jobs.nextStarted();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        DashboardActivity dashboard = Jobs.open(next);
        ViewPager pager = dashboard.findViewById(R.id.dashboard_news_viewPager);
        String[] titles = {"Yeni Kent Parkı Hizmete Açıldı", "Asfalt Çalışmaları Sürüyor", "Kütüphane Hafta Sonu da Açık"};
        // Pages are walked from last to first with smooth scrolling, so each page is reached one
        // step back from the previous one.
        for (int page = titles.length - 1; page >= 0; page--) {
            pager.setCurrentItem(page, true);
            assertEquals(titles[page], text(Jobs.shownPage(pager).findViewById(R.id.dashboard_view_pager_title)));
        }
        // ViewPager keeps one page on each side by default, so on page 0 only pages 0 and 1 stay
        // attached and page 2 has been removed.
        assertEquals("a page two steps away is taken away", 2, pager.getChildCount());
        pager.setCurrentItem(2, true);
        Jobs.shownPage(pager).performClick();
        Intent detail = Jobs.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped page's index travels to the detail screen as the newsIndex extra; -1 here
        // would mean the extra was missing.
        assertEquals(2, detail.getIntExtra("newsIndex", -1));
    }

    @Test
    public void anUnreachableServerClosesTheSplash() throws Exception {
        city.server.stop();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The failure is reported asynchronously, so the test waits for the splash to finish
        // instead of checking at once.
        Jobs.waitFor(splash::isFinishing);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theNewsPagerTimerStopsWithTheDashboard() throws Exception {
        // Threads that already existed are remembered, so only a new one with java.util.Timer's
        // default "Timer-" name is picked; get fails if the dashboard started none.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-")).findFirst().get();
        dashboard.pause().stop().destroy();
        // join waits at most five seconds, so a timer left running fails the assertion instead of
        // hanging the test.
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void offlineStartWarnsAndClosingTheWarningFinishes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals(app.getString(R.string.alert_startup_message), Jobs.dialogMessage());
        Jobs.pressDialog(R.id.budget_inform_dialog_btn_done);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void callButtonCallsTheMunicipalityOnlyWhenConfirmed() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.navigation_bar_img_call).performClick();
        assertEquals("5550100 Aranacak", Jobs.dialogMessage());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Arama", text(dialog.findViewById(R.id.budget_inform_dialog_title)));
        assertEquals("Vazgeç", text(dialog.findViewById(R.id.budget_inform_dialog_btn_cancel)));
        assertEquals("Ara", text(dialog.findViewById(R.id.budget_inform_dialog_btn_done)));

        Jobs.pressDialog(R.id.budget_inform_dialog_btn_cancel);
        // Cancelling starts nothing; only the done button leads to the ACTION_CALL intent below.
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        dashboard.findViewById(R.id.navigation_bar_img_call).performClick();
        Jobs.pressDialog(R.id.budget_inform_dialog_btn_done);
        Intent call = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
    }
}
