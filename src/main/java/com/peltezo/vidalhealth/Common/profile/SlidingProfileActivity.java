/*
 * Shows a profile screen with the user name from the launching intent, the app version, an
 * eight-item shortcut grid and a bottom sheet that lists documents, and it handles logout.
 * onCreate reads stored policy and login values, binds the views, attaches click listeners built
 * with this activity and fills the grid adapter. Two inner AsyncTasks do the network work, and
 * each shows a non-cancelable progress dialog in onPreExecute and dismisses it in onPostExecute.
 * LogoutTask posts the device identifier and, on a successful reply, wipes stored preferences and
 * closes the screen. DocumentsFetchTask posts a form, appends the parsed entries to the shared
 * documents list and sets the RecyclerView adapter.
 */
package com.peltezo.vidalhealth.Common.profile;

import app.claims.upload.EcardHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.profile.details.BottomSheetToggleListener;
import app.profile.details.BottomSheetArrowCallback;
import app.profile.details.BackClickListener;
import app.profile.details.OpenTpaClickListener;
import app.profile.details.LogoutClickListener;
import app.profile.details.HideViewClickListener;
import app.profile.details.LogoutDismissListener;
import app.profile.details.ShowDialogRunnable;
import app.ui.profile.DocumentsAdapter;
import app.ui.profile.ProfileGridAdapter;
import app.call.net.ApiClient;
import app.text.CommonUtils;
import ui.callbacks.DocumentSelectionCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.model.ProfileGridModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public, and the listener, callback and inner task classes all receive this activity
 * or run inside it.
 */
public class SlidingProfileActivity extends AppCompatActivity implements DocumentSelectionCallback {

    public Activity activity;
    public TextView versionText;
    public GridView profileGrid;
    public TextView userNameText, viewProfileText;
    /**
     * selectedClaimType starts empty and is filled from the "login" preferences in onCreate; it is
     * later handed to every DocumentsAdapter that DocumentsFetchTask creates.
     */
    public String userName, selectedClaimType = "";
    public SharedPreferences preferences;
    public ImageView bottomSheetCloseImage, closeImage;
    public Button logoutButton;
    public RecyclerView documentsRecyclerView;
    /**
     * Each DocumentsFetchTask appends to this list and nothing here clears it, so entries pile up
     * across fetches and a repeated fetch lists the same documents twice.
     */
    public ArrayList<DocumentsModel> documents = new ArrayList<>();
    public CoordinatorLayout bottomLayout;
    /**
     * Read in onCreate from the "CommonMethods" preference file, and empty when that key was never
     * stored.
     */
    public String documentPolicySeqNum = "";
    public HashMap<String, String> params;
    /**
     * Loaded from the "server_count" flag in the "login" preferences; when true, onCreate rewrites
     * the stored server name.
     */
    public boolean hasMultipleServers = false;


    public BottomSheetBehavior bottomSheetBehavior;
    public RelativeLayout bottomSheetLayout;
    public View overlayView;

    /**
     * Empties six named preference files one after another. Each commit writes synchronously
     * before it returns, so the data is gone by the time LogoutTask calls finish() right after
     * this method.
     */
    public static void clearAllPreferences(SlidingProfileActivity slidingProfileActivity) {
        SharedPreferences.Editor editor = slidingProfileActivity.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        SharedPreferences.Editor editor2 = slidingProfileActivity.getSharedPreferences("home", Context.MODE_PRIVATE).edit();
        editor2.clear();
        editor2.commit();
        SharedPreferences.Editor editor3 = slidingProfileActivity.getSharedPreferences("topup", Context.MODE_PRIVATE).edit();
        editor3.clear();
        editor3.commit();
        SharedPreferences.Editor editor4 = slidingProfileActivity.getSharedPreferences("members", Context.MODE_PRIVATE).edit();
        editor4.clear();
        editor4.commit();
        SharedPreferences.Editor editor5 = slidingProfileActivity.getSharedPreferences("ecard", Context.MODE_PRIVATE).edit();
        editor5.clear();
        editor5.commit();
        SharedPreferences.Editor editor6 = slidingProfileActivity.getSharedPreferences("nonfloater", Context.MODE_PRIVATE).edit();
        editor6.clear();
        editor6.commit();
    }

