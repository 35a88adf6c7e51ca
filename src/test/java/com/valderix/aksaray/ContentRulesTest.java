/*
 * Checks the rules the content screens rest on, using real Robolectric activities, fragments and
 * dialogs. The SOAP DataSet replies are built in memory by dataSet and row, so the parser cases
 * need no server. The directory and process-death cases instead seed the shared IApplication
 * fields that the screens read when they are created. Dialogs are shown through show, which drains
 * the main looper so that ShadowDialog can see them. recreated mimics a rotation by rebuilding a
 * fragment only from its parcelled arguments, so anything a screen keeps outside its arguments is
 * lost there.
 */
package com.valderix.aksaray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.data.model.entity.BulletinItem;
import app.data.model.entity.Contact;
import app.data.model.entity.ContactList;
import app.data.model.entity.Gallery;
import app.data.model.entity.NewsItem;
import app.data.model.entity.NewsList;
import app.data.model.entity.Photo;

import com.evsanor.iframework.IApplication;
import com.evsanor.iframework.common.choice.ChoiceDialog;
import com.evsanor.iframework.common.choice.ChoiceItem;
import com.evsanor.iframework.common.dialog.ConfirmationDialog;
import com.evsanor.iframework.common.dialog.InformationDialog;
import com.evsanor.iframework.network.ResponseParser;
import com.evsanor.iframework.network.Section;
import com.evsanor.iframework.util.CdataUtils;
import com.valderix.aksaray.ui.aksaray.AksarayDetailActivity;
import com.valderix.aksaray.ui.bulletin.BulletinDetailFragment;
import com.valderix.aksaray.ui.erehber.RehberListActivity;
import com.valderix.aksaray.ui.news.NewsPageFragment;
import com.valderix.aksaray.ui.photogalery.PhotoGaleryViewPagerActivity;
import com.valderix.aksaray.ui.photogalery.PhotoPageFragment;

