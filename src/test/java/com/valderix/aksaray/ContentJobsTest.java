/*
 * Walks the content screens reachable from the dashboard under Robolectric, against the rule's
 * server. A menu tap starts an activity, and Jobs.open runs it once its data is fetched. The tests
 * check list rows, pager stepping, embedded HTML and the text each share button sends. For screens
 * that read state set on the application, detailPage or selectedContacts, a tap is checked through
 * that state, and a fresh activity is then built to show it.
 */
package com.valderix.aksaray;

import static com.valderix.aksaray.Jobs.open;
import static com.valderix.aksaray.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.evsanor.iframework.IApplication;
import com.valderix.aksaray.ui.aksaray.AksarayDetailActivity;
import com.valderix.aksaray.ui.aksaray.AksarayListActivity;
import com.valderix.aksaray.ui.dashboard.DashboardActivity;
import com.valderix.aksaray.ui.photogalery.PhotoGaleryMenuListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content jobs from the dashboard against the stand-in city server. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
    /**
     * Its server supplies the news, bulletins, pages, galleries and directory, and keeps the mayor
     * messages in its outbox.
     */
    @Rule
    public final Jobs city = new Jobs();

    private IApplication app;
    private DashboardActivity dashboard;

    @Before
    public void openDashboard() {
        // The application is cast to IApplication so the tests can read detailPage and
        // selectedContacts, which the list screens set before starting a detail screen.
        app = (IApplication) RuntimeEnvironment.getApplication();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Taps a dashboard menu and opens the screen it starts once its data is fetched. */
    private <T extends Activity> T fromMenu(int menuId) throws Exception {
        dashboard.findViewById(menuId).performClick();
        return open(Jobs.nextStarted());
    }

    /**
     * Builds a fresh row view from the adapter with no view to recycle, so its text can be read
     * even if the list never laid that row out.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Sends a row click with no view and id 0; the handlers under test need only the position.
     */
    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(null, position, 0);
    }

    @Test
    public void newsListOpensTheDetailPagerThatStepsAndShares() throws Exception {
        // Three news items are listed; row 1 is checked for its summary and for an image that is
        // set later, hence the wait.
        ListView list = fromMenu(R.id.dashboard_menu_news).findViewById(R.id.news_list_activity_listView);
        assertEquals(3, list.getAdapter().getCount());
        View second = row(list, 1);
        assertEquals("Asfalt Çalışmaları Sürüyor", text(second.findViewById(R.id.news_adapter_item_txt_summary)));
        Jobs.waitFor(() -> ((ImageView) second.findViewById(R.id.news_adapter_item_img)).getDrawable() != null);

        tap(list, 1);
        Intent detailIntent = Jobs.nextStarted();
        // The detail screen learns which item to show from the newsIndex extra, 1 for the second
        // row.
        assertEquals(1, detailIntent.getIntExtra("newsIndex", -1));
        Activity detail = open(detailIntent);
        ViewPager pager = detail.findViewById(R.id.news_detail_activity_view_pager);
        assertEquals("Asfalt Çalışmaları Sürüyor", text(Jobs.shownPage(pager).findViewById(R.id.news_detail_pager_title)));
        // Three presses of previous from index 1 end at 0, not below, and three of next from 0 end
        // at 2, the last of three items. The buttons stop at the ends rather than wrapping.
        for (int step = 0; step < 3; step++) {
            detail.findViewById(R.id.news_detail_activity_prev_news).performClick();
        }
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Yeni Kent Parkı Hizmete Açıldı", text(Jobs.shownPage(pager).findViewById(R.id.news_detail_pager_title)));
        // The page HTML carries the item's image as a hidden img with its relative path, while the
        // image itself is loaded into a separate image view.
        assertTrue(Jobs.webContent(Jobs.shownPage(pager).findViewById(R.id.webView1)).contains("<img style=\"display:none\" src=\"/dosyalar/park.jpg\""));
        Jobs.waitFor(() -> ((ImageView) Jobs.shownPage(pager).findViewById(R.id.news_detail_pager_img)).getDrawable() != null);
        for (int step = 0; step < 3; step++) {
            detail.findViewById(R.id.news_detail_activity_next_news).performClick();
        }
        assertEquals(2, pager.getCurrentItem());

        detail.findViewById(R.id.news_detail_activity_share).performClick();
        // The shared text is the title, a newline, then the item's image path without the leading
        // slash, matching the title-newline-url layout ShareUtils builds.
        assertEquals("Kütüphane Hafta Sonu da Açık\ndosyalar/haber3.png", Jobs.sharedText(Jobs.nextStarted()));
    }

    @Test
    public void bulletinListOpensTheDetailPagerAtThatIndex() throws Exception {
        ListView list = fromMenu(R.id.dashboard_menu_bulletin).findViewById(R.id.news_list_activity_listView);
        assertEquals("Emlak Vergisi Son Ödeme Tarihi", text(row(list, 1).findViewById(R.id.bulletin_list_item_title)));
        tap(list, 1);
        Activity detail = open(Jobs.nextStarted());
        ViewPager pager = detail.findViewById(R.id.bulletin_detail_activity_view_pager);
        assertEquals("Emlak Vergisi Son Ödeme Tarihi", text(Jobs.shownPage(pager).findViewById(R.id.bulletin_detail_fragment_title)));

        // Next from index 1 stays at 1, so there are two bulletins; previous goes back to 0.
        detail.findViewById(R.id.bulletin_detail_activity_next_news).performClick();
        assertEquals(1, pager.getCurrentItem());
        detail.findViewById(R.id.bulletin_detail_activity_prev_news).performClick();
        assertEquals("Su Kesintisi Duyurusu", text(Jobs.shownPage(pager).findViewById(R.id.bulletin_detail_fragment_title)));
        // Unlike a news page, the hidden image in a bulletin page has an absolute address.
        assertTrue(Jobs.webContent(Jobs.shownPage(pager).findViewById(R.id.bulletin_detail_fragment_txt_content))
                .contains("<img style=\"display:none\" src=\"http://www.municipality.example/dosyalar/kesinti.jpg\""));
        detail.findViewById(R.id.bulletin_detail_activity_share).performClick();
        // The shared address is the one BulletinItem.getUrl gives for content id 201.
        assertEquals("Su Kesintisi Duyurusu\nhttp://municipality.example/201", Jobs.sharedText(Jobs.nextStarted()));
        // Moving the pager directly checks that previous steps from the page shown, 1 to 0, and
        // not from the index the screen opened at.
        pager.setCurrentItem(1, true); // as a swipe does
        detail.findViewById(R.id.bulletin_detail_activity_prev_news).performClick();
        assertEquals("steps from the page shown", 0, pager.getCurrentItem());
    }

    @Test
    public void mayorPagesAndMessageForm() throws Exception {
        // The mayor screen opens on the about page. Menu 2 switches the pager to the message page,
        // and menu 3 hides the pager and shows the contact form.
        Activity chief = fromMenu(R.id.dashboard_menu_chief);
        ViewPager pager = chief.findViewById(R.id.chief_activity_view_pager);
        assertEquals("Başkanımız", text(Jobs.shownPage(pager).findViewById(R.id.chief_about_fragment_txt_title)));
        String about = text(Jobs.shownPage(pager).findViewById(R.id.chief_about_fragment_txt_content));
        assertTrue(about.startsWith("Belediye Başkanımız kentimizde doğdu"));
        chief.findViewById(R.id.chief_activity_menu_2).performClick();
        assertEquals("Başkanın Mesajı", text(Jobs.shownPage(pager).findViewById(R.id.chief_about_fragment_txt_title)));

        chief.findViewById(R.id.chief_activity_menu_3).performClick();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.VISIBLE, chief.findViewById(R.id.chief_activity_send_message_container).getVisibility());
        android.widget.EditText name = chief.findViewById(R.id.chief_send_messages_editText_name);
        android.widget.EditText email = chief.findViewById(R.id.chief_send_messages_editText_email);
        android.widget.EditText message = chief.findViewById(R.id.chief_send_messages_editText_message);
        View send = chief.findViewById(R.id.chief_send_messages_btn_send);
        // Empty fields are refused one at a time, in the order name, email, message, each with its
        // own warning.
        send.performClick();
        assertEquals("Lütfen Ad Soyad alanını doldurunuz.", Jobs.dialogMessage());
        name.setText("Ayşe Yılmaz");
        send.performClick();
        assertEquals("Lütfen E-mail alanını doldurunuz.", Jobs.dialogMessage());
        email.setText("ayse@example.com");
        send.performClick();
        assertEquals("Lütfen Mesaj alanını doldurunuz.", Jobs.dialogMessage());

        message.setText("Parkta <ışık> & bank yok");
        send.performClick();
        assertEquals(chief.getString(R.string.message_sended), Jobs.dialogMessage());
        // The server gets one message: the name, a blank line, the message with a trailing space,
        // then a newline and the email after " - ". Angle brackets and the ampersand arrive
        // unescaped, and all three fields are emptied after sending.
        assertEquals(List.of("Ayşe Yılmaz\n\nParkta <ışık> & bank yok \n - ayse@example.com"), city.server.outbox);
        assertEquals("", name.getText().toString() + email.getText() + message.getText());
    }

    @Test
    public void cityInformationSectionsOpenTheirPages() throws Exception {
        // Eight rows: the first seven set detailPage to the row's page and start the detail
        // screen, and the eighth opens the gallery menu.
        AksarayListActivity menu = Robolectric.buildActivity(AksarayListActivity.class).setup().get();
        ListView list = menu.findViewById(R.id.news_list_activity_listView);
        assertEquals(8, list.getAdapter().getCount());
        // Tapping from 6 down to 0 leaves section 0's page in detailPage, which is what the detail
        // screen built next shows.
        for (int section = 6; section >= 0; section--) {
            tap(list, section);
            assertEquals(AksarayDetailActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
            assertEquals(text(row(list, section).findViewById(R.id.aksaray_list_item_title)), app.detailPage.title);
        }
        AksarayDetailActivity page = Robolectric.buildActivity(AksarayDetailActivity.class).setup().get();
        assertEquals("Aksaray Tarihi", text(page.findViewById(R.id.title)));
        // The page HTML reaches the web view unchanged, link included.
        assertEquals("<p>Kentin tarihi binlerce yıl öncesine uzanır. <a href=\"https://www.municipality.example/tarih\">Ayrıntılar</a></p>",
                Jobs.webContent(page.findViewById(R.id.webView1)));
        page.findViewById(R.id.aksaray_detail_activity_share).performClick();
        // The detail screen shares the page title and its address on the site.
        assertEquals("Aksaray Tarihi\nhttp://municipality.example/95-menu-tarih", Jobs.sharedText(Jobs.nextStarted()));

        tap(list, 7);
        assertEquals(PhotoGaleryMenuListActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }

    @Test
    public void galleryCategoryOpensTheGridThenThePhotoPager() throws Exception {
        PhotoGaleryMenuListActivity menu = Robolectric.buildActivity(PhotoGaleryMenuListActivity.class).setup().get();
        // Category 0 opens a grid of three photos; the wait covers the tiles being laid out and
        // the first image being set.
        tap(menu.findViewById(R.id.news_list_activity_listView), 0);
        Activity grid = open(Jobs.nextStarted());
        assertEquals("Aksaray Manzara", text(grid.findViewById(R.id.photo_galery_gridlist_title)));
        AdapterView<?> photos = grid.findViewById(R.id.photo_galery_gridlist_grid);
        assertEquals(3, photos.getAdapter().getCount());
        Jobs.waitFor(() -> photos.getChildCount() == 3
                && ((ImageView) photos.getChildAt(0).findViewById(R.id.photo_galery_grid_item_imageView)).getDrawable() != null);
        // Tiles are 100 dp high, so the expected pixel height scales with density: 100 at density
        // 1.0, 150 at 1.5.
        assertEquals(Math.round(100 * grid.getResources().getDisplayMetrics().density), photos.getChildAt(0).getHeight());

        tap(photos, 1);
        Activity pager = open(Jobs.nextStarted());
        // From photo 1, two presses of next end at 2, the last of three.
        pager.findViewById(R.id.photo_galery_viewpager_activity_next).performClick();
        pager.findViewById(R.id.photo_galery_viewpager_activity_next).performClick();
        ViewPager viewPager = pager.findViewById(R.id.photo_galery_viewpager_activity_view_pager);
        assertEquals(2, viewPager.getCurrentItem());
        Jobs.waitFor(() -> ((ImageView) Jobs.shownPage(viewPager).findViewById(R.id.photo_galery_viewpager_item_img)).getDrawable() != null);
        pager.findViewById(R.id.photo_galery_viewpager_activity_share).performClick();
        // The shared text starts with an empty title before the newline, followed by the photo's
        // full address.
        assertEquals("\nhttps://www.municipality.example/dosyalar/manzara3.png", Jobs.sharedText(Jobs.nextStarted()));
    }

    @Test
    public void servicesGuideFillsAFixedGroupAndOpensEntries() throws Exception {
        ExpandableListView groups = fromMenu(R.id.dashboard_menu_services)
                .findViewById(R.id.news_list_activity_expandableListView);
        List<String> titles = new ArrayList<>();
        for (int group = 0; group < groups.getExpandableListAdapter().getGroupCount(); group++) {
            titles.add(text(groups.getExpandableListAdapter().getGroupView(group, false, null, groups).findViewById(R.id.aksaray_list_item_title)));
        }
        assertEquals(List.of("Şehircilik Hizmetleri", "Sosyal Hizmetler", "Evlendirme İşlemleri", "Cenaze Hizmetleri",
                "Ruhsat ve Denetim Hizmetleri", "Su ve Kanalizasyon Hizmetleri"), titles);

        // Positions count visible rows. With groups 0 to 4 collapsed, position 5 is group 5. Once
        // it expands with two children, positions 6 and 7 are those children, so tapping 7 opens
        // the second entry.
        tap(groups, 5);
        Jobs.waitFor(() -> groups.isGroupExpanded(5));
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(5));
        tap(groups, 7);
        Jobs.nextStarted();
        AksarayDetailActivity entry = Robolectric.buildActivity(AksarayDetailActivity.class).setup().get();
        assertEquals("Arıza Bildirimi", text(entry.findViewById(R.id.title)));
        assertEquals("<p>Su arızaları 185 numaralı hattan bildirilebilir.</p>", Jobs.webContent(entry.findViewById(R.id.webView1)));
        entry.findViewById(R.id.aksaray_detail_activity_share).performClick();
        assertEquals("Arıza Bildirimi\nhttp://municipality.example/145-menu-hizmet-rehberi", Jobs.sharedText(Jobs.nextStarted()));

        // Position 2 is still group 2, because only group 5, below it, is expanded. Tapping this
        // group sets detailPage and starts a screen instead of expanding.
        tap(groups, 2);
        Jobs.nextStarted();
        assertEquals("Evlendirme İşlemleri", app.detailPage.title);
        assertEquals("<p>Nikah başvurusu için gerekli belgeler.</p>", app.detailPage.content);
    }

    @Test
    public void directoryGroupsContactsByTitle() throws Exception {
        // Directory contacts are grouped by their title into four rows, one row per title.
        ListView list = fromMenu(R.id.dashboard_menu_rehber).findViewById(R.id.news_list_activity_listView);
        List<String> titles = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            titles.add(text(row(list, position).findViewById(R.id.rehber_list_item_title)));
        }
        assertEquals(4, titles.size());
        assertTrue(titles.containsAll(List.of("Vezne", "Belediye Santrali", "Zabıta Müdürlüğü", "Fen İşleri Müdürlüğü")));

        tap(list, titles.indexOf("Vezne"));
        Jobs.nextStarted();
        // Tapping the Vezne row stores its two contacts in selectedContacts before the contact
        // list starts.
        assertEquals(2, app.selectedContacts.size());
        tap(list, titles.indexOf("Zabıta Müdürlüğü"));
        // The contact list shows each entry's unit title and phone number; the Zabıta Müdürlüğü
        // group has two entries.
        ListView contacts = open(Jobs.nextStarted()).findViewById(R.id.news_list_activity_listView);
        assertEquals(2, contacts.getAdapter().getCount());
        View first = row(contacts, 0);
        assertEquals("Zabıta Müdürlüğü", text(first.findViewById(R.id.rehber_list_child_item_title)));
        assertEquals("0382 555 01 20", text(first.findViewById(R.id.rehber_list_child_item_val)));
        assertFalse(titles.contains("Vezne Hal"));
    }
}
