/*
 * Shows a fixed menu of municipal services and sends each tap either straight to another activity
 * or through a SOAP fetch first. buildMenu fills menuItems, MenuAdapter draws that same list, and
 * the click listener reads the tapped row's id to choose the action. The two fetch methods run a
 * SoapTask on a new thread. A Handler then passes the reply to onNeighborhoodsLoaded or
 * onPharmaciesLoaded, which parse the XML, store the typed list through getAppInstance() and open
 * the next screen, or show a warning when nothing usable came back.
 */
package com.valderix.aksaray.ui.ebelediye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.service.soap.request.DutyPharmacyRequest;
import backend.service.soap.request.NeighborhoodRequest;

import common.app.data.model.Pharmacy;
import data.remote.soap.model.Neighborhood;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.network.SoapTask;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;
import com.valderix.aksaray.ui.ebelediye.payment.PaymentActivity;
import com.valderix.aksaray.ui.ebelediye.pharmacy.PharmacyListactivity;
import com.valderix.aksaray.ui.ebelediye.rayic.RayicQueryActivity;
import com.valderix.aksaray.ui.ebelediye.xml.XmlParser;
import com.valderix.aksaray.ui.takephoto.PhotoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EBelediyeListActivity extends BaseActivity {

    /**
     * One list serves as the adapter's data source and as the lookup table for the click listener,
     * both by position.
     */
    private ArrayList<MenuItem> menuItems;
    private ListView listView;
    private MenuAdapter adapter;

    private void onNeighborhoodsLoaded(String result) {

        try {
            XmlParser parser = new XmlParser();
            // parseList returns null on any parse failure, so the null check below covers a bad
            // reply as well as an empty one.
            ArrayList items = parser.parseList(result, "Mahalle", Neighborhood.class);

            if (items != null && items.size() > 0) {
                ArrayList<Neighborhood> neighborhoods = new ArrayList();
                // Each element is cast into a typed list; an element of another class throws
                // ClassCastException, which the catch below turns into the same warning.
                for (Object item : items)
                    neighborhoods.add((Neighborhood) item);


                // The list is stored before openActivity is called, so the data is already in
                // place when the next screen starts.
                getAppInstance().neighborhoods = neighborhoods;
                openActivity(RayicQueryActivity.class);
            } else
                showWarning("Mahalle listesi alınamadı!");

        } catch (Exception ex) {
            showWarning("Mahalle listesi alınamadı!");
        }
    }

    /**
     * Follows the same flow as onNeighborhoodsLoaded, but reads elements named NobetciEczaneler as
     * Pharmacy objects, stores them in pharmacies and opens PharmacyListactivity.
     */
    private void onPharmaciesLoaded(String result) {

        try {
            XmlParser parser = new XmlParser();
            ArrayList items = parser.parseList(result, "NobetciEczaneler", Pharmacy.class);

            if (items != null && items.size() > 0) {
                ArrayList<Pharmacy> pharmacies = new ArrayList();
                for (Object item : items)
                    pharmacies.add((Pharmacy) item);


                getAppInstance().pharmacies = pharmacies;
                openActivity(PharmacyListactivity.class);
            } else
                showWarning("Nöbetçi Eczane listesi alınamadı!");

        } catch (Exception ex) {
            showWarning("Nöbetçi Eczane listesi alınamadı!");
        }
    }

    //region MenuItem

    private class MenuItem {

        /**
         * The click listener matches on this key, and it does not depend on the row's position.
         */
        public int id;
        public String title;
        public int iconRes;

        public MenuItem(int id, String title, int iconRes) {

            this.id = id;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    //endregion

    //region ViewHolder

    private static class ViewHolder {

        ImageView logo;
        TextView title;
    }

    //endregion

    //region Adapter

    private class MenuAdapter extends ArrayAdapter<MenuItem> {

        public MenuAdapter(Context context, int textViewResourceId, List<MenuItem> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public int getCount() {
            // The count comes from the activity's menuItems field, so a null or empty list yields
            // 0 rows.
            if (menuItems != null && menuItems.size() > 0)
                return menuItems.size();

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;

            // A recycled row is reused only when it carries a ViewHolder tag. Otherwise a new row
            // is inflated and its two child views are cached in the tag, so later binds skip
            // findViewById.
            if (view != null && view.getTag() != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getApplicationContext());
                view = inflater.inflate(R.layout.aksaray_list_item, null);

                holder = new ViewHolder();
                holder.logo = (ImageView) view.findViewById(R.id.aksaray_list_item_logo);
                holder.title = (TextView) view.findViewById(R.id.aksaray_list_item_title);
                view.setTag(holder);
            }

            // position stays within menuItems because getCount reports that list's size.
            MenuItem item = menuItems.get(position);
            holder.logo.setImageResource(item.iconRes);
            holder.title.setText(item.title);

            return view;
        }
    }

    //endregion

    private void buildMenu() {

        // Rows appear in insertion order with ids 1, 2 and 4. For example, tapping the third row
        // (position 2) finds id 4 and calls fetchPharmacies.
        MenuItem paymentItem = new MenuItem(1, getString(R.string.ebelediye_menu_payment), R.drawable.ebelediye_vergiodeme_icon);
        MenuItem rayicItem = new MenuItem(2, getString(R.string.ebelediye_menu_rayic), R.drawable.ebelediye_rayic_icon);
        MenuItem pharmacyItem = new MenuItem(4, getString(R.string.ebelediye_menu_eczane), R.drawable.ebelediye_ihaleler_icon);

        if (menuItems == null)
            menuItems = new ArrayList<MenuItem>();

        // Clearing first keeps repeated calls from adding duplicate rows.
        menuItems.clear();
        menuItems.add(paymentItem);
        menuItems.add(rayicItem);
        menuItems.add(pharmacyItem);
    }

    private void fetchNeighborhoods() {

        // The progress indicator stays up until the handler runs, whether the call succeeds or
        // fails.
        showProgress();

        // The Handler is created on the UI thread inside the click callback, so handleMessage, and
        // with it onNeighborhoodsLoaded, runs there. The request itself runs on the worker thread
        // started below.
        SoapTask task = new SoapTask("http://203.0.113.10:9002/onlineservice.asmx", "203.0.113.10:9002", "http://tempuri.org/", NeighborhoodRequest.build(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // what == 1 marks a successful reply with the response string in obj. Any other
                // value skips parsing but still hides the progress indicator.
                if (msg.what == 1) {
                    String result = (String) msg.obj;
                    onNeighborhoodsLoaded(result);
                }

                hideProgress();
            }
        });

        // Running the task on its own thread keeps the network call off the UI thread.
        Thread t = new Thread(task);
        t.start();
    }

    private void fetchPharmacies() {

        showProgress();

        // The request parameter is the current date in the device's default time zone, written as
        // a four-digit year, two-digit month and two-digit day joined by hyphens.
        Calendar ct = Calendar.getInstance();
        ct.setTime(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String datestring = sdf.format(ct.getTime());

        // Unlike the neighborhood request, this call also passes the GetNobetciEczaneler operation
        // name to SoapTask.
        SoapTask task = new SoapTask("http://203.0.113.10:9002/onlineservice.asmx", "203.0.113.10:9002", "http://tempuri.org/", "GetNobetciEczaneler", DutyPharmacyRequest.build(datestring), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 1) {
                    String result = (String) msg.obj;
                    onPharmaciesLoaded(result);
                }

                hideProgress();
            }
        });

        Thread t = new Thread(task);
        t.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list_activity);

        CallHelper.setupCallButton(this);

        listView = (ListView) findViewById(R.id.news_list_activity_listView);

        // menuItems is created before buildMenu runs, and the adapter gets this same list object,
        // so buildMenu's null branch never runs on this path.
        menuItems = new ArrayList<>();
        buildMenu();

        adapter = new MenuAdapter(getApplicationContext(), 0, menuItems);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Actions are chosen by MenuItem.id, not by position, so reordering rows in
                // buildMenu does not change what each row does.
                MenuItem item = menuItems.get(position);

                if (item.id == 1)
                    openActivity(PaymentActivity.class);
                else if (item.id == 2)
                    fetchNeighborhoods();
                else if (item.id == 3) {

                    Intent intent = new Intent(getApplicationContext(), PhotoActivity.class);
                    // titleType 1 is the same extra that OptionsActivity's complaint button sends
                    // to PhotoActivity.
                    intent.putExtra("titleType", 1);
                    startActivity(intent);

                } else if (item.id == 4)
                    fetchPharmacies();
                else if (item.id == 5)
                    openActivity(OptionsActivity.class);
            }
        });
    }
}