    @Override
    public void onBackPressed() {
        // The transition is set after super.onBackPressed(), so the closing screen slides out to
        // the right while the previous one slides in from the left.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_profile);

        activity = SlidingProfileActivity.this;
        preferences = PreferenceManager.getDefaultSharedPreferences(SlidingProfileActivity.this);

        // Both values come from the "CommonMethods" file; a missing key yields "" rather than
        // null.
        String policyNum = getSharedPreferences("CommonMethods", Context.MODE_PRIVATE).getString("policy_num", "");
        documentPolicySeqNum = getSharedPreferences("CommonMethods", Context.MODE_PRIVATE).getString("document_policy_seq_num", "");
        hasMultipleServers = EcardHelper.getPrefBoolean(activity, "login", "server_count");

        // Whenever the multiple-servers flag is set, opening this screen resets the stored
        // server_name in "login" to "Domestic".
        if (hasMultipleServers)
            EcardHelper.putPrefString(activity, "login", "server_name", "Domestic");

        profileGrid = (GridView) findViewById(R.id.profileGrid);
        closeImage = (ImageView) findViewById(R.id.img_close);
        userNameText = (TextView) findViewById(R.id.txt_user_name);
        viewProfileText = (TextView) findViewById(R.id.txt_view_profile);
        logoutButton = (Button) findViewById(R.id.btnLogout);
        bottomLayout = findViewById(R.id.bottomLayout);
        bottomSheetCloseImage=findViewById(R.id.img_bottomsheet_close);

        bottomSheetLayout = findViewById(R.id.profile_bottom_sheet_layout);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the layout is a child of
        // a CoordinatorLayout with a bottom sheet behavior, so the XML structure must keep that
        // relationship.
        bottomSheetBehavior= BottomSheetBehavior.from(bottomSheetLayout);
        overlayView=findViewById(R.id.view);

        versionText = findViewById(R.id.txtVersionName);
        documentsRecyclerView = findViewById(R.id.profileDocRecyclerView);

        // The same user name shown in the header is also passed to ProfileGridAdapter below.
        userName = getIntent().getStringExtra("username");
        userNameText.setText(userName);
        closeImage.setOnClickListener(new BackClickListener(this));
        viewProfileText.setOnClickListener(new OpenTpaClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        bottomSheetCloseImage.setOnClickListener(new HideViewClickListener(this));

        // The add order fixes grid positions 0 to 7: bookings, documents, escalation, rate us,
        // FAQ, privacy policy, terms and change password. Escalation and privacy policy share one
        // icon.
        ArrayList<ProfileGridModel> profileGridModels = new ArrayList<>();
        profileGridModels.add(new ProfileGridModel(getResources().getString(R.string.bookings_txt), R.drawable.ic_booking));
        profileGridModels.add(new ProfileGridModel(getResources().getString(R.string.documents_txt), R.drawable.ic_profile_doc));
        profileGridModels.add(new ProfileGridModel(getResources().getString(R.string.escalation_txt), R.drawable.ic_profile_privacy));
        profileGridModels.add(new ProfileGridModel(getResources().getString(R.string.rate_us_txt), R.drawable.ic_profile_star));
        profileGridModels.add(new ProfileGridModel(getResources().getString(R.string.faq_txt), R.drawable.ic_profile_faq));
        profileGridModels.add(new ProfileGridModel(getResources().getString(R.string.privacy_policy_txt), R.drawable.ic_profile_privacy));
        profileGridModels.add(new ProfileGridModel(getResources().getString(R.string.tnc_txt), R.drawable.ic_profile_tnc));
        profileGridModels.add(new ProfileGridModel(getResources().getString(R.string.change_password_txt), R.drawable.ic_profile_pass));


        ProfileGridAdapter profileGridAdapter = new ProfileGridAdapter(this, profileGridModels, userName);
        profileGrid.setAdapter(profileGridAdapter);


        // Tapping the overlay and dragging the sheet are both routed to helper classes that
        // receive this activity.
        overlayView.setOnClickListener(new BottomSheetToggleListener(this));
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetArrowCallback(this));

        PackageInfo pInfo;
        try {
            // Reads this app's own package info. If the lookup fails, the exception is only logged
            // and the version text keeps its layout default.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText("Version : " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // All reads sit in a single try block, so an exception from any of them is logged and
            // onCreate still finishes. If the SelectedClaimType read succeeds, its value stays in
            // the field.
            String claimType = EcardHelper.getLoginValue(activity, "login", "ClaimType");
            selectedClaimType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
            String sfOracleEmp = EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
            boolean isItc = EcardHelper.getPrefBoolean(activity, "login", "is_itc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The length check guards grantResults[0], because the arrays are empty when the
        // permission request is interrupted.
        if (requestCode == 123 && grantResults.length > 0) {
            int writeExtStoragePermission = grantResults[0];
        }
    }

    /**
     * An inner class, so it can call the outer activity's getContentResolver() and finish(). The
     * caller supplies the URL that postJson targets.
     */
    public class LogoutTask extends AsyncTask {

        public Activity context;
        public String requestUrl = null;
        public ProgressDialog progressDialog;

        public LogoutTask(Activity context, String requestUrl) {

            this.context = context;
            this.requestUrl = requestUrl;
            // The dialog is built here with the given activity, so onPreExecute only has to
            // configure and show it.
            progressDialog = new ProgressDialog(this.context, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Object[] params) {


            JSONObject object = new JSONObject();
            try {
                // Sends the device's ANDROID_ID as device_identifier. If put fails, the exception
                // is logged and an empty JSON object "{}" is still posted.
                object.put("device_identifier", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Whatever postJson returns is handed to onPostExecute, which casts it to String.
            return ApiClient.postJson(context, requestUrl, object.toString());
        }

        @Override
        public void onPostExecute(Object resultObject) {
            super.onPostExecute(resultObject);
            String result = (String) resultObject;
            if (result != null) {
                // The two known error texts must match exactly, including the leading space in
                // this one. Any other non-null reply is treated as JSON.
                if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Error");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setMessage(" Oops!!! Something went wrong. Please try again later.");

                    // LogoutDismissListener receives the task, so the OK button's behaviour lives
                    // in that class.
                    builder.setPositiveButton("OK", new LogoutDismissListener(this));

                    AlertDialog errorDialog = builder.create();
                    // The dialog is shown through runOnUiThread on the task's activity.
                    context.runOnUiThread(new ShowDialogRunnable(this, errorDialog));
                } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.openBadConnectivityScreen(context, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
                else {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // getBoolean throws JSONException when SUCCESS is absent; that is caught,
                        // and the screen then stays open. When SUCCESS is false, nothing is
                        // cleared and the method falls through to ApiClient.logout().
                        boolean isSuccess = obj.getBoolean("SUCCESS");
                        if (isSuccess) {//Logout Success
                            // Order matters: the package-named and "VcGarvavo" files are cleared,
                            // then Constants data, then the six named files, and only after that
                            // does the screen close.
                            SharedPreferences prefs = App.appContext.getSharedPreferences(App.appContext.getPackageName(), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences prefs_fdp = App.appContext.getSharedPreferences(App.appContext.getPackageName() + "VcGarvavo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor_fdp = prefs_fdp.edit();
                            editor_fdp.clear();
                            editor_fdp.commit();
                            Constants.clearData(App.appContext);
                            clearAllPreferences(SlidingProfileActivity.this);
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // A null reply only raises a toast, and the code still continues to
                // ApiClient.logout() below.
                Toast.makeText(context, "No Data", Toast.LENGTH_LONG).show();
            }

            // Runs on every path: after a success, an error string, a parse failure or a null
            // reply.
            ApiClient.logout();


            try {
                // This is guarded because on the success path finish() has already been requested;
                // both a null dialog and one that is no longer showing are skipped.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

    /* Common Task to fetch Documents */
    public class DocumentsFetchTask extends AsyncTask {

        public Activity context;
        public String memberId = "", response = null;
        public HashMap<String, String> params = null;
        public ProgressDialog progressDialog;
        public String linkType = "";

        /**
         * Fetches the document list for the bottom sheet. linkType decides whether the reply's
         * "result" array is parsed at all.
         */
        public DocumentsFetchTask(Activity context, String memberId, HashMap<String, String> params, String linkType) {

            this.memberId = memberId;
            this.context = context;
            this.params = params;
            this.linkType = linkType;
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Object[] params) {

            // Appending "" turns a null reply into the text "null". parseResult then sees a
            // non-empty string, new JSONObject("null") throws, the exception is caught and the
            // adapter is still set with the existing list.
            response = ApiClient.postForm(context, memberId, this.params) + "";
            return response;
        }

        /* Parsing The Response Object*/
        @Override
        public void onPostExecute(Object resultObject) {
            super.onPostExecute(resultObject);
            String result = (String) resultObject;

            try {
                // The dialog is dismissed before parsing, so a dialog from parseResult shows
                // without the spinner on top. The second dismissal below is guarded by isShowing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            parseResult(result, linkType);

            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        /**
         * Documents are added only when status equals "SUCCESS" (ignoring case), linkType equals
         * "filelinkpath" (ignoring case) and the reply has a "result" array. A reply without
         * "status" adds nothing but still refreshes the adapter, while an empty string skips the
         * adapter entirely.
         */
        private void parseResult(String result, String linkType) {

            if (result != null && !result.equals("")) {

                try {

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");

                        if (status.equalsIgnoreCase("SUCCESS")) {

                            if (linkType.equalsIgnoreCase("filelinkpath")) {
                                if (jsonObject.has("result")) {

                                     /* Parsing the Documents */
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    if (jsonArray != null && jsonArray.length() != 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            // getJSONObject and getString throw when an element or
                                            // key is missing. That ends the loop, and the entries
                                            // added before it stay in the list; for example, a bad
                                            // third element keeps the first two.
                                            JSONObject object = jsonArray.getJSONObject(i);

                                            String documentName = object.getString("linkDesc");
                                            String linkGenTypeId = object.getString("linkGenTypeId");
                                            String linkPath = object.getString("linkPath");

                                            // Every document gets the same icon, with linkDesc as
                                            // the title and linkPath as the link.
                                            DocumentsModel documentsModel = new DocumentsModel(R.drawable.new_douments_icon, documentName, linkPath);
                                            documents.add(documentsModel);
                                        }
                                    }
                                }
                            }
                        } else {
                            // If StatusMessage is missing, getString throws before bottomLayout is
                            // hidden, so the sheet stays visible and only the stack trace is
                            // logged.
                            EcardHelper.showOkDialog(SlidingProfileActivity.this, "", jsonObject.getString("StatusMessage"));
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
               /* Setting the adapter */
                ArrayList<DocumentsModel> documentsModels = documents;
                // A new adapter is built on each call over the whole accumulated list, with this
                // activity passed as both the context and the selection callback.
                documentsRecyclerView.setAdapter(new DocumentsAdapter(SlidingProfileActivity.this, documentsModels, SlidingProfileActivity.this, selectedClaimType));
            }
        }
    }

    /**
     * Required by DocumentSelectionCallback; selecting a document triggers no action in this
     * activity.
     */
    @Override
    public void onDocumentSelected(DocumentsModel documentsModel) {}
}
