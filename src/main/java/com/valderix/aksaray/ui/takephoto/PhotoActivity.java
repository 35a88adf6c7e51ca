/*
 * Collects a complaint form with optional photos and sends it to a SOAP web service in a fixed
 * chain of calls. The send button checks location permission and GPS, then validateAndSubmit
 * checks the fields, gets a position and calls submitComplaint. submitComplaintRequest posts the
 * form and stores the returned tracking number; requestSecurityCode then fetches a security code
 * for it. If photos were picked, each is compressed and uploaded by its own ImageUploadTask. When
 * the last upload or the security code arrives, a dialog shows both values, closes the screen and
 * emails them to the user.
 */
package com.valderix.aksaray.ui.takephoto;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import soap.model.FileAttachment;
import soap.model.ComplaintData;

import soap.envelope.ComplaintEnvelopes;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.common.IEditText;
import com.evsanor.iframework.common.callback.Callback;
import com.evsanor.iframework.common.callback.Notifier;
import com.evsanor.iframework.network.HttpClient;
import com.evsanor.iframework.network.ResponseCallback;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;
import com.valderix.aksaray.ui.ebelediye.pharmacy.LocationFinder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Screen state lives in instance fields that the network callbacks and async tasks read later, so
 * their values must be set before the step that needs them runs.
 */
public class PhotoActivity extends BaseActivity {

    //region Variables
    private AlertDialog chooserDialog;
    /**
     * Set by openCamera before the capture intent starts, because a capture with EXTRA_OUTPUT
     * gives the result back as a file at this URI rather than in the result intent;
     * onActivityResult reads it under request code 1.
     */
    private Uri cameraImageUri;
    /**
     * Picked photos keyed by the photoIndex value at the time each was added, so keys run 0, 1, 2…
     * in order; onCreate replaces this map with an empty one.
     */
    private HashMap<Integer, Uri> selectedPhotos = new HashMap<Integer, Uri>();
    private LocationManager locationManager;
    private HorizontalScrollView horizontalScroll;
    private LinearLayout imageContainer;
    /**
     * Next key for selectedPhotos and, because it is only incremented once per added photo, also
     * the photo count that handleImageUploadResponse compares against to find the last upload.
     */
    private int photoIndex = 0;
    private IEditText nameField = null;
    private IEditText surnameField = null;
    private IEditText emailField = null;
    private IEditText phoneField = null;
    private IEditText messageField = null;
    private IEditText tcknField = null;
    /**
     * Filled by parseTrackingNumber from the insert response; requestSecurityCode, every upload
     * and the mail all read it afterwards.
     */
    private String trackingNumber = "";
    /**
     * Filled by parseSecurityCode; the uploads, the success dialog and the mail include it.
     */
    private String securityCode = "";
    /**
     * Read from the launching intent's "titleType" extra; only the value 1 selects the alternative
     * screen title.
     */
    private int titleType = 0;
    /**
     * Sent as the form's address field. Starts as "0"; becomes "latitude,longitude" from
     * LocationFinder, "0,0" when the user skips GPS, or a map-URL string built by the GPS
     * listener.
     */
    private String location = "0";
    /**
     * Number of upload responses already accepted; compared with photoIndex - 1 before being
     * incremented.
     */
    private int uploadedCount = 0;
    /**
     * Copied from the e-mail field in SendTrackingMailTask.onPreExecute so the background thread
     * does not read the view.
     */
    private String userEmail = "";
    /**
     * Created only after location permission is granted through request 99; onDestroy unregisters
     * it when present.
     */
    private LocationListener locationListener;
    //endregion

    public static String compressToBase64(Bitmap bitmap) {
        // The stream is reassigned in the catch block so the lower-quality retry does not append
        // to bytes from the failed attempt.
        ByteArrayOutputStream byteArrayInputStream = new ByteArrayOutputStream();
        String encoded = "";
        try {
            // JPEG quality 50 first; if encoding runs out of memory the whole compress-and-encode
            // is repeated at quality 40.
            int quality = 50;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayInputStream);
            byte[] bytes = byteArrayInputStream.toByteArray();
            // Base64.DEFAULT breaks the output into lines, and that text is what is placed in the
            // upload envelope.
            encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (OutOfMemoryError memErr) {
            int quality = 40;
            byteArrayInputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayInputStream);
            byte[] bytes = byteArrayInputStream.toByteArray();
            encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return encoded;
    }

