/*
 * Runs the app's home screen. onCreate binds the views and their listeners, sets a greeting for
 * the time of day, and starts the banner slider. It then sends two Retrofit posts, a
 * corporate-benefits check and a TPA enrollment check, and their callback objects fill this
 * activity's public fields through the static accessor pairs further down. A SyncDataTask uploads
 * unsynced local patients, feedbacks and answers, writes the server's reply into tables and
 * preferences, and then rebuilds the ordered patient list. Policy types come from a PolicyTypeTask
 * whose reply parsePolicyResponse turns into policy numbers and preference entries. Version-update
 * URLs and OPD tracking requests arrive through the callback overrides and end in a dialog or a
 * web page.
 */
package com.peltezo.vidalhealth.Common.HomeScreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseScreenActivity;
import app.core.ConfigLoader;
import app.callback.ResultCallback;
import app.network.ApiClient;
import app.health.ui.BfhlClickListener;
import app.health.ui.CorporateBenefitsCallback;
import app.health.ui.DismissDialogClickListener;
import app.health.ui.EcardClickListener;
import app.health.ui.EnrollIdDialog;
import app.health.ui.TorveNiaOpenListener;
import app.health.ui.HideBannerListener;
import app.health.ui.HomeConfigResponseCallback;
import app.health.ui.LoginResponseCallback;
import app.health.ui.NoOpClickListener;
import app.health.ui.NoOpViewClickListener;
import app.health.ui.ProfileClickListener;
import app.health.ui.ProfileOpenListener;
import app.health.ui.ServiceDetails;
import app.health.ui.SliderAdapter;
import app.health.ui.SliderItem;
import app.health.ui.TpaNavigationListener;
import app.health.ui.WellnessClickListener;
import app.claims.upload.EcardHelper;
import app.database.LocalDbHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smarteist.autoimageslider.SliderView;
import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.Activity.ProfileActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.model.HomeBannerModel;
import com.peltezo.vidalhealth.Common.model.TPAAutoLoginModel;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.DiagnosticAptModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;
import com.peltezo.vidalhealth.VcOne.ConfigModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Nearly every field is public so that the listener and callback objects built with this activity
 * can read and change its state, mostly through the static get/set pairs below. The three
 * overridden callbacks onMessage, onUrlReceived and onCode are this activity's side of the two
 * implemented interfaces.
 */
public class HomeScreenActivity extends BaseScreenActivity implements ConfigLoader.ConfigCallback, ResultCallback {
    public Context context;
    /**
     * Handed out by getItemList; nothing in this class fills it, so it starts empty.
     */
    public List<ServiceDetails> itemList = new ArrayList<>();
    public List<Object> homeItems = new ArrayList<>();
    /**
     * Its size decides, in parsePolicyResponse, whether an OPD policy number is kept for every
     * source or only for Selffund-Oracle.
     */
    public ArrayList<String> policyTypes = new ArrayList<>();
    public Button insuranceButton;
    public Button sponsoredButton;
    public RecyclerView myRecyclerView;
    public RecyclerView.Adapter myRecyclerAdapter;
    public RecyclerView.LayoutManager myLayoutManager;
    public RecyclerView.Adapter tpaRecyclerAdapter;
    public RecyclerView.LayoutManager tpaLayoutManager;
    public static final int DEFAULT_FLAG = 0;
    public RelativeLayout catBgLayout;
    public RecyclerView tpaRecyclerView;
    public ImageView profileIconImage;
    public LatoRegularText greetingText;
    public LatoRegularText userNameText;
    public Activity activity;
    public TextView wellnessTextView;
    public TextView opdBenefitTextView;

    public RelativeLayout ecardLayout;
    public RelativeLayout noPolicyLayout;
    public ImageButton noPolicyBackButton;

    /**
     * These TPA selection fields start null and are only set through the static setters below.
     */
    public String selectedCategory;
    public String selectedTpa;
    public String selectedProvider;
    public String tpaEnrollId;
    public String tpaEmployeeNo;
    public String tpaPolicyNo;
    public String tpaServerName;
    /**
     * Starts as an empty string rather than null, so getTpaGroupRegSeqId returns a non-null value
     * even before its setter runs.
     */
    public String tpaGroupRegSeqId = "";
    public boolean showCorporateBenefits;
    public boolean showTpaServices;
    public boolean showOpdBenefits;
    public ArrayList<String> nameList;
    public ArrayList<Integer> iconList;
    public String policySource = "";
    public String opdPolicySource = "";
    public String productCode = "";
    /**
     * Replaced with a fresh map on each requestPolicyTypes call, so parameters from an earlier
     * server type never carry over.
     */
    public HashMap<String, String> policyRequestParams;
    public String policyNo = "";
    public String coveragePolicyType = "";
    public String relationDesc = "";
    public String templateName = "";
    /**
     * Collects OPD policy numbers across every parsed policy response without duplicates; nothing
     * in this class clears it.
     */
    public ArrayList<String> opdPolicyNumbers = new ArrayList<>();
    /**
     * Assigned in onCreate; loadPatients dereferences it, so it must not run before that
     * assignment.
     */
    public LocalDbHelper dbHelper;

