/*
 * Application class, built on MultiDexApplication, that also holds shared screen data in public
 * fields any code with the instance can read or replace. onCreate publishes the application
 * context in a static field and creates the AppCache; the list and entity fields start null.
 */
package com.evsanor.iframework;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import app.core.data.model.AppCache;
import app.data.model.entity.BulletinList;
import app.data.model.entity.Contact;
import app.data.model.entity.ContactList;
import app.data.model.entity.Gallery;
import app.data.model.entity.InfoPage;
import app.data.model.entity.NewsList;

import common.app.data.model.Pharmacy;
import data.remote.soap.model.Complaint;
import data.remote.soap.model.Neighborhood;
import data.remote.soap.model.RayicValue;

import com.valderix.aksaray.ui.ebelediye.payment.model.Muhatap;

import java.util.ArrayList;

public class IApplication extends MultiDexApplication {
    /**
     * Null until onCreate has run; getAppContext returns this same value.
     */
    public static Context appContext;

    public ContactList rehber;
    public ArrayList<Contact> selectedContacts;
    public ArrayList<Neighborhood> neighborhoods;
    public ArrayList<Pharmacy> pharmacies;
    public ArrayList<RayicValue> rayicValues;
    public ArrayList<Complaint> complaints;
    public Muhatap muhatap;

    public Gallery gallery;
    public BulletinList services;
    public BulletinList bulletins;
    public InfoPage detailPage;
    public AppCache appCache;

    public NewsList newsList;

    public String searchText;

    public String serverUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        appCache = new AppCache();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