    private void addPhotoThumbnail(Uri uri) {
        // Inflated with no parent, so the root's layout params come from imageContainer when it is
        // added below.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.photo_activity_image_item, null);
        ImageView circleImageView = layout.findViewById(R.id.photo_activity_image_item_circleImageView);

        // Picasso loads the URI off the main thread and scales it to a 400×400 center crop,
        // keeping full-size photos out of the thumbnail row.
        RequestCreator creator = Picasso.get().load(uri);
        creator.resize(400, 400);
        creator.centerCrop();
        creator.into(circleImageView);

        imageContainer.addView(layout);

        // The scroll is posted so it runs after the new thumbnail has been laid out; scrolling
        // right away would stop at the old right edge.
        horizontalScroll.post(new Runnable() {
            @Override
            public void run() {
                horizontalScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Cuts the text between the opening and closing BelgeGuvenlikKoduResult tags out of the raw
     * response, e.g. "…<BelgeGuvenlikKoduResult>ABC</BelgeGuvenlikKoduResult>…" gives "ABC",
     * stores it in securityCode and returns it. Otherwise shows a warning and returns "".
     */
    private String parseSecurityCode(String response) {
        System.out.println("repsonse =" + response);
        String belgeGuvenlikKodu = "";
        if (response != null && !response.equalsIgnoreCase("") && response.contains("BelgeGuvenlikKoduResult")) {
            if (response.contains("BelgeGuvenlikKoduResult")) {
                // Splitting on the opening tag leaves the tag's content and everything after it in
                // element 1; splitting that on the closing tag leaves just the content in element
                // 0.
                String[] splitted = response.split("<BelgeGuvenlikKoduResult>");
                splitted = splitted[1].split("</BelgeGuvenlikKoduResult>");
                if (splitted.length > 0) {
                    belgeGuvenlikKodu = splitted[0];
                    securityCode = belgeGuvenlikKodu;
                    System.out.println("belgeGuvenlikKodu =" + belgeGuvenlikKodu);
                    Log.e("belgeGuvenlikKodu", "ALINDII");
                    return belgeGuvenlikKodu;
                }
            }
            handleServerError();
        } else {
            showWarning(getString(R.string.default_server_error_messages));
        }
        return belgeGuvenlikKodu;
    }

    /**
     * Runs once per photo upload response. Only the response that finds uploadedCount equal to
     * photoIndex - 1 ends the flow; e.g. with three photos the third accepted response sees 2 == 3
     * - 1. It is synchronized so the comparison and increment happen together if callbacks arrive
     * on more than one thread.
     */
    private synchronized void handleImageUploadResponse(String response) {
        if (response != null && !response.equalsIgnoreCase("") && response.contains("InsertSikayetDocResult")) {
            if (response.contains("InsertSikayetDocResult")) {
                String[] splitted = response.split("<InsertSikayetDocResult>");
                splitted = splitted[1].split("</InsertSikayetDocResult>");
                if (splitted.length > 0) {
                    String belgeNo = splitted[0];
                    // The check comes before the increment, so it tests how many responses were
                    // accepted before this one.
                    if (uploadedCount == photoIndex - 1) {
                        hideProgress();
                        showSuccessAndFinish();
                    }
                    uploadedCount++;
                    return;
                }
            }
            // A response that carries the result marker but yields no value, or lacks the marker,
            // hides the progress and warns; uploadedCount is left unchanged, so the success dialog
            // is not reached through this path.
            handleServerError();
        } else {
            handleServerError();
        }
    }

    /**
     * Extracts the InsertSikayetResult value from the insert response and stores it in
     * trackingNumber. The outer check looks for the response element and the inner one for the
     * result element; if either is missing, the server-error warning is shown and "" is returned.
     */
    private String parseTrackingNumber(String response) {
        System.out.println("repsonse =" + response);
        String belgeNo = "";
        if (response != null && !response.equalsIgnoreCase("") && response.contains("InsertSikayetResponse")) {
            if (response.contains("InsertSikayetResult")) {
                String[] splitted = response.split("<InsertSikayetResult>");
                splitted = splitted[1].split("</InsertSikayetResult>");
                if (splitted.length > 0) {
                    belgeNo = splitted[0];
                    trackingNumber = belgeNo;
                    System.out.println("belge no =" + belgeNo);
                    Log.e("sikayetHandleResponse", "CALISTII");
                    return belgeNo;
                }
            } else {
                handleServerError();
            }
        } else {
            handleServerError();
            return "";
        }
        return belgeNo;
    }

    /**
     * Checks an 11-character string of digits against three check-digit rules. Example
     * "10000000078": digit sum minus the last digit is 8, and 8 % 10 equals the last digit 8; odd
     * positions sum to 1 and even to 0, so (1*7 + 0*9) % 10 = 7 equals the tenth digit; (1*8) % 10
     * = 8 equals the last digit. Any other length returns false before any parsing.
     */
    public static boolean isValidTckn(String s) {
        if (s.length() != 11) // TCKN 11 hane olmalıdır
            return false;

        int[] rakamlar = new int[11];
        int pek = 0;
        for (int i = 0; i < 11; i++) {
            // Each character is turned into its digit value; pek first collects the sum of all
            // eleven digits.
            rakamlar[i] = Integer.parseInt(String.valueOf(s.charAt(i)));
            pek += rakamlar[i];
        }

        // İlk 10 hanenin toplamının 10'a bölümünden kalan 11. haneyi vermelidir
        if ((pek - rakamlar[10]) % 10 != rakamlar[10]) {
            return false;
        }

        // 10. hanenin kuralı
        // 1, 3, 5, 7, 9. hane rakamları toplamının 7 katı ile 2, 4, 6, 8. hane
        // rakamları toplamının 9 katının toplamının 10'a bölümünden kalan
        // 10. haneyi vermelidir
        if (((rakamlar[0] + rakamlar[2] + rakamlar[4] + rakamlar[6] + rakamlar[8]) * 7
                + (rakamlar[1] + rakamlar[3] + rakamlar[5] + rakamlar[7]) * 9) % 10 != rakamlar[9]) {
            return false;
        }

        // 11. hanenin kuralı
        // 1, 3, 5, 7, 9. hane rakamları toplamının 8 katının 10'a bölümünden kalan 11. hanedir
        pek = (rakamlar[0] + rakamlar[2] + rakamlar[4] + rakamlar[6] + rakamlar[8]) * 8; // 1,3,5,7,9
        // pek is reused here: it now holds eight times the odd-position sum, reduced to its last
        // digit.
        pek = pek % 10;
        if (pek != rakamlar[10]) {
            return false;
        }

        return true;
    }

    /**
     * Shared by every failure path: it stops the progress indicator before the warning so the
     * screen is not left blocked.
     */
    private void handleServerError() {
        hideProgress();
        showWarning(getString(R.string.default_server_error_messages));
    }

    /**
     * With photos the request starts at once. Without photos the user must confirm sending without
     * them; only the confirming Notifier submits, while the second callback does nothing, so the
     * form stays open for editing.
     */
    private void submitComplaint() {
        if (selectedPhotos != null && selectedPhotos.size() != 0) {
            showProgress();
            submitComplaintRequest();
        } else {
            showConfirmation("" + getString(R.string.send_form_without_photo), new Notifier() {
                @Override
                public void onNotify() {
                    showProgress();
                    submitComplaintRequest();
                }
            }, new Callback() {
                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Checks the fields in order and shows the first matching message, so only one problem is
     * reported per tap. When all pass, it gets a location first, because submitComplaintRequest
     * sends the location field as the address.
     */
    private void validateAndSubmit() {
        final String message;
        if (nameField.getText().toString().equalsIgnoreCase("")) {
            message = "Lütfen Ad alanını doldurunuz.";
        } else if (surnameField.getText().toString().equalsIgnoreCase("")) {
            message = "Lütfen Soyad alanını doldurunuz.";
        } else if (emailField.getText().toString().equalsIgnoreCase("")) {
            message = "Lütfen E-mail alanını doldurunuz.";
        } else if (phoneField.getText().toString().equalsIgnoreCase("")) {
            message = "Lütfen Telefon alanını doldurunuz.";
        } else if (phoneField.getText().toString().substring(0, 1).equals("0")) {
            message = "Telefon Numaranızı Başında 0 olmadan yazınız.";
                } else if (tcknField.getText().toString().equalsIgnoreCase("")) {
            message = "Lütfen Kimlik Numarası alanını doldurunuz.";
        } else if (!isValidTckn(tcknField.getText().toString())) {
            message = "Lütfen Geçerli Bir Kimlik Numarası Giriniz";
        } else if (messageField.getText().toString().equalsIgnoreCase("")) {
            message = "Lütfen Mesaj alanını doldurunuz.";
        } else {
            // GPS is checked again here even though the send button tests it, since this method
            // can be reached again after the user returns from settings.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showProgress();
                LocationFinder.LocationCallback locationCallback = new LocationFinder.LocationCallback() {
                    @Override
                    public void onLocationFound(Location location) {
                        // Stored as "latitude,longitude" with no spaces; progress is hidden before
                        // submitComplaint, which shows its own progress or a confirmation.
                        PhotoActivity.this.location = "" + location.getLatitude() + "," + location.getLongitude();
                        hideProgress();
                        submitComplaint();
                    }
                };

                new LocationFinder().requestLocation(this, locationCallback);
            } else {
                // The Notifier only opens the location settings screen and does not submit; the
                // second callback submits with the "0,0" placeholder position.
                showConfirmation(getString(R.string.gps_privacy_message), new Notifier() {
                    @Override
                    public void onNotify() {
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }, new Callback() {
                    @Override
                    public void onComplete() {
                        location = "0,0";
                        submitComplaint();
                    }
                });
            }
            return;
        }
        showWarning(message);
    }

    /**
     * Creates an empty JPEG file in the app-specific pictures directory for the camera to write
     * into. File.createTempFile inserts a generated part between prefix and suffix, so two photos
     * taken in the same second still get different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        image.getAbsolutePath();
        return image;
    }

    /**
     * Second request of the chain; needs trackingNumber to be set already, so it is only called
     * from the insert response handler. On a code, it either finishes right away when no photos
     * were picked or starts the uploads.
     */
    private void requestSecurityCode() {
        HttpClient.send("http://203.0.113.10:9002/onlineservice.asmx", ComplaintEnvelopes.belgeGuvenlikKoduEnvelope(trackingNumber), new ResponseCallback() {
            @Override
            public void onFailure(IOException ex) {
                Log.e("ex", ex.getMessage());
                handleServerError();
            }

            @Override
            public void onSuccess(String response) {
                Log.e("", "");
                String fetchedSecurityCode = parseSecurityCode(response);
                // parseSecurityCode returns "" on any parse failure, which is treated as a server
                // error here.
                if (fetchedSecurityCode.equals("")) {
                    handleServerError();
                } else if (selectedPhotos == null || selectedPhotos.size() == 0) {
                    showSuccessAndFinish();
                } else {
                    uploadAllPhotos();
                }
            }
        });
    }

    /**
     * Offers gallery or camera. Each choice first checks its permission; when that returns false
     * the permission request's result handler reopens this dialog (storage) or opens the camera
     * (camera).
     */
    private void showPhotoSourceDialog() {
        CharSequence[] items = new CharSequence[2];
        items[0] = " Galeri ";
        items[1] = " Kamera ";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Yükleyeceğiniz Yeri Seçiniz");
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        if (checkStoragePermission()) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Request code 2 marks a gallery pick in onActivityResult.
                            startActivityForResult(photoPickerIntent, 2);
                            dialog.dismiss();
                        }
                        break;
                    case 1:
                        dialog.dismiss();
                        if (checkCameraPermission()) {
                            openCamera();
                            dialog.dismiss();
                        }
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
                // chooserDialog is assigned before show(), so it is set by the time any item is
                // tapped; the dialog closes whatever was picked.
                chooserDialog.dismiss();
            }
        });

        chooserDialog = builder.create();
        chooserDialog.show();
    }

    /**
     * First network step: builds the form from the fields and the current location, then posts the
     * insert envelope. A failure at any point ends in handleServerError; success hands over to
     * requestSecurityCode.
     */
    private void submitComplaintRequest() {
        final ComplaintData requestData = new ComplaintData();
        requestData.phone = phoneField.getText().toString();
        requestData.email = emailField.getText().toString();
        requestData.opinions = messageField.getText().toString();
        requestData.firstName = nameField.getText().toString();
        requestData.lastName = surnameField.getText().toString();
        requestData.identityNo = tcknField.getText().toString();
        requestData.fullAddress = location;

        HttpClient.send("http://203.0.113.10:9002/onlineservice.asmx", ComplaintEnvelopes.insertComplaintEnvelope(requestData), new ResponseCallback() {
            @Override
            public void onFailure(IOException ex) {
                Log.e("ex", ex.getMessage());
                handleServerError();
            }

            @Override
            public void onSuccess(String response) {
                Log.e("", "");
                // This local shadows the field, but parseTrackingNumber has already written the
                // field that requestSecurityCode reads.
                String trackingNumber = parseTrackingNumber(response);
                Log.e("sikayetHandleResponse", "CALISACAKKK");
                if (trackingNumber.equals("")) {
                    handleServerError();
                } else {
                    requestSecurityCode();
                }
            }
        });
    }

    /**
     * Starts the system camera with request code 1, writing the photo to a new app file exposed
     * through a FileProvider content URI. If no app handles the capture intent, or the file cannot
     * be created, nothing happens.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                return;
            }
            // Continue only if the File was successfully created
            Uri photoURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".provider",
                    photoFile);
            cameraImageUri = photoURI;
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, 1);
        }
    }

    /**
     * Decodes each selected photo to a full-size Bitmap on the calling thread and starts one
     * ImageUploadTask per photo, passing the map key as the photo number. The tasks run
     * independently, so their responses can arrive in any order.
     */
    private void uploadAllPhotos() {
        for (Map.Entry<Integer, Uri> entry : selectedPhotos.entrySet()) {
            Uri uploadingImageUri = entry.getValue();
            InputStream iStream = null;
            try {
                // If the stream cannot be opened it stays null; BitmapFactory.decodeStream then
                // returns null and the photo falls into the error branch below.
                iStream = getContentResolver().openInputStream(uploadingImageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(iStream);
            // The stream is closed right after decoding because the Bitmap no longer needs it.
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (uploadingImageUri != null && bitmap != null) {
                new ImageUploadTask(bitmap, entry.getKey()).execute();
            } else {
                // A photo that cannot be read shows the server-error warning while uploads for the
                // other photos still go ahead.
                handleServerError();
            }
        }
    }

    /**
     * Final step of both paths: shows the tracking number and security code, then both dialog
     * callbacks close the activity and start the mail task. The fields are read when the task
     * runs, so they still hold these values.
     */
    private void showSuccessAndFinish() {
        showInformation(getString(R.string.complete_messages_send_form) + "\n Takip Numarası: " + trackingNumber + "\nGüvenlik Kodu:" + securityCode, new Notifier() {
            @Override
            public void onNotify() {
                finish();
                new SendTrackingMailTask().execute();
            }
        }, new Callback() {
            @Override
            public void onComplete() {
                finish();
                new SendTrackingMailTask().execute();
            }
        });
    }

    /**
     * Returns true only if CAMERA is already granted. Otherwise it requests it with code 101 and
     * returns false, and onRequestPermissionsResult opens the camera once the grant arrives.
     */
    public boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.camera_permission_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(PhotoActivity.this,
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                        101);
                            }
                        })
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        101);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true only if fine location is granted; otherwise asks with code 99 and returns
     * false, so the send button does nothing on that tap and must be tapped again after the grant.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.gps_permission_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(PhotoActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        99);
                            }
                        })
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);
            }
            return false;
        }
        return true;
    }

    /**
     * Guards the gallery pick; a grant through code 100 reopens the photo source dialog instead of
     * opening the gallery directly.
     */
    public boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.photo_permission_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(PhotoActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                        100);
                            }
                        })
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        100);
            }
            return false;
        }
        return true;
    }

    //region Overrides
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers add nothing, so photoIndex and the thumbnail row stay
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                Uri selectedImageUri = null;
                // Both branches take the picked image's URI from the result intent's data.
                if (Build.VERSION.SDK_INT < 19) {
                    selectedImageUri = data.getData();
                } else {
                    selectedImageUri = data.getData();
                    data.getFlags();
                }
                // The photo is stored under the current index before the index is advanced,
                // keeping keys dense from 0.
                selectedPhotos.put(photoIndex, selectedImageUri);
                addPhotoThumbnail(selectedImageUri);
                photoIndex++;
            } else if (requestCode == 1) {
                // The camera result intent is not used; the URI saved by openCamera identifies the
                // captured file.
                selectedPhotos.put(photoIndex, cameraImageUri);
                addPhotoThumbnail(cameraImageUri);
                photoIndex++;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity);

        CallHelper.setupCallButton(this);

        // The screen is kept on while this activity is visible, so it does not sleep during the
        // request and upload chain.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        locationManager = (LocationManager) getSystemService(this.LOCATION_SERVICE);

        TextView title = findViewById(R.id.photo_activity_cek_gonder_title);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            titleType = extras.getInt("titleType", 0);
        }
        // titleType 1 picks the complaint-request title; any other value, including a missing
        // extra, picks the default one.
        title.setText(getString(titleType == 1 ? R.string.cekgonder_sikayet_talebi : R.string.cekgonder));

        horizontalScroll = findViewById(R.id.photo_activity_horizontal_scroll);
        imageContainer = findViewById(R.id.photo_activity_lnr_image_container);
        imageContainer.removeAllViews();
        // Starts each creation with no photos, matching the emptied thumbnail container above.
        selectedPhotos = new HashMap<Integer, Uri>();

        ImageView addPhotoButton = findViewById(R.id.photo_activity_add_photo);
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoSourceDialog();
            }
        });

        //Text Fields
        nameField = findViewById(R.id.photo_activity_editText_name);
        surnameField = findViewById(R.id.photo_activity_editText_surname);
        emailField = findViewById(R.id.photo_activity_editText_email);
        phoneField = findViewById(R.id.photo_activity_editText_phone);
        tcknField = findViewById(R.id.photo_activity_editText_tckn);
        messageField = findViewById(R.id.photo_activity_editText_message);

        //Left Icon for Text Fields
        nameField.setLeftIcon(R.drawable.cekgonder_isim_icon);
        surnameField.setLeftIcon(R.drawable.cekgonder_isim_icon);
        emailField.setLeftIcon(R.drawable.cekgonder_mail_icon);
        phoneField.setLeftIcon(R.drawable.cekgonder_tel_icon);
        tcknField.setLeftIcon(R.drawable.cekgonder_isim_icon);
        messageField.setLeftIcon(R.drawable.cekgonder_mesaj_icon);

        //Add listener for telefon textvalue
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field calls this watcher again with empty text, which the length
                // check ignores, so the clear does not loop.
                if(s.toString().length() > 0) {
                    if(s.charAt(0) == '0'){
                        showWarning("Telefon Numaranızı Başında 0 Olmadan Giriniz");
                        phoneField.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Create instance of `InputMethodManager`
        InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        // hide keyboard
        inputMethodManager.hideSoftInputFromWindow(nameField.getWindowToken(), 0);

        TextView sendButton = findViewById(R.id.photo_activity_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked first, then GPS; only with both does validation start.
                // Without GPS the dialog offers the location settings screen and cancelling does
                // nothing.
                if (checkLocationPermission()) {
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        validateAndSubmit();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PhotoActivity.this);
                        builder.setMessage("Şikayet Talebinde Bulunabilmeniz için Konum Bilgilerinizin Açık Olması Gerekmektedir.");
                        builder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // On a grant, GPS updates start at most every 10 000 ms and 20 m of movement, and each
            // update overwrites the location field with a map-URL string built from latitude and
            // longitude.
            case 99: { // location permission
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, start location updates
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locationListener = new LocationListener() {
                            public void onLocationChanged(Location location) {
                                //once location updated, store it
                                if (location == null) {
                                    // A null location resets the field to the "0" start value.
                                    PhotoActivity.this.location = "0";
                                    return;
                                }
                                PhotoActivity.this.location = "https://www.google.com/maps/@" + location.getLatitude() + "," + location.getLongitude() + ",15z";
                            }

                            //not required, just ignore
                            @Override
                            public void onStatusChanged(String s, int i, Bundle bundle) {
                            }

                            //not required, just ignore
                            @Override
                            public void onProviderEnabled(String s) {
                            }

                            //not required, just ignore
                            @Override
                            public void onProviderDisabled(String s) {
                            }
                        };

                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 20.0F, locationListener);
                    }
                }
                break;
            }
            case 100: { // storage permission
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, show the photo source dialog again
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        showPhotoSourceDialog();
                    }
                }
                break;
            }
            case 101: { // camera permission
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, open the camera
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only a listener created in the permission callback is registered, so removal is skipped
     * otherwise.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
    //endregion

    private class ImageUploadTask extends AsyncTask<String, String, FileAttachment> {
        Bitmap bitmap;
        int photoNumber;
        /**
         * Each task fills its own request copy, so tasks do not share mutable request state.
         */
        ComplaintData requestData = new ComplaintData();

        public ImageUploadTask(Bitmap bitmap, int photoNumber) {
            this.bitmap = bitmap;
            this.photoNumber = photoNumber;
        }

        @Override
        protected FileAttachment doInBackground(String... strings) {
            FileAttachment attachment = new FileAttachment();
            // Named from the tracking number and the map key, e.g. tracking number 123 and photo
            // key 0 give "resim_123_0.jpg".
            attachment.fileName = "resim_" + trackingNumber + "_" + photoNumber + ".jpg";
            attachment.fileBytes = compressToBase64(bitmap);
            return attachment;
        }

        @Override
        protected void onPostExecute(FileAttachment fileAttachment) {
            super.onPostExecute(fileAttachment);
            if (fileAttachment != null) {
                try {
                    // HttpClient.send is called from onPostExecute, which runs on the main thread;
                    // the reply goes to the shared response handler that counts uploads.
                    HttpClient.send("http://203.0.113.10:9002/onlineservice.asmx", ComplaintEnvelopes.insertComplaintDocEnvelope(requestData, fileAttachment), new ResponseCallback() {
                        public void onFailure(IOException ex) {
                            Log.e("ex", ex.getMessage());
                            handleServerError();
                        }

                        @Override
                        public void onSuccess(String response) {
                            Log.e("", "");
                            handleImageUploadResponse(response);
                        }
                    });
                } catch (Exception e) {
                    Log.e("Hata", e.getMessage());
                    e.printStackTrace();
                }
            } else {
                Log.e("Sorun Olustu", "kontrol ediniz");
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            requestData.phone = phoneField.getText().toString();
            requestData.email = emailField.getText().toString();
            requestData.opinions = messageField.getText().toString();
            requestData.firstName = nameField.getText().toString();
            // The surname is sent as "-" in document requests, unlike the first request, which
            // sends the surname field.
            requestData.lastName = "-";
            requestData.identityNo = tcknField.getText().toString();
            // trackingNumber and securityCode are set before any task is started, since
            // uploadAllPhotos is only reached after the security code is parsed.
            requestData.no = trackingNumber;
            requestData.securityCode = securityCode;
            requestData.fullAddress = location;

        }
    }

    /**
     * Emails the tracking number and security code to the address typed in the form. It is started
     * after finish(), and the send runs on a background thread through an SMTP session with SSL
     * and password authentication.
     */
    private class SendTrackingMailTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            //Variables to hold mail properties
            String host = "mail.municipality.example", port = "465";
            final String user = "mobileapp@municipality.example";//change accordingly
            final String password = "YOUR_MAIL_PASSWORD";//change accordingly
            //Get the session object
            Properties props = new Properties();
            props.put("mail.smtp.host", host);
            props.put("mail.smtp.port", port);
            props.put("mail.smtp.ssl.enable", "true");
            props.put("mail.smtp.auth", "true");
            // The Authenticator supplies the account credentials whenever the session needs to log
            // in to the SMTP server.
            Session session = Session.getInstance(props,
                    new Authenticator() {
                        @Override
                        protected PasswordAuthentication getPasswordAuthentication() {
                            return new PasswordAuthentication(user, password);
                        }
                    });

            try {
                //Compose the message
                MimeMessage message = new MimeMessage(session);
                message.setFrom(new InternetAddress(user));
                // InternetAddress.parse splits a comma-separated list; an address it cannot parse
                // throws AddressException, a MessagingException, which the catch below only logs.
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(userEmail));
                message.setSubject("Şikayet Takibi Bilgilendirme");
                // The body is sent as UTF-8 HTML so the <br> tags become line breaks and Turkish
                // letters are kept.
                message.setContent(" Çek Gönder kullanarak iletmiş olduğunuz şikayetin takibi için; " +
                                "<br> Takip No : " + trackingNumber +
                                "<br>Güvenlik Kodu: " + securityCode +
                                "<br>Örnekkent Mobil Uygulama Platformu",
                        "text/html; charset=UTF-8");

                //Send the message
                Transport.send(message);
                //Show sendmail status in run tab
                System.out.println("Sent message successfully....");
            } catch (MessagingException e) {
                Log.e("MessagingException", e.getMessage());
            }

            // The result is not used; onPostExecute below does nothing with it.
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the background code reads
            // userEmail instead of the view.
            userEmail = emailField.getText().toString();
        }
    }
}
