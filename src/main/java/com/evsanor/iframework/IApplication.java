package com.evsanor.iframework;

import android.content.Context;

import app.core.data.model.AppCache;
import app.core.data.model.AppNotification;
import app.core.data.model.DataStore;
import app.core.data.model.Database;
import app.core.data.model.Item;
import app.core.data.model.Network;
import app.core.data.model.Order;
import app.core.data.model.PendingRequest;
import app.core.data.model.Report;
import app.core.data.model.SessionManager;
import app.core.data.model.UserStore;

import com.valderix.aksaray.ui.ebelediye.payment.model.Muhatap;

import java.util.ArrayList;

/**
 * Application subclass holding state shared across screens; activities reach it through
 * BaseActivity.getAppInstance().
 */
public class IApplication extends a.j.b_2 {
    public static Context appContext;

    public Network network;
    public ArrayList<PendingRequest> pendingRequests;
    public ArrayList<AppNotification> notifications;
    public ArrayList<Order> orders;
    public ArrayList<Report> reports;
    public ArrayList<Item> items;
    public Muhatap paymentConfig;

    public UserStore userStore;
    public DataStore cartStore;
    public DataStore dataStore;
    public Database database;
    public AppCache appCache;

    public SessionManager sessionManager;

    public String token;

    /**
     * Starts empty rather than null, so string calls on it need no null check.
     */
    public String serverUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept static for code without a Context; getAppContext() returns null until onCreate has
        // run.
        appContext = getApplicationContext();
        appCache = new AppCache();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
