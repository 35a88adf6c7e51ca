/*
 * Exercises the e-municipality screens against the Jobs rule, starting each case from a freshly
 * built menu activity. Each tap on a menu row or button starts the next screen, which the test
 * opens from the started intent. The test then inspects that screen's views and the shared
 * IApplication fields: muhatap, neighborhoods, pharmacies and complaints. Besides the successful
 * paths, it checks the messages shown for empty, unknown or unmatched input, the error path of
 * SoapTask, the complaint status labels, and how XmlParser maps elements to objects.
 */
package com.valderix.aksaray;

import static com.valderix.aksaray.Jobs.open;
import static com.valderix.aksaray.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.service.soap.request.NeighborhoodRequest;

import com.evsanor.iframework.IApplication;
import com.evsanor.iframework.network.SoapTask;
import com.sun.net.httpserver.HttpServer;
import com.valderix.aksaray.ui.ebelediye.EBelediyeListActivity;
import com.valderix.aksaray.ui.ebelediye.OptionsActivity;
import com.valderix.aksaray.ui.ebelediye.takip.SikayetTakipResultActivity;
import com.valderix.aksaray.ui.ebelediye.xml.XmlParser;

import data.remote.soap.model.Complaint;
import data.remote.soap.model.Neighborhood;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The e-municipality menu, its SOAP 1.2 services and complaint tracking. */
@RunWith(RobolectricTestRunner.class)
public class EMunicipalityTest {
    @Rule
    public final Jobs city = new Jobs();

    private IApplication app;
    private ListView menu;

    @Before
    public void openMenu() {
        // The menu is rebuilt before every test, so no case depends on screens another case
        // opened.
        app = (IApplication) RuntimeEnvironment.getApplication();
        menu = Robolectric.buildActivity(EBelediyeListActivity.class).setup().get().findViewById(R.id.news_list_activity_listView);
    }

