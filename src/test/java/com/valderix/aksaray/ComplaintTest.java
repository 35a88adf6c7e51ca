/*
 * Drives the complaint form end to end under Robolectric. Each test starts from the options screen
 * with location, storage and camera permissions granted and GPS enabled. It fills the form, sends
 * it and feeds a simulated GPS fix, then checks what the rule's server stored, which dialog
 * appeared and what was mailed. The helpers share the form, the location manager and the rule's
 * server. The tests follow the order of tapping send, then giving a location, then reading a
 * dialog.
 */
package com.valderix.aksaray;

import static com.valderix.aksaray.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.valderix.aksaray.ui.ebelediye.OptionsActivity;
import com.valderix.aksaray.ui.takephoto.PhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import javax.mail.internet.MimeUtility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The complaint form with photos, stored by the stand-in city server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplaintTest {
    /**
     * The rule supplies the server the app talks to; its complaints map, keyed by tracking number,
     * is what the assertions read.
     */
    @Rule
    public final Jobs city = new Jobs();

    private Context app;
    private LocationManager locations;
    private PhotoActivity form;

    @Before
    public void openForm() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Permissions and an enabled GPS provider are set before the form opens, so sending goes
        // on to wait for a location instead of asking for permission or showing the location
        // settings alert.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The form is reached as a user reaches it, through the complaint button on the options
        // screen; the activity that button starts is then opened as the shared form.
        Robolectric.buildActivity(OptionsActivity.class).setup().get().findViewById(R.id.options_activity_sikayet_btn).performClick();
        form = (PhotoActivity) Jobs.open(Jobs.nextStarted());
    }

    /**
     * Values go to the six fields in the order the form checks them: name, surname, email, phone,
     * identity number, message. An empty string leaves a field blank, which the validation test
     * relies on.
     */
    private void fill(String name, String surname, String email, String phone, String tckn, String message) {
        int[] fields = {R.id.photo_activity_editText_name, R.id.photo_activity_editText_surname, R.id.photo_activity_editText_email,
                R.id.photo_activity_editText_phone, R.id.photo_activity_editText_tckn, R.id.photo_activity_editText_message};
        String[] values = {name, surname, email, phone, tckn, message};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
    }

    /** Taps the add photo button and the chooser's row (0 gallery, 1 camera); gives the request made. */
    private ShadowActivity.IntentForResult addPhoto(int source) {
        form.findViewById(R.id.photo_activity_add_photo).performClick();
        // Row 0 of the chooser picks from the gallery and row 1 starts the camera; the tests
        // expect request codes 2 and 1 for these.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        shadowOf(form).getNextStartedActivity(); // the same start, off the list of started activities
        return shadowOf(form).getNextStartedActivityForResult();
    }

    /**
     * A small solid-colour PNG is enough, since the tests only check that the image is shown and
     * sent. The stream is closed here so the file or provider entry is complete before the app
     * reads it.
     */
    private static void writeImage(OutputStream out, int color) throws Exception {
        Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Sends the form and gives the GPS location it waits for. */
    private void sendFrom(double latitude, double longitude) throws Exception {
        form.findViewById(R.id.photo_activity_send).performClick();
        // The fix is made for the GPS provider, the one enabled in openForm, so it reaches the
        // form's location listener.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(locations).simulateLocation(here);
    }

    private Map<String, String> stored() throws Exception {
        // Waits until exactly one complaint is stored and returns its field map, keyed by the
        // service's field names such as Adi or GuvenlikKodu. A second stored complaint would keep
        // the condition false.
        Jobs.waitFor(() -> city.server.complaints.size() == 1);
        return city.server.complaints.values().iterator().next();
    }

    @Test
    public void complaintWithAGalleryPhotoIsStoredAndItsTrackingDetailsMailed() throws Exception {
        // The mail.outbox property points the app's outgoing mail at this temporary file, so the
        // tracking mail can be read without a mail server.
        File outbox = File.createTempFile("outbox", ".txt");
        System.setProperty("mail.outbox", outbox.getPath());
        assertEquals("Şikayet Talebi", text(form.findViewById(R.id.photo_activity_cek_gonder_title)));
        ShadowActivity.IntentForResult pick = addPhoto(0);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Gallery picks use request code 2; the camera test below expects 1.
        assertEquals(2, pick.requestCode);
        File photo = new File(app.getFilesDir(), "photo.png");
        writeImage(new FileOutputStream(photo), Color.RED);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ViewGroup strip = form.findViewById(R.id.photo_activity_lnr_image_container);
        // The thumbnail and its image are not in place at once, so the test polls until the strip
        // has one child and its image view has a drawable.
        Jobs.waitFor(() -> strip.getChildCount() == 1
                && ((ImageView) strip.findViewById(R.id.photo_activity_image_item_circleImageView)).getDrawable() != null);

        // The message holds <, > and &. The later checks show these survive the XML request, the
        // storage and the status lookup unchanged rather than escaped.
        fill("Ayşe", "Yılmaz", "ayse@example.com", "5321234567", "10000000146", "Kaldırım <kırık> & tehlikeli");
        sendFrom(38.37, 34.03);
        // The success dialog is read first; its text can only be checked once stored() has given
        // the tracking number and security code.
        String done = Jobs.dialogMessage();
        Map<String, String> complaint = stored();
        String trackingNo = city.server.complaints.keySet().iterator().next();
        // The expected text joins the form's success string with the tracking number and the
        // stored security code, so any change to that wording or spacing fails here.
        assertEquals(form.getString(R.string.complete_messages_send_form) + "\n Takip Numarası: " + trackingNo
                + "\nGüvenlik Kodu:" + complaint.get("GuvenlikKodu"), done);
        // Joining the six stored fields with | checks them in one assertion and shows which one
        // differs on failure.
        assertEquals("Ayşe|Yılmaz|10000000146|Kaldırım <kırık> & tehlikeli|5321234567|ayse@example.com", String.join("|",
                complaint.get("Adi"), complaint.get("Soyadi"), complaint.get("TCKimlikNo"), complaint.get("Dusunceler"),
                complaint.get("Telefon"), complaint.get("Email")));
        // files counts the attachments, and each fileN value is name:base64. The name embeds the
        // tracking number and a zero-based index.
        assertEquals("1", complaint.get("files"));
        String[] file = complaint.get("file1").split(":");
        assertEquals("resim_" + trackingNo + "_0.jpg", file[0]);
        byte[] jpeg = Base64.decode(file[1], Base64.DEFAULT);
        // Masking with 0xFF undoes sign extension: byte -1 becomes 255, shifted to 0xFF00, OR 0xD8
        // gives 0xFFD8. That is the JPEG start-of-image marker, so the PNG written above is sent
        // as a JPEG.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));

        // Pressing done on the success dialog closes the form. The mail may not be written yet, so
        // the test polls the outbox for the tracking number.
        Jobs.pressDialog(R.id.budget_inform_dialog_btn_done);
        assertTrue(form.isFinishing());
        Jobs.waitFor(() -> read(outbox).contains("Takip No : " + trackingNo));
        String mail = read(outbox);
        assertTrue(mail.contains("To: ayse@example.com"));
        assertTrue(mail.contains("Çek Gönder kullanarak iletmiş olduğunuz şikayetin takibi için;"));
        assertTrue(mail.contains("Güvenlik Kodu: " + complaint.get("GuvenlikKodu")));

        // Tracking starts from the options screen again. The query screen takes the number and
        // starts the result screen, which shows the original message and, for a fresh complaint,
        // the not-started status.
        Robolectric.buildActivity(OptionsActivity.class).setup().get().findViewById(R.id.options_activity_sikayet_takip_btn).performClick();
        Activity tracking = Jobs.open(Jobs.nextStarted());
        ((EditText) tracking.findViewById(R.id.sikayet_takip_query_takip_no)).setText(trackingNo);
        tracking.findViewById(R.id.sikayet_takip_query_btn).performClick();
        Activity status = Jobs.open(Jobs.nextStarted());
        assertEquals("Kaldırım <kırık> & tehlikeli", text(status.findViewById(R.id.sikayet_takip_result_mesaj)));
        assertEquals("BAŞLATILMAMIŞ", text(status.findViewById(R.id.sikayet_takip_result_sonuc)));
    }

    /** The outbox as a mail reader reads it: quoted-printable undone, then UTF-8. */
    private static String read(File file) {
        // The outbox is read through a quoted-printable decoder, because non-ASCII letters such as
        // Ç would otherwise appear as =XX sequences; the decoded bytes are UTF-8.
        try (InputStream in = MimeUtility.decode(Files.newInputStream(file.toPath()), "quoted-printable")) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void cameraAndGalleryPhotosAreAllSentAndSuccessShownOnce() throws Exception {
        // A camera activity with an ACTION_IMAGE_CAPTURE filter in the default category lets the
        // capture intent resolve, so choosing row 1 starts it for a result.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        ShadowActivity.IntentForResult capture = addPhoto(1);
        assertEquals(1, capture.requestCode);
        // The camera is told to write to a content URI of the app's own provider; the test writes
        // the image there itself, as a camera would.
        Uri target = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.valderix.aksaray.provider", target.getAuthority());
        writeImage(app.getContentResolver().openOutputStream(target), Color.BLUE);
        // The camera result carries no data, so the form has to use the output URI it handed out.
        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult pick = addPhoto(0);
        // Picking that same URI from the gallery adds a second photo, so the strip holds two
        // thumbnails.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(target));
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.photo_activity_lnr_image_container)).getChildCount());

        fill("Ali", "Kaya", "ali@example.com", "5320000000", "12345678950", "Su borusu patladı");
        sendFrom(38.36, 34.02);
        // Waits until the stored complaint reports two files; the empty-map check keeps
        // iterator().next() from throwing before anything is stored.
        Jobs.waitFor(() -> "2".equals(city.server.complaints.isEmpty() ? null : city.server.complaints.values().iterator().next().get("files")));
        Map<String, String> complaint = stored();
        String trackingNo = city.server.complaints.keySet().iterator().next();
        // Sets make the check independent of which photo became file1 and which became file2.
        assertEquals(new TreeSet<>(Arrays.asList("resim_" + trackingNo + "_0.jpg", "resim_" + trackingNo + "_1.jpg")),
                new TreeSet<>(Arrays.asList(complaint.get("file1").split(":")[0], complaint.get("file2").split(":")[0])));
        Jobs.dialogMessage();
        // After the success dialog, the pause and a waitFor whose condition is already true give
        // any duplicate success dialog time to appear. Counting the shown dialogs that start with
        // the success text must then give exactly one.
        Thread.sleep(300);
        Jobs.waitFor(() -> true);
        long successes = ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(R.id.budget_inform_dialog_messages) != null
                && text(dialog.findViewById(R.id.budget_inform_dialog_messages)).startsWith(form.getString(R.string.complete_messages_send_form))).count();
        assertEquals(1, successes);
    }

    @Test
    public void fieldsAreCheckedInOrderEachWithItsWarning() throws Exception {
        // Each row fills the form, sends it, and expects the warning for the first field still
        // missing or invalid, so the rows add one field at a time in the form's order of checks.
        // 10000000147 fails only the identity check; after 10000000146, only the message is
        // missing.
        String[][] steps = {
                {"", "", "", "", "", "", "Lütfen Ad alanını doldurunuz."},
                {"A", "", "", "", "", "", "Lütfen Soyad alanını doldurunuz."},
                {"A", "B", "", "", "", "", "Lütfen E-mail alanını doldurunuz."},
                {"A", "B", "a@b.c", "", "", "", "Lütfen Telefon alanını doldurunuz."},
                {"A", "B", "a@b.c", "5", "", "", "Lütfen Kimlik Numarası alanını doldurunuz."},
                {"A", "B", "a@b.c", "5", "10000000147", "", "Lütfen Geçerli Bir Kimlik Numarası Giriniz"},
                {"A", "B", "a@b.c", "5", "10000000146", "", "Lütfen Mesaj alanını doldurunuz."}};
        for (String[] step : steps) {
            fill(step[0], step[1], step[2], step[3], step[4], step[5]);
            form.findViewById(R.id.photo_activity_send).performClick();
            assertEquals(step[6], Jobs.dialogMessage());
        }
        EditText phone = form.findViewById(R.id.photo_activity_editText_phone);
        // A leading 0 is refused as it is typed, with no send click: the warning appears and the
        // field is emptied.
        phone.setText("0532");
        assertEquals("Telefon Numaranızı Başında 0 Olmadan Giriniz", Jobs.dialogMessage());
        assertEquals("", phone.getText().toString());
        // No step got past validation, so nothing reached the server.
        assertTrue(city.server.complaints.isEmpty());
    }

    @Test
    public void withoutPhotosTheFormAsksFirstThenSends() throws Exception {
        fill("Ali", "Kaya", "ali@example.com", "5320000000", "12345678950", "Çukur var");
        sendFrom(38.36, 34.02);
        // With no photo attached, the location fix leads to a confirmation question instead of a
        // send. Nothing is stored until its done button is pressed, and then files is 0.
        assertEquals(form.getString(R.string.send_form_without_photo), Jobs.dialogMessage());
        assertTrue(city.server.complaints.isEmpty());
        Jobs.pressDialog(R.id.budget_inform_dialog_btn_done);
        assertEquals("0", stored().get("files"));
        assertTrue(Jobs.dialogMessage().startsWith(form.getString(R.string.complete_messages_send_form)));
    }

    @Test
    public void withGpsOffTheFormOffersTheLocationSettings() throws Exception {
        // With GPS off, pressing send shows an alert instead of waiting for a fix; its positive
        // button starts the system location settings screen.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        form.findViewById(R.id.photo_activity_send).performClick();
        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().contains("Konum Bilgilerinizin Açık Olması"));
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, Jobs.nextStarted().getAction());
    }

    @Test
    public void anErrorStatusAndAnUnreachableServerAreBothReported() throws Exception {
        // The rule's server is stopped and a failing one takes its place. Attempt 0 gets that
        // server's response, and attempt 1, after it is stopped too, finds nothing listening. Both
        // attempts must end in the same default error message.
        city.server.stop();
        HttpServer failing = Jobs.failingServer();
        fill("Ali", "Kaya", "ali@example.com", "5320000000", "12345678950", "Çukur var");
        for (int attempt = 0; attempt < 2; attempt++) {
            sendFrom(38.36, 34.02);
            // The first dialog each time is the no-photo question; pressing done makes the form
            // send.
            Jobs.dialogMessage();
            Jobs.pressDialog(R.id.budget_inform_dialog_btn_done);
            assertEquals(form.getString(R.string.default_server_error_messages), Jobs.dialogMessage());
            if (attempt == 0) {
                failing.stop(0); // the next attempt finds no server there
            }
        }
    }

    @Test
    public void aPhotoThatCanNoLongerBeReadIsReportedNotSent() throws Exception {
        ShadowActivity.IntentForResult pick = addPhoto(0);
        File photo = new File(app.getFilesDir(), "gone.png");
        writeImage(new FileOutputStream(photo), Color.GREEN);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked file is deleted before sending, so reading it fails. The form reports the
        // default error, yet a complaint with zero files is stored. No no-photo question comes
        // first, because the strip still holds the thumbnail.
        assertTrue(photo.delete());
        fill("Ali", "Kaya", "ali@example.com", "5320000000", "12345678950", "Çukur var");
        sendFrom(38.36, 34.02);
        assertEquals(form.getString(R.string.default_server_error_messages), Jobs.dialogMessage());
        assertEquals("0", stored().get("files"));
    }

    @Test
    public void theLocationUpdatesStartedOnPermissionStopWithTheForm() {
        // The form is built directly and gets location through the permission callback. Exactly
        // one update listener must then be registered, and pause, stop and destroy must remove it.
        ActivityController<PhotoActivity> screen = Robolectric.buildActivity(PhotoActivity.class).setup();
        screen.get().onRequestPermissionsResult(99, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void identityNumberNeedsElevenDigitsAndBothCheckDigits() {
        // Under the usual rule for this number, the odd-position digits of 10000000146 (1,0,0,0,1)
        // sum to 2 and the even ones to 0. 2×7−0 = 14 gives the tenth digit 4, and the first ten
        // digits sum to 6, the eleventh. A wrong last digit, ten digits, or a leading 0 must each
        // fail.
        assertTrue(PhotoActivity.isValidTckn("10000000146"));
        assertFalse(PhotoActivity.isValidTckn("1000000014"));
        assertFalse(PhotoActivity.isValidTckn("10000000147"));
        assertFalse(PhotoActivity.isValidTckn("01000000146"));
    }
}