    @Override
    public void onMessage(String msg) {
        // Only this exact text, compared case-insensitively, does anything; every other message is
        // ignored. The request carries the current opdPolicySource and productCode, which are
        // still empty strings unless something has set them.
        if (msg.equalsIgnoreCase("Track OPD bookings")) {
            JSONObject objRequest = new JSONObject();

            try {
                objRequest.put("opd_policy_source", opdPolicySource);
                objRequest.put("product_code", productCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On a successful reply postOpdRequest opens the returned URL in the web activity;
            // otherwise it shows the server's message.
            postOpdRequest("https://api.carehub.example:7744//api/hospital-app/claims/opd/encryption/partner/transactions_history/", objRequest);
        }
    }

    /**
     * Rebuilt from the database by loadPatients, with the active patient possibly moved to the
     * front.
     */
    public ArrayList<PatientModel> patients = new ArrayList<>();
    /**
     * Slugs in the order loadPatients first added the patients; moving the active patient reorders
     * only the patients list, not this one.
     */
    public ArrayList<String> patientSlugs = new ArrayList<>();
    public String selectedPatientSlug = "";

    /**
     * Shared by the enrollment check in onCreate and by postOpdRequest;
     * showCancelableLoadingDialog receives the previous instance each time.
     */
    public ProgressDialog progressDialog = null;
    public APIInterface apiService;
    /**
     * Stays empty until the Firebase token request in onCreate succeeds.
     */
    public String fcmToken = "";
    /**
     * Set by showSelectionDialog and dismissed in onCode, so onCode depends on the dialog having
     * been shown first.
     */
    public EnrollIdDialog selectionDialog;
    public RelativeLayout itcBannerCard;
    public SliderView bannerSlider;
    public ArrayList<SliderItem> bannerItems;
    public ImageView ecardImageView;
    public ImageButton myPolicyButton;
    public ImageButton meButton;
    public ImageButton appointmentButton;
    public ImageView healthToolImage;
    public ImageView opdBenefitImage;
    public ImageView ecardIconImage;


    @Override
    public void onUrlReceived(String url) {
        // runOnUiThread builds the update dialog on the main thread, whatever thread delivers the
        // URL.
        runOnUiThread(new UpdateDialogRunnable(this, url));
    }

    /**
     * Builds an EnrollIdDialog and shows it at once. The anonymous subclass stretches the window
     * to full screen width after the superclass has set up its content, and keeps the height at
     * wrap-content.
     */
    public void showSelectionDialog(boolean sponser, Activity activity, ArrayList<String> patientNames) {

        selectionDialog = new EnrollIdDialog(activity, sponser, patientNames, null, "") {
            @Override
            public void onCreate(Bundle bundle) {
                super.onCreate(bundle);

                Window window = this.getWindow();

                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            }

        };
        selectionDialog.show();
    }

    public boolean isNavigatingToBfhl = false;
    public boolean ecardOpening = false;
    /**
     * Set to true by PolicyTypeTask once its reply is handled, even when that reply was empty or
     * failed to parse.
     */
    public boolean isPolicyLoaded = false;
    // The enrollment check's "is_home" flag; "1" sends OPD benefits straight to the partner page.
    public String tpaName = "";
    public String groupId = "", username = "", password = "", mobile = "", email = "", logoUrl = "";
    public boolean claimsSubmission, showOpdBenefitsHistory;

    /**
     * Closes the selection dialog and opens BFHLActivity with the product code, OPD policy source
     * and the chosen position as "selectedPos". startActivity returns at once, so
     * isNavigatingToBfhl is already false again when this method ends.
     */
    @Override
    public void onCode(int selectedNumber) {
        selectionDialog.dismiss();

        if (!isNavigatingToBfhl) {
            isNavigatingToBfhl = true;
            Intent bfhlIntent = new Intent(this, BFHLActivity.class);
            bfhlIntent.putExtra("product_code", productCode);
            bfhlIntent.putExtra("opd_policy_source", opdPolicySource);
            bfhlIntent.putExtra("selectedPos", selectedNumber);
            startActivity(bfhlIntent);
            isNavigatingToBfhl = false;
        }
    }

    /**
     * With the no-policy panel showing, the first back press only hides that panel; the activity
     * closes on a later press once the panel is gone.
     */
    @Override
    public void onBackPressed() {
        if (noPolicyLayout.getVisibility() == View.VISIBLE) {
            noPolicyLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_screen);

        // activity and context both point to this instance; the listeners, the static helpers and
        // UpdateDialogRunnable read the activity field, so it must be set before any of them run.
        activity = HomeScreenActivity.this;

        context = this;
        myRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        tpaRecyclerView = (RecyclerView) findViewById(R.id.tpa_recycler_view);
        insuranceButton = (Button) findViewById(R.id.insurenceButton);
        sponsoredButton = (Button) findViewById(R.id.sponscredButton);
        catBgLayout = (RelativeLayout) findViewById(R.id.cat_bgLayout);
        // The category background, wellness label, e-card panel, no-policy panel, banner card and
        // OPD benefit views all start hidden here.
        catBgLayout.setVisibility(View.GONE);
        ecardImageView = (ImageView) findViewById(R.id.ecardImageView);
        greetingText = (LatoRegularText) findViewById(R.id.grettingTextView);
        userNameText = (LatoRegularText) findViewById(R.id.userNameTextVew);
        wellnessTextView = (TextView) findViewById(R.id.wellnessTextview);
        wellnessTextView.setVisibility(View.GONE);
        profileIconImage = (ImageView) findViewById(R.id.selectedProfileIcn);
        myPolicyButton = (ImageButton) findViewById(R.id.myPolicyButton);
        meButton = findViewById(R.id.meButton);
        appointmentButton = findViewById(R.id.appointmentButton);
        ecardIconImage = findViewById(R.id.ecardIconImg);
        ecardLayout = findViewById(R.id.ecard_lay);
        ecardLayout.setVisibility(View.GONE);
        noPolicyLayout = findViewById(R.id.no_policy_lay);
        noPolicyLayout.setVisibility(View.GONE);
        noPolicyBackButton = findViewById(R.id.no_policy_backButton);
        bannerSlider = (SliderView) findViewById(R.id.slider);
        bannerItems = new ArrayList<>();
        // Seeds the slider with one local drawable, so the banner has an item before any server
        // data arrives.
        bannerItems.add(new SliderItem(R.drawable.banner_test));
        healthToolImage = findViewById(R.id.healthToolImageView);
        itcBannerCard = findViewById(R.id.itc_banner_card);
        itcBannerCard.setVisibility(View.GONE);
        opdBenefitImage = findViewById(R.id.opdBenefitImageView);
        opdBenefitTextView = findViewById(R.id.opdBenefitTextView);
        opdBenefitTextView.setVisibility(View.GONE);
        opdBenefitImage.setVisibility(View.GONE);
        // Each listener receives this activity and works on its public fields.
        insuranceButton.setOnClickListener(new NoOpClickListener(this));
        sponsoredButton.setOnClickListener(new NoOpViewClickListener(this));
        profileIconImage.setOnClickListener(new ProfileClickListener(this));
        ecardImageView.setOnClickListener(new EcardClickListener(this));
        myPolicyButton.setOnClickListener(new TpaNavigationListener(this));
        appointmentButton.setOnClickListener(new WellnessClickListener(this));
        meButton.setOnClickListener(new ProfileOpenListener(this));
        noPolicyBackButton.setOnClickListener(new HideBannerListener(this));
        healthToolImage.setOnClickListener(new TorveNiaOpenListener(this));
        opdBenefitImage.setOnClickListener(new BfhlClickListener(this));
        Date currentTime = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);
        // Calendar.HOUR_OF_DAY gives 0 to 23. Hours 12 to 16 give "Good Afternoon" and 17 to 23
        // give "Good Evening"; anything else falls to "Good Morning". For example, 13 gives
        // Afternoon, 21 gives Evening, and 3 or 9 give Morning.
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY); // Hour in 24-hour format

        String greeting = null;
        if (hourOfDay >= 12 && hourOfDay < 17) {
            greeting = "Good Afternoon";
        } else if (hourOfDay >= 17 && hourOfDay < 21) {
            greeting = "Good Evening";
        } else if (hourOfDay >= 21 && hourOfDay < 24) {
            greeting = "Good Evening";
        } else {
            greeting = "Good Morning";
        }
        greetingText.setText(greeting);
        // The display name comes from the "login" preferences saved at sign-in.
        String userName = EcardHelper.getLoginValue(activity, "login", "full_name");
        userNameText.setText(userName);

        String[] manifestPermissions = Constants.getPermissions();

        // Asks for every permission in Constants.getPermissions at once, using request code 1.
        ActivityCompat.requestPermissions(this, manifestPermissions, 1);


        // The TPA list uses orientation 0, which is LinearLayoutManager.HORIZONTAL, and no
        // reversed layout.
        myLayoutManager = CommonUtils.createLinearLayoutManager(myRecyclerView, true, 0, false);
        tpaLayoutManager = new LinearLayoutManager(this, 0, false);
        myRecyclerView.setLayoutManager(myLayoutManager);
        tpaRecyclerView.setLayoutManager(tpaLayoutManager);

        setupBannerSlider();


        // Body for the corporate-benefits check: the signed-in user's mobile and email from the
        // "login" preferences.
        JSONObject requestObject = new JSONObject();
        try {

            String mobile = EcardHelper.getLoginValue(this, "login", "mobile");
            String email = EcardHelper.getLoginValue(this, "login", "email");

            requestObject.put("mobile", mobile);
            requestObject.put("email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each network step checks connectivity on its own, so an offline launch shows three
        // separate "No Internet" dialogs: two through showAlertDialog and one through
        // showOkDialog.
        if (CommonMethods.isNetworkConnected(activity)) {

            apiService = ApiClient.createTokenClient().create(APIInterface.class);
            // CorporateBenefitsCallback gets this activity and handles the reply on its own.
            apiService.postAPI("https://api.carehub.example:7744//api/hospital-app/corporate_corner/check_corporate_benfits/", requestObject.toString()).enqueue(new CorporateBenefitsCallback(this));
        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


        // Same mobile and email as the first request, plus empty username and password fields for
        // the enrollment check.
        JSONObject common = new JSONObject();
        try {

            String mobile = EcardHelper.getLoginValue(this, "login", "mobile");
            String email = EcardHelper.getLoginValue(this, "login", "email");

            common.put("mobile", mobile);
            common.put("email", email);
            common.put("username", "");
            common.put("password", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CommonMethods.isNetworkConnected(activity)) {
            // The loading dialog appears only for the enrollment check; this method never
            // dismisses it.
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, Boolean.FALSE);

            apiService = ApiClient.createTokenClient().create(APIInterface.class);
            apiService.postAPI("https://api.carehub.example:7744//api/hospital-app/tpa_enrollment_data_check/", common.toString()).enqueue(new HomeConfigResponseCallback(this));
        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        // dbHelper has to be ready here, before loadPatients and the sync task that follow.
        dbHelper = Constants.getDbHelper(this);
        if (CommonMethods.isNetworkConnected(this)) {
            // The source "oncreate" makes the task post with postJsonRaw instead of postJson.
            new SyncDataTask(context, "oncreate").execute();
        } else {
            EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        // Orders the patients from cached data right away; SyncDataTask.onPostExecute calls
        // loadPatients again after the server reply.
        loadPatients();
        SharedPreferences sharedpreferences1 = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Push registration runs only while "user_register" is true. A successful token fetch
        // clears the flag, so later launches skip this step. A failed fetch returns early and
        // leaves the flag set, so the next launch tries again.
        boolean isRegistered = sharedpreferences1.getBoolean("user_register", false);
        if (isRegistered) {
            try {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                if (!task.isSuccessful()) {
                                    return;
                                }

                                fcmToken = task.getResult();
                                CommonMethods.isValidString(fcmToken).booleanValue();

                                // registerPush runs on the shared thread pool, so it does not
                                // queue behind the serial AsyncTask executor that SyncDataTask
                                // uses.
                                new CommonMethodsTask(fcmToken).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                EcardHelper.putPrefBoolean(HomeScreenActivity.this, "login", "user_register", false);
                            }
                        });
            } catch (Exception e) {
                // If getting the Firebase instance or token throws right away, registration is
                // still attempted with fcmToken as it stands, which is normally still empty at
                // this point.
                new CommonMethodsTask(fcmToken).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Orders cached patients in four passes, so that each patient appears once, at the first pass
     * that matches. The passes are: patients with an appointment, then those with a hospital
     * identifier, then those with a gender or age, then everyone else. For example, A (gender
     * only), B (appointment), C (nothing) and D (identifier) come out as B, D, A, C. If the active
     * patient is C, at index 3, it moves to the front, giving C, B, D, A.
     */
    public void loadPatients() {
        ArrayList<PatientModel> allPatients = dbHelper.getPatients();
        patients = new ArrayList<>();
        patientSlugs = new ArrayList<>();

        // 1. Patients who have at least one appointment
        for (int i = 0; i < allPatients.size(); i++) {
            // Quotes are doubled so the slug cannot break out of the SQL literal
            String slug = String.valueOf(allPatients.get(i).patient_slug).replace("'", "''");
            // Runs one query per patient, and moveToFirst is true when at least one appointment
            // row exists.
            String sql = " SELECT appointment_slug FROM appointment WHERE patient_slug='" + slug + "'";
            Cursor cursor = dbHelper.queryRaw(sql);
            if (cursor.moveToFirst()) {
                patients.add(allPatients.get(i));
                patientSlugs.add(allPatients.get(i).patient_slug);
            }
            // Each cursor is closed inside the loop, so none stay open across iterations.
            cursor.close();
        }

        // 2. Patients with hospital_identifier
        for (int i = 0; i < allPatients.size(); i++) {
            if (CommonMethods.isValidString(allPatients.get(i).hospital_identifier)) {
                // The contains check on the slug list keeps a patient from being added twice.
                // Because it is a linear search, each pass costs grows with the square of the
                // patient count.
                if (!patientSlugs.contains(allPatients.get(i).patient_slug)) {
                    patients.add(allPatients.get(i));
                    patientSlugs.add(allPatients.get(i).patient_slug);
                }
            }
        }

        // 3. Patients with gender or age
        for (int i = 0; i < allPatients.size(); i++) {
            if (CommonMethods.isValidString(allPatients.get(i).gender) || CommonMethods.isValidString(allPatients.get(i).age)) {
                if (!patientSlugs.contains(allPatients.get(i).patient_slug)) {
                    patients.add(allPatients.get(i));
                    patientSlugs.add(allPatients.get(i).patient_slug);
                }
            }
        }

        // 4. Remaining patients
        for (int i = 0; i < allPatients.size(); i++) {
            if (!patientSlugs.contains(allPatients.get(i).patient_slug)) {
                patients.add(allPatients.get(i));
                patientSlugs.add(allPatients.get(i).patient_slug);
            }
        }

        // Prioritize active patient
        if (CommonMethods.isValidString(AppUtils.getActivePatient())) {
            int activePatientIndex = patientSlugs.indexOf(AppUtils.getActivePatient());
            // Index 0 means the active patient is already first, and -1 means it is not among the
            // cached patients; in either case the order stays as it is.
            if (activePatientIndex != 0 && activePatientIndex != -1) {
                PatientModel active = patients.get(activePatientIndex);
                patients.remove(activePatientIndex);
                patients.add(0, active);
            }
        }
    }

    /**
     * Builds a new adapter over the current bannerItems each time, so refreshBannerSlider shows
     * any changed list. The slider cycles on its own every 3 seconds in direction 0.
     */
    public final void setupBannerSlider() {
        SliderAdapter adapter = new SliderAdapter(this, bannerItems);

        bannerSlider.setAutoCycleDirection(0);
        bannerSlider.setSliderAdapter(adapter);
        bannerSlider.setScrollTimeInSec(3); // scroll delay in seconds
        bannerSlider.setAutoCycle(true);
        bannerSlider.startAutoCycle();
    }

    /**
     * Posts the body through the token client and shows a loading dialog. With SUCCESS true, it
     * opens the returned "url" in HealthPrimeRiderWebActivity; with SUCCESS false, it shows
     * "status_message". A 401 or 403 reply starts the logout flow, and a network failure only
     * closes the dialog.
     */
    public final void postOpdRequest(String endpoint, JSONObject objRequest) {
        if (CommonMethods.isNetworkConnected(activity)) {

            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, Boolean.FALSE);
            apiService = ApiClient.createTokenClient().create(APIInterface.class);

            apiService.postAPI(endpoint, objRequest.toString()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    CommonMethods.hideKeyboard(activity);
                    if (progressDialog != null) {
                        CommonMethods.dismissSafely(progressDialog);
                    }
                    if (response.isSuccessful()) {
                        try {
                            // ResponseBody.string() reads and closes the body, so it can be called
                            // only once per response.
                            String result = response.body().string();
                            try {
                                JSONObject jsonObjectResponse = new JSONObject(result);
                                // getBoolean throws JSONException when SUCCESS is missing or not a
                                // boolean. The handler below only logs it, so nothing is shown to
                                // the user; the dialog has already been closed by then.
                                if (jsonObjectResponse.getBoolean("SUCCESS")) {
                                    String url = jsonObjectResponse.getString("url");
                                    Intent intent = new Intent(HomeScreenActivity.this, HealthPrimeRiderWebActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);

                                } else {
                                    String message = jsonObjectResponse.getString("status_message");
                                    CommonMethods.showAlertDialog(activity, "Alert", message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {

                        CommonMethods.dismissSafely(progressDialog);
                        // Only 401 and 403 lead to logout; any other error status just closes the
                        // dialog without a message.
                        if (response.code() == 403 || response.code() == 401) {
                            app.call.net.ApiClient.startLogoutActivity(activity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println("ttttt " + t.getMessage());

                    CommonMethods.dismissSafely(progressDialog);
                }
            });
        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }


    /**
     * Registers the push token off the main thread. The field named slug holds the string passed
     * in, which here is the FCM token. The task returns null, and its pre- and post-execute steps
     * add nothing.
     */
    public class CommonMethodsTask extends AsyncTask<Void, Void, String> {

        public String slug;

        public CommonMethodsTask(String slug) {
            this.slug = slug;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        public String doInBackground(Void... voids) {
            CommonMethods.registerPush(HomeScreenActivity.this, slug);
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

    /**
     * AsyncTask to sync patients, consultations, feedbacks and feedback answers.
     */
    public class SyncDataTask extends AsyncTask<String, String, String> {

        /**
         * When true, onPostExecute closes the sync progress indicator.
         */
        public Boolean showProgress = true;
        public Context context;
        public LocalDbHelper dbHelper;
        /**
         * When true and the server replied, onPostExecute runs the pending-notification check.
         */
        public Boolean shouldNotify = true;
        public String source;
        /**
         * Kept across rows in processSyncResponse. A row without "appointment_type" is judged by
         * the last value seen, even one from an earlier row or key.
         */
        public String appointmentType;
        public ArrayList<HomeBannerModel> bannerModels;
        public ArrayList<TPAAutoLoginModel> tpaLoginModels;
        /**
         * Diagnostic appointments found in the current reply; recreated on each
         * processSyncResponse call.
         */
        public ArrayList<DiagnosticAptModel> diagnosticAppointments;

        /**
         * Gets its own LocalDbHelper from the given context instead of using the activity's field.
         */
        public SyncDataTask(Context context, String source) {
            this.context = context;
            dbHelper = Constants.getDbHelper(context);
            this.source = source;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            String response;
            try {
                JSONObject requestBody = CommonMethods.getHospitalPermalinkJson();

                // Prepare JSON arrays for consultations and patients
                JSONArray consultationArray = new JSONArray();
                JSONArray patientArray = new JSONArray();

                // Query local DB for unsynced feedbacks
                Cursor feedbackCursor = dbHelper.queryWhere("patient_feedback", "sync_complete", "false");
                JSONArray feedbackArray = new JSONArray();
                // One try block wraps the whole loop, so a bad feedback row stops collecting the
                // rows after it but keeps those already added.
                try {
                    while (feedbackCursor.moveToNext()) {
                        JSONObject feedback = new JSONObject();
                        String feedbackLog = "doInBackground: cursor_feedback " + feedback;
                        String patientFeedbackSlug = feedbackCursor.getString(feedbackCursor.getColumnIndexOrThrow("patient_feedback_slug"));
                        String patientSlug2 = feedbackCursor.getString(feedbackCursor.getColumnIndexOrThrow("patient_slug"));
                        String specialistSlug = feedbackCursor.getString(feedbackCursor.getColumnIndexOrThrow("specialist_slug"));
                        feedback.put("patient_feedback_slug", feedbackCursor.getString(feedbackCursor.getColumnIndexOrThrow("patient_feedback_slug")));
                        feedback.put("patient_slug", feedbackCursor.getString(feedbackCursor.getColumnIndexOrThrow("patient_slug")));
                        feedback.put("specialist_slug", feedbackCursor.getString(feedbackCursor.getColumnIndexOrThrow("specialist_slug")));
                        String apptSlug = feedbackCursor.getString(feedbackCursor.getColumnIndexOrThrow("appointment_slug"));
                        // The appointment slug, OTP and consultation slug are sent only when
                        // valid, while the branch slug below is always sent.
                        if (CommonMethods.isValidString(apptSlug)) {
                            feedback.put("appointment_slug", apptSlug);
                        }
                        String apptOtp = feedbackCursor.getString(feedbackCursor.getColumnIndexOrThrow("appointment_otp"));
                        if (CommonMethods.isValidString(apptOtp)) {
                            feedback.put("appointment_otp", apptOtp);
                        }
                        String consultSlug = feedbackCursor.getString(feedbackCursor.getColumnIndexOrThrow("consultation_slug"));
                        if (CommonMethods.isValidString(consultSlug)) {
                            feedback.put("consultation_slug", consultSlug);
                        }
                        feedback.put("hospital_branch_slug", feedbackCursor.getString(feedbackCursor.getColumnIndexOrThrow("hospital_branch_slug")));
                        feedbackArray.put(feedback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                feedbackCursor.close();

                // Query local DB for unsynced feedback answers
                Cursor feedbackAnswerCursor = dbHelper.queryWhere("patient_feedback_answer", "sync_complete", "false");
                JSONArray feedbackAnswerArray = new JSONArray();
                try {
                    while (feedbackAnswerCursor.moveToNext()) {
                        JSONObject answer = new JSONObject();
                        String answerLog = "doInBackground: cursor_feedback_answer " + answer;
                        String answerSlug = feedbackAnswerCursor.getString(feedbackAnswerCursor.getColumnIndexOrThrow("patient_feedback_answer_slug"));
                        String feedbackSlug = feedbackAnswerCursor.getString(feedbackAnswerCursor.getColumnIndexOrThrow("patient_feedback_slug"));
                        String hospitalFeedbackSlug = feedbackAnswerCursor.getString(feedbackAnswerCursor.getColumnIndexOrThrow("hospital_feedback_slug"));
                        answer.put("patient_feedback_answer_slug", feedbackAnswerCursor.getString(feedbackAnswerCursor.getColumnIndexOrThrow("patient_feedback_answer_slug")));
                        answer.put("patient_feedback_slug", feedbackAnswerCursor.getString(feedbackAnswerCursor.getColumnIndexOrThrow("patient_feedback_slug")));
                        answer.put("hospital_feedback_slug", feedbackAnswerCursor.getString(feedbackAnswerCursor.getColumnIndexOrThrow("hospital_feedback_slug")));
                        String ansValue = feedbackAnswerCursor.getString(feedbackAnswerCursor.getColumnIndexOrThrow("answer"));
                        // Each answer row sends either "answer" or, when that is blank,
                        // "multiple_answers", never both.
                        if (CommonMethods.isValidString(ansValue)) {
                            answer.put("answer", ansValue);
                        } else {
                            answer.put("multiple_answers", feedbackAnswerCursor.getString(feedbackAnswerCursor.getColumnIndexOrThrow("multiple_answers")));
                        }
                        feedbackAnswerArray.put(answer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                feedbackAnswerCursor.close();

                // Query local DB for unsynced patients and add to patient array
                Cursor patientCursor = dbHelper.queryWhere("patient", "sync_complete", "false");
                while (patientCursor.moveToNext()) {
                    // Here the try block sits inside the loop, so a JSONException skips only that
                    // patient. A missing column makes getColumnIndexOrThrow throw
                    // IllegalArgumentException, which reaches the outer handler and makes the
                    // whole sync return "".
                    try {
                        JSONObject patient = new JSONObject();
                        String patientLog = "doInBackground: patient_cursor " + patient;
                        String patientSlug3 = patientCursor.getString(patientCursor.getColumnIndexOrThrow("patient_slug"));
                        String fullName = patientCursor.getString(patientCursor.getColumnIndexOrThrow("full_name"));
                        String gender = patientCursor.getString(patientCursor.getColumnIndexOrThrow("gender"));
                        patient.put("patient_slug", patientCursor.getString(patientCursor.getColumnIndexOrThrow("patient_slug")));
                        if (CommonMethods.isValidString(patientCursor.getString(patientCursor.getColumnIndexOrThrow("full_name")))) {
                            patient.put("full_name", patientCursor.getString(patientCursor.getColumnIndexOrThrow("full_name")));
                        }
                        if (CommonMethods.isValidString(patientCursor.getString(patientCursor.getColumnIndexOrThrow("gender")))) {
                            patient.put("gender", patientCursor.getString(patientCursor.getColumnIndexOrThrow("gender")));
                        }
                        if (CommonMethods.isValidString(patientCursor.getString(patientCursor.getColumnIndexOrThrow("dob")))) {
                            patient.put("dob", patientCursor.getString(patientCursor.getColumnIndexOrThrow("dob")));
                        }
                        // Age is sent only as a fallback when no valid date of birth was found.
                        if (!patient.has("dob")) {
                            if (CommonMethods.isValidString(patientCursor.getString(patientCursor.getColumnIndexOrThrow("age")))) {
                                patient.put("age", patientCursor.getString(patientCursor.getColumnIndexOrThrow("age")));
                            }
                        }
                        if (CommonMethods.isValidString(patientCursor.getString(patientCursor.getColumnIndexOrThrow("mothers_name")))) {
                            patient.put("mothers_name", patientCursor.getString(patientCursor.getColumnIndexOrThrow("mothers_name")));
                        }
                        patientArray.put(patient);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                patientCursor.close();

                // Put non-empty arrays into the request body
                if (patientArray.length() > 0) {
                    requestBody.put("add_edit_patient", patientArray);
                }
                if (consultationArray.length() > 0) {
                    requestBody.put("add_edit_consultation", consultationArray);
                }
                if (feedbackArray.length() > 0) {
                    requestBody.put("add_edit_patient_feedback", feedbackArray);
                }
                if (feedbackAnswerArray.length() > 0) {
                    requestBody.put("add_edit_patient_feedback_answer", feedbackAnswerArray);
                }

                // Add last sync time for consultations
                ConfigModel config = dbHelper.getConfig();
                if (config != null) {
                    if (CommonMethods.isValidString(config.consultation_data_last_sync_time)) {
                        Calendar cal = Calendar.getInstance();
                        long timeInMillisFromConfig = Long.parseLong(CommonMethods.parseDateTimeMillis(config.consultation_data_last_sync_time));
                        cal.setTimeInMillis(timeInMillisFromConfig);
                        cal.add(Calendar.DAY_OF_YEAR, -1); // load one day earlier
                        String str = CommonMethods.formatTimeFromMillis(cal.getTimeInMillis());
                        requestBody.put("last_sync_time", "" + str);
                    }
                }
                requestBody.put("tpa_api", "https://tpa.carehub.example/mobilerest/PortalServices/homeScreenShortfallDetails");
                String polGroupSeqId;
                try {
                    // Falls back to an empty string when the "home" preference cannot be read.
                    polGroupSeqId = EcardHelper.getPrefString(context, "home", "policygrpseqid");
                } catch (Exception e) {
                    e.printStackTrace();
                    polGroupSeqId = "";
                }
                requestBody.put("polGroupSeqId", polGroupSeqId);

                // Make the network request - choose method based on source
                if (source.equalsIgnoreCase("oncreate")) {
                    response = app.call.net.ApiClient.postJsonRaw(context, "https://api.carehub.example:7744//api/hospital-app/sync_consultation/v5/", requestBody.toString());
                } else {
                    response = app.call.net.ApiClient.postJson(context, "https://api.carehub.example:7744//api/hospital-app/sync_consultation/v5/", requestBody.toString());
                }
                if (response == null) {
                    response = "";
                }

                // Errors while applying the reply are swallowed, so the success bookkeeping below
                // still runs on the raw response.
                try {
                    if (response != null) {
                        processSyncResponse(response);
                    }
                } catch (Exception e) {
                    // errors while applying the response are ignored
                }
            } catch (Exception e) {
                response = "";
            }

            // On SUCCESS "true", the server's "server_time" is written to config row id 1 through
            // an upsert, which becomes the base for the next request's last_sync_time. Then all
            // patients are marked synced.
            if (!response.equals("")) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.optString("SUCCESS").equals("true")) {
                        String serverTime = jsonResponse.optString("server_time");
                        HashMap<String, String> values = new HashMap<>();
                        values.put("consultation_data_last_sync_time", serverTime);
                        values.put("id", "1");
                        dbHelper.upsertRow("config", "id", values);
                        dbHelper.markPatientsSynced();
                        // When the profile was edited, the static flag on EditProfileActivity
                        // makes this open ProfileActivity through the task's context.
                        if (EditProfileActivity.profileUpdated) {
                            Intent intent = new Intent(context, ProfileActivity.class);
                            context.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return response;
        }

        /**
         * Walks every top-level key that contains "add_edit_", and handles it only when the rest
         * of the key names an existing local table. For example, "add_edit_patient" maps to the
         * table "patient" with primary key "patient_slug". After this, the method always calls the
         * database's branch and patient loaders, even for an empty or failed reply.
         */
        public void processSyncResponse(String res) {
            if (CommonMethods.isValidString(res)) {
                try {
                    JSONObject jsonResponse = new JSONObject(res);
                    diagnosticAppointments = new ArrayList<>();

                    if (jsonResponse.optString("SUCCESS").equals("true")) {
                        JSONArray jsonArray = jsonResponse.names();
                        int count = jsonArray.length();
                        for (int i = 0; i < count; i++) {
                            String key = jsonArray.getString(i);
                            if (key.contains("add_edit_")) {
                                String table = key.replace("add_edit_", "");
                                if (dbHelper.tableExists(table)) {
                                    try {
                                        JSONArray array = jsonResponse.getJSONArray("add_edit_consultation");
                                        for (int index = 0; index < array.length(); index++) {
                                            JSONObject jsonObject = array.getJSONObject(index);
                                            HashMap<String, String> values = new HashMap<String, String>();
                                            Iterator<?> keys = jsonObject.keys();
                                            while (keys.hasNext()) {
                                                String k = (String) keys.next();
                                                String v = jsonObject.optString(k);
                                                values.put(k, v);
                                            }
                                            values.put("sync_complete", "true");
                                            values.put("last_sync_time", System.currentTimeMillis() + "");
                                            // These rows go into the consultation table keyed by
                                            // consultation_slug, marked synced and stamped with
                                            // the current time.
                                            dbHelper.upsertRow("consultation", "consultation_slug", values);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        JSONArray array = jsonResponse.getJSONArray(key);
                                        for (int index = 0; index < array.length(); index++) {
                                            JSONObject jsonObject = array.getJSONObject(index);

                                            if (jsonObject.has("appointment_type")) {
                                                appointmentType = jsonObject.getString("appointment_type");
                                            }

                                            HashMap<String, String> values = new HashMap<String, String>();
                                            Iterator<?> keys = jsonObject.keys();
                                            while (keys.hasNext()) {
                                                String k = (String) keys.next();
                                                String v = jsonObject.optString(k);
                                                // "date" fields are turned into milliseconds using
                                                // Constants.DATE_FORMAT before they are stored.
                                                if (k.equals("date")) {
                                                    v = CommonMethods.parseMillis(Constants.DATE_FORMAT, v);
                                                }
                                                values.put(k, v);
                                            }
                                            values.put("sync_complete", "true");
                                            values.put("last_sync_time", System.currentTimeMillis() + "");

                                            String primaryKey = table + "_slug";
                                            // Diagnostic appointments are not written to a table.
                                            // The whole list gathered so far is serialized with
                                            // Gson and overwrites the stored preference list after
                                            // each row.
                                            if (appointmentType != null && appointmentType.equalsIgnoreCase("diagnostic")) {
                                                Gson gson = new GsonBuilder()
                                                        .serializeNulls()
                                                        .create();
                                                DiagnosticAptModel obj = gson.fromJson(jsonObject.toString(), DiagnosticAptModel.class);
                                                diagnosticAppointments.add(obj);
                                                String diagnostic = new Gson().toJson(diagnosticAppointments);
                                                EcardHelper.putPrefString(this.context, "login", CommonMethods.diagnosticAptListKey, diagnostic);
                                            } else {
                                                // Rows without the table's "<table>_slug" key are
                                                // skipped instead of being inserted without a key.
                                                if (values.containsKey(primaryKey)) {
                                                    dbHelper.upsertRow(table, primaryKey, values);
                                                }
                                            }
                                        }

                                        // getJSONArray throws when "add_edit_tpa_login" is
                                        // missing. The handler at the end of this block then
                                        // catches it, so in that case neither the TPA list nor the
                                        // banner list is saved for this key.
                                        JSONArray tpaArr = jsonResponse.getJSONArray("add_edit_tpa_login");
                                        tpaLoginModels = new ArrayList<>();
                                        Gson tpaGson = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        if (tpaArr != null && tpaArr.length() != 0) {
                                            for (int i1 = 0; i1 < tpaArr.length(); i1++) {
                                                JSONObject jsonObj1 = tpaArr.getJSONObject(i1);
                                                TPAAutoLoginModel objTpa = tpaGson.fromJson(tpaArr.get(i1).toString(), TPAAutoLoginModel.class);
                                                tpaLoginModels.add(objTpa);
                                            }
                                        }
                                        // An empty array still gets stored as an empty JSON list,
                                        // which replaces any earlier list in the preferences.
                                        String tpaResponse = new Gson().toJson(tpaLoginModels);
                                        EcardHelper.putPrefString(this.context, "login", CommonMethods.tpaAutoLoginListKey, tpaResponse);


                                        JSONArray promotions = jsonResponse.getJSONArray("add_edit_image_view");
                                        bannerModels = new ArrayList<>();
                                        Gson gsonPromo = new GsonBuilder()
                                                .serializeNulls()
                                                .create();
                                        if (promotions != null && promotions.length() != 0) {
                                            for (int i1 = 0; i1 < promotions.length(); i1++) {
                                                JSONObject jsonObj1 = promotions.getJSONObject(i1);
                                                HomeBannerModel obj1 = gsonPromo.fromJson(promotions.get(i1).toString(), HomeBannerModel.class);
                                                bannerModels.add(obj1);
                                            }
                                        }


                                        String promoResponse = new Gson().toJson(bannerModels);

                                        // The banner models from "add_edit_image_view" are stored
                                        // as JSON under homeBannerListKey. This block runs for
                                        // every matching key, so both lists are rewritten each
                                        // time.
                                        EcardHelper.putPrefString(this.context, "login", CommonMethods.homeBannerListKey, promoResponse);


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        JSONArray array = jsonResponse.getJSONArray(key);
                                        for (int index = 0; index < array.length(); index++) {
                                            JSONObject jsonObject = array.getJSONObject(index);
                                            String url = "";
                                            if (jsonObject.has("url")) {
                                                url = jsonObject.getString("url");
                                            }

                                            HashMap<String, String> values = new HashMap<String, String>();
                                            Iterator<?> keys = jsonObject.keys();
                                            while (keys.hasNext()) {
                                                String k = (String) keys.next();
                                                String v = jsonObject.optString(k);
                                                if (k.equals("date")) {
                                                    v = CommonMethods.parseMillis(Constants.DATE_FORMAT, v);
                                                }
                                                values.put(k, v);
                                            }


                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dbHelper.getAllHospitalBranches();
            dbHelper.getPatientsDefaultFirst(Boolean.FALSE);
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);

        }

        /**
         * Runs on the main thread. It reloads the patient order, and when no active patient is
         * saved it stores the first one. For example, with the order B, D, A, C and nothing saved,
         * B's slug becomes ACTIVE_PATIENT. An empty result, from a failed sync, skips the
         * notification check.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);


            if (showProgress) {
                CommonMethods.dismissSyncProgress(context);
            }

            if (!result.equals("")) {
                if (shouldNotify) {
                    CommonMethods.hasPendingNotifications().booleanValue();
                }
            }

            loadPatients();
            if (!CommonMethods.isValidString(AppUtils.getActivePatient())) {
                if (patients.size() > 0) {
                    AppUtils.savePreference("ACTIVE_PATIENT", patients.get(0).patient_slug);
                }
            }

            if (showProgress) {
                CommonMethods.dismissSyncProgress(context);
            }

            if (!result.equals("")) {
                if (shouldNotify) {
                    CommonMethods.hasPendingNotifications().booleanValue();
                }
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Does nothing unless the reply's "status" is SUCCESS and it has a "result" array. For each
     * policy, it keeps the policy number. For the "Self" relation, it stores the enroll id and
     * template name in the "login" preferences. It writes policy_num and policy_seq_num to the
     * "CommonMethods" preferences, so the last policy in the array wins. A missing "policySeqID"
     * or "coveragePolicytype" throws JSONException and stops the loop, but the effects of earlier
     * policies stay.
     */
    public final void parsePolicyResponse(String result, String source) {
        if (result != null && !result.equals("")) {
            try {
                JSONObject resObj = new JSONObject(result);

                if (resObj.has("status") && resObj.getString("status").equalsIgnoreCase("SUCCESS"))
                    if (resObj.has("result")) {
                        JSONArray resultArray = resObj.getJSONArray("result");

                        if (resultArray != null) {
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject objPolicy = resultArray.getJSONObject(i);
                                if (objPolicy.has("policyNo")) {
                                    policyNo = objPolicy.getString("policyNo");
                                }
                                if (objPolicy.has("policyGroupSeqID")) {
                                    objPolicy.getString("policyGroupSeqID");
                                }
                                if (objPolicy.has("policySeqID")) {
                                    objPolicy.getString("policySeqID");
                                }
                                if (objPolicy.has("relationDesc")) {
                                    relationDesc = objPolicy.getString("relationDesc");
                                    if (relationDesc.equalsIgnoreCase("Self")) {
                                        policyNo = objPolicy.getString("policyNo");
                                        templateName = objPolicy.getString("templateName");
                                        EcardHelper.putPrefString(this, "login", "selectedEnrollId", policyNo);
                                        EcardHelper.putPrefString(this, "login", "templateidselffund", templateName);
                                    }
                                }

                                String policyNum = objPolicy.getString("policyNo");
                                SharedPreferences.Editor policyEditor = getSharedPreferences("CommonMethods", Context.MODE_PRIVATE).edit();
                                policyEditor.putString("policy_num", policyNum);
                                // commit() writes synchronously, so the value is on disk before
                                // the next policy is read.
                                policyEditor.commit();
                                String policySeqNum = objPolicy.getString("policySeqID");
                                SharedPreferences.Editor seqEditor = getSharedPreferences("CommonMethods", Context.MODE_PRIVATE).edit();
                                seqEditor.putString("policy_seq_num", policySeqNum);
                                seqEditor.commit();
                                coveragePolicyType = objPolicy.getString("coveragePolicytype");
                                // Only BPL coverage also saves its sequence id as
                                // document_policy_seq_num.
                                if (coveragePolicyType.equalsIgnoreCase("BPL")) {
                                    String APPpolicySeqNum = objPolicy.getString("policySeqID");
                                    SharedPreferences.Editor documentEditor = getSharedPreferences("CommonMethods", Context.MODE_PRIVATE).edit();
                                    documentEditor.putString("document_policy_seq_num", APPpolicySeqNum);
                                    documentEditor.commit();

                                }
                                String[] serviceType = null;
                                if (objPolicy.has("serviceType")) {
                                    // split takes a regex, so the pipe is escaped. "IPD|OPD" gives
                                    // ["IPD", "OPD"], while an unescaped "|" would split between
                                    // every character.
                                    serviceType = objPolicy.getString("serviceType").split("\\|");

                                }

                                if (serviceType != null) {
                                    for (String type : serviceType) {
                                        if (type.equalsIgnoreCase("OPD")) {
                                            // With one or two policy types already known, an OPD
                                            // policy is kept only for the Selffund-Oracle source.
                                            // With none, or three or more, it is kept for any
                                            // source.
                                            if (this.policyTypes.size() > 0 && this.policyTypes.size() < 3) {
                                                if (source.equalsIgnoreCase("Selffund-Oracle")) {
                                                    if (!opdPolicyNumbers.contains(objPolicy.getString("policyNo"))) {
                                                        opdPolicyNumbers.add(objPolicy.getString("policyNo"));
                                                    }
                                                }
                                            } else {
                                                if (!opdPolicyNumbers.contains(objPolicy.getString("policyNo"))) {
                                                    opdPolicyNumbers.add(objPolicy.getString("policyNo"));
                                                }
                                            }
                                        }
                                    }

                                }

                            }
                        }
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Picks the endpoint and parameters from the stored server_name. Selffund-Oracle and any
     * unknown name send groupRegSeqID, each to its own endpoint, and Selffund-Postgre sends
     * enrollNumber. employeeNum is always included. The request then runs as a PolicyTypeTask with
     * list key "enrollidlist" and an empty suffix.
     */
    public static void requestPolicyTypes(HomeScreenActivity homeScreen) {
        homeScreen.policyRequestParams = new HashMap<>();
        String endpoint;
        String enrollId;
        homeScreen.policyRequestParams.put("employeeNum", EcardHelper.getLoginValue(homeScreen, "login", "employeeno"));
        String source = EcardHelper.getLoginValue(homeScreen, "login", "server_name");
        if (source.equalsIgnoreCase("Selffund-Oracle")) {
            homeScreen.policyRequestParams.put("groupRegSeqID", EcardHelper.getLoginValue(homeScreen, "login", "groupregseqid"));
            endpoint = "https://oracle.carehub.example:9443/mobilerest/mobileapp/policyType";
        } else if (source.equalsIgnoreCase("Selffund-Postgre")) {
            // Reads through the activity field, which is only set in onCreate, so this must not be
            // called before onCreate runs.
            enrollId = EcardHelper.getLoginValue(homeScreen.activity, "login", "Opd_EnrollmentNo");
            homeScreen.policyRequestParams.put("enrollNumber", enrollId);
            endpoint = "https://postgre.carehub.example:8443/rest/mobile/policyTypeOP";
        } else {
            homeScreen.policyRequestParams.put("groupRegSeqID", EcardHelper.getLoginValue(homeScreen, "login", "groupregseqid"));
            endpoint = "https://tpa.carehub.example/mobilerest/mobileapp/policyType";
        }
        if (CommonMethods.isNetworkConnected(homeScreen)) {
            // PolicyTypeTask is an inner class, so it is created on the given activity instance,
            // and its result is parsed into that instance's fields.
            homeScreen.new PolicyTypeTask(homeScreen, endpoint, homeScreen.policyRequestParams, "enrollidlist", "", source).execute();
        } else {

            // The offline alert cannot be cancelled, so the user must close it with its OK button.
            AlertDialog alertDialog = new AlertDialog.Builder(homeScreen, R.style.AlertDialogCustom).create();
            alertDialog.setMessage("Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            alertDialog.setCancelable(false);
            try {
                alertDialog.setTitle("No Internet Connection Detected");
            } catch (Exception e) {
                e.printStackTrace();
            }
            alertDialog.setButton("Ok", new DismissDialogClickListener(homeScreen));
            alertDialog.show();
            // -1 is DialogInterface.BUTTON_POSITIVE, the button added by setButton. getButton
            // returns it only after show(), so this line must stay after the call above.
            alertDialog.getButton(-1).setTextColor(homeScreen.getResources().getColor(R.color.green_600));
        }


    }

    /**
     * Uses the default client instead of the token client, and replaces the activity's apiService.
     * The reply goes to LoginResponseCallback together with the same parameters, endpoint and
     * source.
     */
    public static void sendTpaLoginRequest(HomeScreenActivity homeScreen, String endpoint, HashMap<String, String> requestParams, String source) {
        homeScreen.apiService = ApiClient.createDefaultClient().create(APIInterface.class);
        homeScreen.apiService.postAPITPA(endpoint, requestParams).enqueue(new LoginResponseCallback(homeScreen, requestParams, endpoint, source));
    }

    public static void refreshBannerSlider(HomeScreenActivity homeScreen) {
        homeScreen.setupBannerSlider();
    }

    /**
     * These static accessors let helper classes read and replace the activity's fields. Each
     * setter stores the value and returns the value it was given.
     */
    public static List<ServiceDetails> getItemList(HomeScreenActivity homeScreen) {
        return homeScreen.itemList;
    }

    public static ArrayList<String> getPolicyTypes(HomeScreenActivity homeScreen) {
        return homeScreen.policyTypes;
    }

    public static ArrayList<SliderItem> getBannerItems(HomeScreenActivity homeScreen) {
        return homeScreen.bannerItems;
    }

    public static RecyclerView getTpaRecyclerView(HomeScreenActivity homeScreen) {
        return homeScreen.tpaRecyclerView;
    }

    public static ArrayList<String> getNameList(HomeScreenActivity homeScreen) {
        return homeScreen.nameList;
    }

    public static ArrayList<String> setNameList(HomeScreenActivity homeScreen, ArrayList<String> list) {
        homeScreen.nameList = list;
        return list;
    }

    public static ArrayList<Integer> getIconList(HomeScreenActivity homeScreen) {
        return homeScreen.iconList;
    }

    public static ArrayList<Integer> setIconList(HomeScreenActivity homeScreen, ArrayList<Integer> list) {
        homeScreen.iconList = list;
        return list;
    }

    public static RecyclerView.Adapter getTpaRecyclerAdapter(HomeScreenActivity homeScreen) {
        return homeScreen.tpaRecyclerAdapter;
    }

    public static RecyclerView.Adapter setTpaRecyclerAdapter(HomeScreenActivity homeScreen, RecyclerView.Adapter adapter) {
        homeScreen.tpaRecyclerAdapter = adapter;
        return adapter;
    }

    public static ProgressDialog getProgressDialog(HomeScreenActivity homeScreen) {
        return homeScreen.progressDialog;
    }

    public static String getSelectedCategory(HomeScreenActivity homeScreen) {
        return homeScreen.selectedCategory;
    }

    public static String setSelectedCategory(HomeScreenActivity homeScreen, String value) {
        homeScreen.selectedCategory = value;
        return value;
    }

    public static boolean getShowCorporateBenefits(HomeScreenActivity homeScreen) {
        return homeScreen.showCorporateBenefits;
    }

    public static boolean setShowCorporateBenefits(HomeScreenActivity homeScreen, boolean value) {
        homeScreen.showCorporateBenefits = value;
        return value;
    }

    public static boolean getShowTpaServices(HomeScreenActivity homeScreen) {
        return homeScreen.showTpaServices;
    }

    public static boolean setShowTpaServices(HomeScreenActivity homeScreen, boolean value) {
        homeScreen.showTpaServices = value;
        return value;
    }

    public static boolean getShowOpdBenefits(HomeScreenActivity homeScreen) {
        return homeScreen.showOpdBenefits;
    }

    public static boolean setShowOpdBenefits(HomeScreenActivity homeScreen, boolean value) {
        homeScreen.showOpdBenefits = value;
        return value;
    }

    public static String getTpaPolicyNo(HomeScreenActivity homeScreen) {
        return homeScreen.tpaPolicyNo;
    }

    public static String setTpaPolicyNo(HomeScreenActivity homeScreen, String value) {
        homeScreen.tpaPolicyNo = value;
        return value;
    }

    public static String getSelectedTpa(HomeScreenActivity homeScreen) {
        return homeScreen.selectedTpa;
    }

    public static String setSelectedTpa(HomeScreenActivity homeScreen, String value) {
        homeScreen.selectedTpa = value;
        return value;
    }

    public static String getSelectedProvider(HomeScreenActivity homeScreen) {
        return homeScreen.selectedProvider;
    }

    public static String setSelectedProvider(HomeScreenActivity homeScreen, String value) {
        homeScreen.selectedProvider = value;
        return value;
    }

    public static String getTpaGroupRegSeqId(HomeScreenActivity homeScreen) {
        return homeScreen.tpaGroupRegSeqId;
    }

    public static String setTpaGroupRegSeqId(HomeScreenActivity homeScreen, String value) {
        homeScreen.tpaGroupRegSeqId = value;
        return value;
    }

    public static String getTpaServerName(HomeScreenActivity homeScreen) {
        return homeScreen.tpaServerName;
    }

    public static String setTpaServerName(HomeScreenActivity homeScreen, String value) {
        homeScreen.tpaServerName = value;
        return value;
    }

    public static String getSelectedPatientSlug(HomeScreenActivity homeScreen) {
        return homeScreen.selectedPatientSlug;
    }

    public static String setSelectedPatientSlug(HomeScreenActivity homeScreen, String value) {
        homeScreen.selectedPatientSlug = value;
        return value;
    }

    public static String getTpaEnrollId(HomeScreenActivity homeScreen) {
        return homeScreen.tpaEnrollId;
    }

    public static String setTpaEnrollId(HomeScreenActivity homeScreen, String value) {
        homeScreen.tpaEnrollId = value;
        return value;
    }

    public static String getTpaEmployeeNo(HomeScreenActivity homeScreen) {
        return homeScreen.tpaEmployeeNo;
    }

    public static String setTpaEmployeeNo(HomeScreenActivity homeScreen, String value) {
        homeScreen.tpaEmployeeNo = value;
        return value;
    }

    public static String getGroupId(HomeScreenActivity homeScreen) {
        return homeScreen.groupId;
    }

    public static String setGroupId(HomeScreenActivity homeScreen, String value) {
        homeScreen.groupId = value;
        return value;
    }

    public static String getUsername(HomeScreenActivity homeScreen) {
        return homeScreen.username;
    }

    public static String setUsername(HomeScreenActivity homeScreen, String value) {
        homeScreen.username = value;
        return value;
    }

    public static String getPassword(HomeScreenActivity homeScreen) {
        return homeScreen.password;
    }

    public static String setPassword(HomeScreenActivity homeScreen, String value) {
        homeScreen.password = value;
        return value;
    }

    public static String getMobile(HomeScreenActivity homeScreen) {
        return homeScreen.mobile;
    }

    public static String setMobile(HomeScreenActivity homeScreen, String value) {
        homeScreen.mobile = value;
        return value;
    }

    public static String getEmail(HomeScreenActivity homeScreen) {
        return homeScreen.email;
    }

    public static String setEmail(HomeScreenActivity homeScreen, String value) {
        homeScreen.email = value;
        return value;
    }

    public static String getLogoUrl(HomeScreenActivity homeScreen) {
        return homeScreen.logoUrl;
    }

    public static String setLogoUrl(HomeScreenActivity homeScreen, String value) {
        homeScreen.logoUrl = value;
        return value;
    }

    public static boolean isClaimsSubmission(HomeScreenActivity homeScreen) {
        return homeScreen.claimsSubmission;
    }

    public static boolean setClaimsSubmission(HomeScreenActivity homeScreen, boolean value) {
        homeScreen.claimsSubmission = value;
        return value;
    }

    public static boolean isShowOpdBenefitsHistory(HomeScreenActivity homeScreen) {
        return homeScreen.showOpdBenefitsHistory;
    }

    public static boolean setShowOpdBenefitsHistory(HomeScreenActivity homeScreen, boolean value) {
        homeScreen.showOpdBenefitsHistory = value;
        return value;
    }

    /**
     * Posts the form parameters on a worker thread, then parses the reply on the main thread and
     * sets isPolicyLoaded, whether or not parsing found anything.
     */
    public class PolicyTypeTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String result = null, endpoint, listKey, suffix, source;
        public HashMap<String, String> params;

        public PolicyTypeTask(Activity activity, String endpoint, HashMap<String, String> compHashMap,
                              String listKey, String suffix, String source) {
            this.endpoint = endpoint;
            this.activity = activity;
            this.params = compHashMap;
            this.listKey = listKey;
            this.suffix = suffix;
            this.source = source;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(Void... params) {
            result = CommonUtils.concatTwoStrings(app.call.net.ApiClient.postForm(activity, endpoint, this.params), "");
            return result;
        }

        @Override
        public void onPostExecute(String res) {
            super.onPostExecute(res);

            parsePolicyResponse(res, this.source);
            isPolicyLoaded = true;
        }
    }

}