    @Test
    public void menuListsTheThreeServices() throws Exception {
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < menu.getAdapter().getCount(); position++) {
            // Rows are inflated through getView with no recycled view, and their titles are
            // collected in adapter order.
            rows.add(text(menu.getAdapter().getView(position, null, menu).findViewById(R.id.aksaray_list_item_title)));
        }
        assertEquals(List.of("Online Vergi Ödeme", "Rayiç Değerler", "Nöbetçi Eczaneler"), rows);
    }

    @Test
    public void taxRecordLookupByRegistryOrIdNumberOpensThePaymentPortal() throws Exception {
        menu.performItemClick(null, 0, 0);
        Activity payment = open(Jobs.nextStarted());
        EditText number = payment.findViewById(R.id.payment_activity_editText_type);
        View send = payment.findViewById(R.id.payment_activity_btn_send);
        // Sicil No is the default mode, so an empty send asks for it.
        send.performClick();
        assertEquals("Lütfen Sicil No giriniz.", Jobs.dialogMessage());

        // Switching to the TC option changes both the hint and the empty-input message.
        payment.findViewById(R.id.payment_activity_btn_radio_tckn).performClick();
        assertEquals("TC Kimlik No", number.getHint().toString());
        send.performClick();
        assertEquals("Lütfen Tc Kimlik No giriniz.", Jobs.dialogMessage());
        number.setText("12345678950");
        send.performClick();
        // The ID number is resolved to a record first, so the opened address carries the sicilNo
        // and vezneNo returned by the lookup, not the typed number.
        assertEquals("https://portal.city.example/Giris/GirisVeSayfaAc?sicilNo=100561&vezneNo=4901&dogumtarihi=&returnURL",
                Jobs.nextStarted().getDataString());
        // That send started exactly one activity.
        assertNull("opened once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        payment.findViewById(R.id.payment_activity_btn_radio_sicil).performClick();
        number.setText("12345678950");
        send.performClick();
        // The same 11-digit value typed in Sicil mode is looked up as a registry number and finds
        // no debt.
        assertEquals("Bu muhatap no ile ilişikli borç bulunamadı!", Jobs.dialogMessage());
        number.setText("100234");
        send.performClick();
        // A known registry number opens an ACTION_VIEW intent and is stored on the application's
        // muhatap.
        assertEquals(Intent.ACTION_VIEW, Jobs.nextStarted().getAction());
        assertEquals("100234", app.muhatap.sicilNo);
    }

    /** Opens a picker of the property value screen and taps one of its rows. */
    private static void choose(Activity screen, int pickerId, int row) {
        screen.findViewById(pickerId).performClick();
        // The picker is a dialog fragment, so its transaction must run before ShadowDialog can
        // return it.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_item_dialog_listView)).performItemClick(null, row, 0);
    }

    @Test
    public void propertyValuesForTheChosenNeighbourhoodAndYear() throws Exception {
        // Row 1 opens the property value query, which has loaded the three neighbourhoods by the
        // time it is open.
        menu.performItemClick(null, 1, 0);
        Activity query = open(Jobs.nextStarted());
        assertEquals(3, app.neighborhoods.size());
        // A query is refused with a message until both a neighbourhood and a year are chosen.
        query.findViewById(R.id.rayic_activity_btn_query).performClick();
        assertEquals("Mahalle ve yıl seçmeden sorgulama yapamazsınız!", Jobs.dialogMessage());

        // Row 0 of the year picker is "Tümü" and row 1 is the current year, with years going down
        // from there; so 2025 is at row 1 when the current year is 2025, and one row lower for
        // each later year.
        int yearRow = 1 + Calendar.getInstance().get(Calendar.YEAR) - 2025;
        choose(query, R.id.rayic_rel_select_city, 0);
        choose(query, R.id.rayic_rel_select_years, yearRow);
        assertEquals("Hamidiye", text(query.findViewById(R.id.rayic_rel_select_city_txt)));
        assertEquals("2025", text(query.findViewById(R.id.rayic_rel_select_years_txt)));
        query.findViewById(R.id.rayic_activity_btn_query).performClick();
        // The query opens a result screen listing the values returned for that neighbourhood and
        // year.
        ListView values = open(Jobs.nextStarted()).findViewById(R.id.rayic_result_activity_listView);
        assertEquals(2, values.getAdapter().getCount());
        View first = values.getAdapter().getView(0, null, values);
        assertEquals("Atatürk Caddesi", text(first.findViewById(R.id.rayic_result_list_item_val_1)));
        assertEquals("1.250,00 TL", text(first.findViewById(R.id.rayic_result_list_item_val_2)));

        // The year before 2025 with the second neighbourhood brings no list, and the screen
        // reports this in a dialog instead of opening an empty result.
        choose(query, R.id.rayic_rel_select_years, yearRow + 1);
        choose(query, R.id.rayic_rel_select_city, 1);
        query.findViewById(R.id.rayic_activity_btn_query).performClick();
        assertEquals("Rayiç değer listesi alınamadı!", Jobs.dialogMessage());

        choose(query, R.id.rayic_rel_select_years, 0);
        choose(query, R.id.rayic_rel_select_city, 0);
        assertEquals("Tümü", text(query.findViewById(R.id.rayic_rel_select_years_txt)));
        query.findViewById(R.id.rayic_activity_btn_query).performClick();
        ListView allYears = open(Jobs.nextStarted()).findViewById(R.id.rayic_result_activity_listView);
        // The all-years choice gives three rows, where the single year gave two.
        assertEquals(3, allYears.getAdapter().getCount());
    }

    @Test
    public void anErrorStatusOfTheServiceReachesTheScreenAsAnError() throws Exception {
        // run() is called directly on the test thread, and the handler receives its message on the
        // main looper.
        HttpServer failing = Jobs.failingServer();
        List<Integer> results = new ArrayList<>();
        new SoapTask("http://203.0.113.10:9002/onlineservice.asmx", "203.0.113.10:9002", "http://tempuri.org/", NeighborhoodRequest.build(),
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        results.add(msg.what);
                    }
                }).run();
        // The server can be stopped before waiting, because the request has already finished
        // inside run.
        failing.stop(0);
        Jobs.waitFor(() -> !results.isEmpty());
        // Exactly one message arrives, and its what is 2.
        assertEquals(List.of(2), results);
    }

    @Test
    public void dutyPharmaciesOfTodayCallAndGiveDirectionsOnceLocated() throws Exception {
        // The permission and an enabled GPS provider are set up before the list opens, so the
        // screen can ask for location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        menu.performItemClick(null, 2, 0);
        ListView list = open(Jobs.nextStarted()).findViewById(R.id.news_list_activity_listView);

        String[] onDuty = {"Şifa Eczanesi", "Merkez Eczanesi", "Hayat Eczanesi", "Güven Eczanesi", "Deva Eczanesi", "Sağlık Eczanesi", "Yeni Eczane"};
        View first = list.getAdapter().getView(0, null, list);
        // DayOfWeek numbers Monday as 1, so the array runs from Monday to Sunday and today's
        // pharmacy must be first.
        assertEquals(onDuty[LocalDate.now().getDayOfWeek().getValue() - 1], text(first.findViewById(R.id.pharmacy_list_item_name)));
        first.findViewById(R.id.pharmacy_list_item_phone).performClick();
        Intent call = Jobs.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call uses the phone text exactly as displayed.
        assertEquals("tel:" + text(first.findViewById(R.id.pharmacy_list_item_phone)), call.getDataString());

        first.findViewById(R.id.pharmacy_list_item_map_icon).performClick();
        // Before any location is known, the map icon starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.37);
        here.setLongitude(34.03);
        shadowOf(locations).simulateLocation(here);
        Jobs.waitFor(() -> true);
        first.findViewById(R.id.pharmacy_list_item_map_icon).performClick();
        // Once a location is known, directions run from the simulated position to the first
        // pharmacy's coordinates.
        assertEquals("http://maps.google.com/maps?saddr=38.37,34.03&daddr=" + app.pharmacies.get(0).latitude + ","
                + app.pharmacies.get(0).longitude, Jobs.nextStarted().getDataString());
    }

    @Test
    public void complaintTrackingShowsAKnownComplaint() throws Exception {
        // Tracking is reached through the options screen's button.
        Robolectric.buildActivity(OptionsActivity.class).setup().get().findViewById(R.id.options_activity_sikayet_takip_btn).performClick();
        Activity query = open(Jobs.nextStarted());
        EditText number = query.findViewById(R.id.sikayet_takip_query_takip_no);
        View send = query.findViewById(R.id.sikayet_takip_query_btn);
        send.performClick();
        assertEquals("Lütfen Takip No giriniz.", Jobs.dialogMessage());
        number.setText("9999");
        send.performClick();
        // An unknown number gives the not-found message instead of an empty result screen.
        assertEquals("Şikayet Bulunamadı!", Jobs.dialogMessage());

        number.setText("5002");
        send.performClick();
        Activity result = open(Jobs.nextStarted());
        // Each field of the found complaint lands in its own view, and its status is shown as a
        // label.
        assertEquals("Çöp Toplama", text(result.findViewById(R.id.sikayet_takip_result_title)));
        assertEquals("Çöpler iki gündür alınmadı.", text(result.findViewById(R.id.sikayet_takip_result_mesaj)));
        assertEquals("Temizlik İşleri Müdürlüğü", text(result.findViewById(R.id.sikayet_takip_result_mudurluk)));
        assertEquals("Çöpler toplandı.", text(result.findViewById(R.id.sikayet_takip_result_aciklama)));
        assertEquals("TAMAMLANDI", text(result.findViewById(R.id.sikayet_takip_result_sonuc)));
    }

    @Test
    public void complaintStatusLetterGivesItsLabel() {
        // Lowercase i, b and e and uppercase T each map to a label, while any other letter and
        // null give an empty label.
        String[][] labels = {{"i", "İŞLEMDE"}, {"T", "TAMAMLANDI"}, {"b", "BAŞLATILMAMIŞ"}, {"e", "ERTELENDİ"}, {"x", ""}, {null, ""}};
        for (String[] label : labels) {
            Complaint complaint = new Complaint();
            complaint.status = label[0];
            // The result screen reads app.complaints, so each letter gets a fresh single-item list
            // and a fresh activity.
            app.complaints = new ArrayList<>(List.of(complaint));
            Activity result = Robolectric.buildActivity(SikayetTakipResultActivity.class).setup().get();
            assertEquals(label[1], text(result.findViewById(R.id.sikayet_takip_result_sonuc)));
        }
    }

    @Test
    public void xmlRowsBecomeObjectsByFieldName() {
        // The second Mahalle is nested inside another element, so rows are found at any depth, and
        // the unknown child named other is ignored.
        List<Object> rows = new XmlParser().parseList("<r><Mahalle><name>A</name><code>1</code><other>x</other></Mahalle>"
                + "<x><Mahalle><name>B</name></Mahalle></x></r>", "Mahalle", Neighborhood.class);
        assertEquals(2, rows.size());
        assertEquals("A1", ((Neighborhood) rows.get(0)).name + ((Neighborhood) rows.get(0)).code);
        assertEquals("B", ((Neighborhood) rows.get(1)).name);
        // A field with no element stays null here, unlike ResponseParser, which fills missing
        // fields with "".
        assertNull(((Neighborhood) rows.get(1)).code);
        // Unclosed XML yields null, not an empty list.
        assertNull(new XmlParser().parseList("<r><Mahalle>", "Mahalle", Neighborhood.class));
    }
}