import data.remote.soap.model.Neighborhood;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the content jobs rest on: CDATA, the DataSet parser, the directory groups, the dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest {

    @Test
    public void stripCdataTakesTheTextInsideTheMarkers() {
        // The closing marker arrives escaped as "]]&gt;" and the value is padded with spaces; both
        // the markers and the padding must go.
        assertEquals("<p>a</p>", CdataUtils.stripCdata("  <![CDATA[<p>a</p>]]&gt; "));
        // With no closing marker at all, the opening one is still removed and the inner text kept.
        assertEquals("<p>a</p>", CdataUtils.stripCdata("<![CDATA[<p>a</p>"));
        // Text without markers is only trimmed, so plain HTML passes through unchanged.
        assertEquals("<p>a</p>", CdataUtils.stripCdata(" <p>a</p> "));
    }

    /** A .NET DataSet reply as the SOAP client gives it: schema, then diffgram with the rows. */
    private static SoapObject dataSet(SoapObject... rows) {
        // The rows sit under diffgram, then NewDataSet, each as a property named Table.
        SoapObject table = new SoapObject("", "NewDataSet");
        for (SoapObject row : rows) {
            table.addProperty("Table", row);
        }
        SoapObject diffgram = new SoapObject("", "diffgram");
        diffgram.addProperty("NewDataSet", table);
        SoapObject result = new SoapObject("http://tempuri.org/", "Result");
        // The schema comes first and is an empty object, so a parser that took the first child of
        // the result would find no rows; it has to look inside diffgram.
        result.addProperty("schema", new SoapObject("", "schema"));
        result.addProperty("diffgram", diffgram);
        return result;
    }

    /**
     * fields is read as name/value pairs, so it must have an even length: row("a", "1", "b") fails
     * on fields[3] with ArrayIndexOutOfBoundsException.
     */
    private static SoapObject row(String... fields) {
        SoapObject row = new SoapObject("", "Table");
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], new SoapPrimitive(fields[i + 1]));
        }
        return row;
    }

    @Test
    public void dataSetRowsBecomeItemsAndMissingFieldsStayEmpty() {
        NewsList news = (NewsList) ResponseParser.parseNews(dataSet(
                row("baslik", "A", "icerik", "<p>a</p>", "resim", "r/a.png", "icerikID", "1", "kisaca", "k"),
                row("baslik", "B")));
        // Both rows become items, even though the second carries only a title.
        assertEquals(2, news.items.size());
        assertEquals("r/a.png", news.items.get(0).imagePath);
        assertEquals("1", news.items.get(0).contentId);
        // Concatenating the three missing fields gives "" only if each one is an empty string; a
        // null would add "null", so the parser must default absent fields to "".
        assertEquals("", news.items.get(1).content + news.items.get(1).imagePath + news.items.get(1).contentId);

        // The section passed in is copied onto the gallery's category, and resimUrl fills
        // imagePath.
        Gallery gallery = (Gallery) ResponseParser.parseGallery(dataSet(row("resimUrl", "g/1.png")), Section.FOTO_GALERI_ESKIAKSARAY);
        assertEquals(Section.FOTO_GALERI_ESKIAKSARAY, gallery.category);
        assertEquals("g/1.png", gallery.items.get(0).imagePath);

        // The reply's field names differ from the model: tel fills phone, and title fills title.
        ContactList contacts = (ContactList) ResponseParser.parseContacts(dataSet(row("isim", "x", "tel", "5", "title", "T")), Section.REHBER);
        assertEquals("T", contacts.contacts.get(0).title);
        assertEquals("5", contacts.contacts.get(0).phone);
    }

    private static Contact contact(String title, String phone) {
        Contact contact = new Contact();
        contact.title = title;
        contact.phone = phone;
        return contact;
    }

    @Test
    public void everyVezneContactGoesToOneGroupOnceAndOthersByTheirTitle() {
        // The directory screen reads its contacts from the shared application object, so they are
        // set before the activity is built.
        IApplication app = (IApplication) RuntimeEnvironment.getApplication();
        app.rehber = new ContactList();
        app.rehber.contacts = new ArrayList<>(List.of(contact("Vezne A", "1"), contact("Vezne A", "2"), contact("Vezne B", "3"),
                contact("Zabıta", "4"), contact("Zabıta", "5"), contact("Santral", "6")));
        RehberListActivity directory = Robolectric.buildActivity(RehberListActivity.class).setup().get();
        android.widget.ListView list = directory.findViewById(R.id.news_list_activity_listView);
        List<String> groups = new ArrayList<>();
        // Each adapter item is a group name String, not a Contact.
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            groups.add((String) list.getAdapter().getItem(position));
        }
        // Six contacts give three groups: both Vezne titles share one group named Vezne, while
        // Zabıta and Santral each keep their own.
        assertEquals(3, groups.size());
        // performItemClick with a null view still reaches the list's listener, and the position is
        // looked up by name so the order of the groups does not matter.
        list.performItemClick(null, groups.indexOf("Vezne"), 0);
        // Tapping a group replaces selectedContacts with that group's contacts in list order, so
        // Vezne yields 1, 2, 3 and the later Zabıta tap yields only 4, 5.
        assertEquals(List.of("1", "2", "3"), phones(app.selectedContacts));
        list.performItemClick(null, groups.indexOf("Zabıta"), 0);
        assertEquals(List.of("4", "5"), phones(app.selectedContacts));
    }

    private static List<String> phones(List<Contact> contacts) {
        List<String> phones = new ArrayList<>();
        for (Contact contact : contacts) {
            phones.add(contact.phone);
        }
        return phones;
    }

    @Test
    public void informationDialogReportsDoneAndBack() {
        // A bare FragmentActivity is enough as a host, because the dialogs only need its fragment
        // manager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        InformationDialog info = new InformationDialog("T", "M");
        info.doneCallback = () -> calls.add("done");
        info.cancelCallback = () -> calls.add("back");
        // The same dialog instance is shown twice, so its callbacks must survive a dismissal.
        show(info, host, "info");
        Jobs.pressDialog(R.id.budget_inform_dialog_btn_done);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        show(info, host, "info");
        // The back key is sent as a down event then an up event, as the platform delivers it;
        // together they must produce only one back report.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // One done and one back, in that order: no report is doubled, and the done button does not
        // also fire the back callback.
        assertEquals("one press, one report", List.of("done", "back"), calls);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void confirmationDialogReportsConfirmOrCancelAndShowsBothButtons() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ConfirmationDialog confirm = new ConfirmationDialog("T", "M");
        confirm.confirmCallback = () -> calls.add("confirm");
        confirm.cancelCallback = () -> calls.add("cancel");
        show(confirm, host, "confirm");
        // ConfirmationDialog must show its cancel button, under the same layout ids whose done
        // button InformationDialog uses.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.budget_inform_dialog_btn_cancel).isShown());
        Jobs.pressDialog(R.id.budget_inform_dialog_btn_cancel);
        show(confirm, host, "confirm");
        Jobs.pressDialog(R.id.budget_inform_dialog_btn_done);
        show(confirm, host, "confirm");
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The cancel button and the back key both report cancel, and only the done button reports
        // confirm.
        assertEquals(List.of("cancel", "confirm", "cancel"), calls);
    }

    /** Shows the dialog as the app does, then runs the transaction that the main looper was handed. */
    private static void show(DialogFragment dialog, FragmentActivity host, String tag) {
        // DialogFragment.show only commits a fragment transaction, and that transaction runs later
        // on the main looper.
        dialog.show(host.getSupportFragmentManager(), tag);
        // Idling the paused Robolectric main looper runs that transaction, so
        // ShadowDialog.getLatestDialog returns this dialog afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the fragment again as the system does after a rotation: by its no-argument constructor, with its saved arguments. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T recreated(T fragment) throws Exception {
        // Writing the bundle into a Parcel and reading it back forces every argument through real
        // parcelling, as saved state would.
        Parcel saved = Parcel.obtain();
        saved.writeBundle(fragment.getArguments());
        // The read must start at the beginning of what was written, so the position is rewound
        // first.
        saved.setDataPosition(0);
        // getConstructor needs a public no-argument constructor; a fragment without one throws
        // NoSuchMethodException here, just as the system could not restore it.
        T made = (T) fragment.getClass().getConstructor().newInstance();
        // The fragment's own class loader is used so that Parcelable or Serializable model classes
        // in the bundle can be resolved.
        made.setArguments(saved.readBundle(fragment.getClass().getClassLoader()));
        return made;
    }

    @Test
    public void pagesAndDialogsTheSystemRecreatesShowTheSameContent() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(host);
        NewsItem news = new NewsItem();
        news.title = "Haber";
        // The % and # characters check that the HTML reaches the web view unaltered after
        // recreation.
        news.content = "<p>%50 indirim #1</p>";
        // onCreateView is called directly with no container and no saved state, so the page can
        // rely only on its arguments.
        View newsPage = recreated(NewsPageFragment.newInstance(news, null)).onCreateView(inflater, null, null);
        assertEquals("Haber", Jobs.text(newsPage.findViewById(R.id.news_detail_pager_title)));
        assertEquals("<p>%50 indirim #1</p>", Jobs.webContent(newsPage.findViewById(R.id.webView1)));
        BulletinItem bulletin = new BulletinItem();
        bulletin.title = "Duyuru";
        bulletin.content = "<p>d</p>";
        View bulletinPage = recreated(BulletinDetailFragment.newInstance(bulletin)).onCreateView(inflater, null, null);
        assertEquals("Duyuru", Jobs.text(bulletinPage.findViewById(R.id.bulletin_detail_fragment_title)));
        Photo photo = new Photo();
        photo.imagePath = "dosyalar/manzara1.png";
        // For the photo page, the test checks only that the view builds.
        assertNotNull(recreated(PhotoPageFragment.newInstance(photo, null)).onCreateView(inflater, null, null));

        // Dialogs made through their constructors are recreated too, so their title and message
        // must be kept in their arguments.
        show(recreated(new ConfirmationDialog("Arama", "5550100 Aranacak")), host, "confirm");
        assertEquals("5550100 Aranacak", Jobs.text(ShadowDialog.getLatestDialog().findViewById(R.id.budget_inform_dialog_messages)));
        show(recreated(new InformationDialog("Bilgilendirme", "Gönderildi")), host, "info");
        assertEquals("Bilgilendirme", Jobs.text(ShadowDialog.getLatestDialog().findViewById(R.id.budget_inform_dialog_title)));
        Neighborhood hamidiye = new Neighborhood();
        hamidiye.name = "Hamidiye";
        ArrayList<ChoiceItem> rows = new ArrayList<>(List.of(new ChoiceItem(hamidiye, hamidiye.name, 0)));
        // The rows must come back from the arguments, and the check reads the first row's text
        // through the adapter.
        show(recreated(new ChoiceDialog("Mahalle", rows, 0, item -> { })), host, "choose");
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.choose_item_dialog_listView);
        // getView is called with no recycled view, so the adapter inflates the row itself.
        assertEquals("Hamidiye", Jobs.text(list.getAdapter().getView(0, null, list).findViewById(R.id.choose_item_dialog_row_txt)));
    }

    @Test
    public void screensOpenedAgainAfterTheProcessWasGoneDoNotCrash() {
        // The application object starts fresh, as after the process was gone, with only an empty
        // news list set.
        IApplication app = (IApplication) RuntimeEnvironment.getApplication();
        app.newsList = new NewsList();
        // With nothing to show, the detail activity must finish itself instead of crashing.
        assertTrue(Robolectric.buildActivity(AksarayDetailActivity.class).setup().get().isFinishing());
        ViewPager photos = Robolectric.buildActivity(PhotoGaleryViewPagerActivity.class).setup().get()
                .findViewById(R.id.photo_galery_viewpager_activity_view_pager);
        // The gallery pager builds no pages when no gallery was loaded.
        assertEquals(0, photos.getChildCount());
    }
}
