/*
 * Opens one of several web portals in a full-screen WebView, choosing the address from the "from"
 * intent extra and passing the active patient's slug and the stored authorization as query
 * parameters. onCreate checks location access, loads the active patient profile, builds targetUrl,
 * configures the WebView and hands page, chrome and download events to handler classes that are
 * each given this activity. File-chooser results come back through onActivityResult, which passes
 * the chosen URIs to filePathCallback and then clears it. Both notification methods use the
 * "FileSaveChannel" channel and notification id 1, so a newer card notification replaces the one
 * before it.
 */
package com.peltezo.vidalhealth.Common.Activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import app.util.AppUtils;
import app.core.LocationTracker;
import app.ui.handlers.HraCancelDialogListener;
import app.ui.handlers.HraDownloadListener;
import app.ui.handlers.HraLocationSettingsListener;
import app.ui.handlers.HraWebChromeClient;
import app.ui.handlers.HraWebViewClient;
import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class HraWebActivity extends AppCompatActivity {

    public String targetUrl;
    public String sessionKey;
    public PatientModel patient;

    public WebView webView;
    public String patientSlug;
    /**
     * Pending result for a WebView file chooser. This class only reads it and nulls it, in
     * onActivityResult for request code 100, after delivering a value once.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * showPermissionDialog opens the settings screen only for request codes greater than this
     * value.
     */
    public static final int defaultCode = 0;
    public ProgressDialog progressDialog = null;
    public LocationTracker locationHelper;
    /**
     * Set to true in onCreate when the GPS prompt is shown. Nothing in this class reads it.
     */
    public boolean locationDialogShown = false;
    public String from = "";
    public String new_url = "";
    /**
     * Request code passed to showPermissionDialog. When the user comes back from app settings,
     * onActivityResult re-checks the camera and storage permissions under this code.
     */
    public int permissionRequestCode = 3;

    /**
     * On API 26 and above, creating a channel whose id already exists does not fail, so every
     * notification method can call this before posting. Older versions have no channels, so
     * nothing is done there.
     */
    public void createFileSaveChannel(Context context) {
        /**
         * Creates a channel specific to the application to display the notification
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Channel1";
            String description = "Channel Description";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("FileSaveChannel", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The view intent grants read access to the given URI. FLAG_UPDATE_CURRENT makes a
     * PendingIntent that matches this one take the new intent's contents. FLAG_IMMUTABLE stops the
     * receiver from changing it.
     */
    public final void showImageNotification(Context context, Uri imageUri) {
        createFileSaveChannel(context);


        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setDataAndType(imageUri, "image/*");
        viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                viewIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "FileSaveChannel")
                .setSmallIcon(R.drawable.app_icon_notification)
                .setContentTitle("Card Downloaded")
                .setContentText("Click to open card")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(1, builder.build());
    }

    /**
     * getUriForFile builds a content URI under the "<package>.provider" authority. It throws
     * IllegalArgumentException when the file is outside the paths that provider declares. The same
     * notification id 1 as showImageNotification is used, so either call replaces the other's
     * notification.
     */
    public final void showDownloadNotification(Context context, File downloadedFile) {
        createFileSaveChannel(context);

        Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", downloadedFile);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(imageUri, "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "FileSaveChannel")
                .setSmallIcon(R.drawable.app_icon_notification)
                .setContentTitle("Card Downloaded")
                .setContentText("Click to open card")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(1, builder.build());
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. For a code above zero the app-details
     * settings screen is started for result, so onActivityResult receives that same code when the
     * user returns. For zero or a negative code the button only closes the dialog.
     */
    public final void showPermissionDialog(String title, String message, final int REQUEST_PERMISSION_SETTING) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (REQUEST_PERMISSION_SETTING > defaultCode) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    intent.setData(Uri.fromParts("package", getPackageName(), null));

                    if(REQUEST_PERMISSION_SETTING == -1) {
                        startActivity(intent);
                    }
                    else {
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                    }
                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Handles three cases in order: a file-chooser result without a camera bitmap, a return from
     * app settings, and a file-chooser result carrying a bitmap, multiple files or a single data
     * URI. All other codes go to the superclass.
     */
    @SuppressLint("WrongThread")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Request 100 without a "data" bitmap extra means a file was picked rather than a
                // thumbnail taken. parseResult turns the result code and intent into URIs, or null
                // on cancel. Clearing the callback makes the second request-100 block below skip,
                // so control falls through to super.
                if (requestCode == 100 && !(intent != null && intent.getExtras() != null && intent.getExtras().get("data") != null)) {
                    if (filePathCallback == null) {
                        return;
                    }
                    // Use 'WebChromeClient.FileChooserParams.parseResult(resultCode, intent)' to get the file URI
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    filePathCallback = null;
                }
            }
            // On return from settings, the permissions are checked again. If any are still
            // missing, the dialog is shown again with the same code, so this repeats until the
            // user grants them or presses Cancel.
            if (requestCode == permissionRequestCode) {

                int cam = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                boolean hasCameraPermission = (cam == PackageManager.PERMISSION_GRANTED);
                boolean hasMediaAccess = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED);

                // Example: both camera and media denied gives separator "," and the text
                // "Camera,Files and Media". Only media denied gives "Files and Media" with no
                // comma.
                String deniedPermission="", separator = (hasCameraPermission)?("") : (",");
                if(!hasCameraPermission) deniedPermission += "Camera";
                if(!hasMediaAccess) deniedPermission += separator + "Files and Media";
                if(!hasMediaAccess || !hasCameraPermission)
                    showPermissionDialog("Permissions Required",(deniedPermission) +
                            " permission is required for this feature. Please enable it in your device settings.",
                            permissionRequestCode);
            }

            // results stays null on cancel or when the intent carries nothing usable. Passing null
            // still tells the WebView that the chooser has finished, and the callback is then
            // cleared.
            if (requestCode == 100 && filePathCallback != null) {
                Uri[] results = null;
                if (resultCode == RESULT_OK && intent != null) {
                    if (intent != null && (intent.getExtras() != null || intent.getClipData() != null || intent.getData() != null)) {
                        if (intent.getExtras() != null && intent.getExtras().get("data") != null) {
                            results = new Uri[1];
                            Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            // The camera thumbnail is inserted into the MediaStore images
                            // collection under the title "Title", and its content URI is returned
                            // to the page.
                            results[0] = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null));
                        } else if (intent.getClipData() != null) {
                            // A multiple selection arrives as ClipData, with one URI per item, in
                            // selection order.
                            final int numSelectedFiles = intent.getClipData().getItemCount();

                            results = new Uri[numSelectedFiles];

                            for (int i = 0; i < numSelectedFiles; i++) {
                                results[i] = intent.getClipData().getItemAt(i).getUri();
                            }
                        } else if (intent.getData() != null) {
                            String dataString = intent.getDataString();
                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                    }
                }
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            } else {
                // Results for other request codes, such as 3, reach the superclass here.
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception e) {
            // Any exception during handling is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hra_web);

        locationHelper = new LocationTracker(this);

        // Without fine-location permission, the permission is requested. With permission but GPS
        // off, a dialog is shown whose buttons are handled by the settings and cancel listener
        // classes.
        if(!CommonMethods.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION))
            CommonMethods.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        else if (!locationHelper.gpsEnabled){
            locationDialogShown = true;

            AlertDialog.Builder locationDialog = new AlertDialog.Builder(this);
            locationDialog.setMessage("Acme Wellness needs access to your location to proceed further");
            locationDialog.setPositiveButton("SETTINGS", new HraLocationSettingsListener(this));
            locationDialog.setNegativeButton("CANCEL", new HraCancelDialogListener(this));
            locationDialog.show();
        }

        // Reads the active profile from the local database. patient_slug, full_name and dob are
        // taken from it below.
        Constants.getDbHelper(HraWebActivity.this);
        patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();

        EcardHelper.getLoginValue(HraWebActivity.this, "login", "corporate_id");


        webView = findViewById(R.id.web_view);
        webView.setVisibility(View.VISIBLE);

        Intent i = getIntent();

        // "from" selects the portal, and "new_url" is used only by the two login-url cases. Both
        // stay "" when the intent lacks the extras.
        if(i != null) {
            if(i.getStringExtra("from") != null)
                from = i.getStringExtra("from");
            if(i.getStringExtra("new_url") != null)
                new_url = i.getStringExtra("new_url");
        }

        webView.setVisibility(View.VISIBLE);

        Constants.getDbHelper(HraWebActivity.this);
        patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();


        Context context = App.appContext;
        // Get the session key
        sessionKey = AppUtils.getAuthorization();

        // Get the patient slug
        patientSlug = patient.patient_slug;
        // Get the patient name and DOB
        String patientName =   "";
        // For "Asha Rao" the split gives firstName "Asha" and lastName "Rao", and patientName
        // stays "". A single word such as "Asha" is copied to patientName. None of these values,
        // nor dob, are added to targetUrl.
        if(patient.full_name != null){
            if(patient.full_name.contains(" ")){
                String[] name_array = patient.full_name.trim().split("\\s+");
                String firstName = name_array[0];
                String lastName = name_array.length > 1 ? name_array[1] : "";
            }else{
                patientName = patient.full_name;
            }
        }
        String dob =  patient.dob ;


        // Build the target URL
        if(from.equalsIgnoreCase("order_medicines_home")){
            targetUrl = "https://portal.example:7744/pharmacy_react/home/" +
                    "?key1=" + patientSlug +
                    "&key2=" + sessionKey +
                    "&key3=" + "https://portal.example:7744/" +
                    "&key4=" + "native";
        }else if(from.equalsIgnoreCase("order_medicines_femme")){
            targetUrl = "https://portal.example:7744/pharmacy_react/home/" +
                    "?key1=" + patientSlug +
                    "&key2=" + sessionKey +
                    "&key3=" + "https://portal.example:7744/" +
                    "&key4=" + "web";
        }else if(from.equalsIgnoreCase("pharmacy_loginurl")){
            targetUrl = new_url;
        }else if(from.equalsIgnoreCase("diagnostic_loginurl")){
            targetUrl = new_url;
        }else if(from.equalsIgnoreCase("hra")){
            targetUrl = "https://portal.example:7744/hra_react/home/" +
                    "?key1=" + patientSlug +
                    "&key2=" + sessionKey +
                    "&key3=" + "https://portal.example:7744/";
        }else if(from.equalsIgnoreCase("vidal_blogs")){
            targetUrl = "https://portal.example:7744/vidal_blogs/home/";
        }else if(from.equalsIgnoreCase("femme_connect")){
            targetUrl = "https://portal.example:7744/femme-app/femme_connect/" +
                    "?key1=" + patientSlug +
                    "&key2=" + sessionKey +
                    "&key3=" + "https://portal.example:7744/";
        }else if(from.equalsIgnoreCase("gp_quick_consultation")){
            targetUrl = "https://portal.example:7744/quick-consultation/home/" +
                    "?key1=" + patientSlug +
                    "&key2=" + sessionKey +
                    "&key3=" + "https://portal.example:7744/";
        }else if(from.equalsIgnoreCase("discount_card")){
            targetUrl = "https://portal.example:7744/discount_card/home/" +
                    "?key1=" + patientSlug +
                    "&key2=" + sessionKey +
                    "&key3=" + "https://portal.example:7744/";
        }else if(from.equalsIgnoreCase("opd")){
            // This address carries only the patient slug, as a path segment, with no session key.
            targetUrl = "https://pwa-staging.ekincare.com/pwa-sso/" + patientSlug;
        }

        // Load the target URL in the WebView
        String url = targetUrl;

        // Cross-origin access from file URLs is turned off, while file and content access stay on.
        // JavaScript, DOM storage, the database and geolocation are enabled for the web apps, and
        // geolocation data is stored in the app's files directory.
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webSettings.setBuiltInZoomControls(true);

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setGeolocationEnabled(true);

        // Passing true also clears the disk cache, so each opening fetches the portal's resources
        // again.
        webView.clearCache(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HraWebViewClient(HraWebActivity.this));
        WebChromeClient webChromeClient = new HraWebChromeClient(HraWebActivity.this);

        webView.setWebChromeClient(webChromeClient);

        webView.setDownloadListener(new HraDownloadListener(HraWebActivity.this));
        // The page is loaded only after the clients and the download listener are attached, so
        // events from the first page reach the handlers.
        webView.loadUrl(url);


    }




    /**
     * Not calling super means the system back button neither moves through WebView history nor
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
