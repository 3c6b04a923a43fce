/*
 * Hosts the signed-in home screen: onCreate reads login preferences, builds parallel title and
 * icon lists into a three-column tile grid, requests location, may show a timed promotional
 * dialog, and starts background work. SyncTask uploads unsynced patients and feedback from the
 * local database and stores the server's reply in tables and in login preferences. Its
 * onPostExecute then reloads banners, diagnostic appointments, patient order and the header name
 * from those stores. ShortfallFetchTask fetches claim details that parseShortfallResponse turns
 * into claimsList, which onResume checks before fetching again. loadPatients orders patients with
 * the active one first, and the static activeInstance must be set before helpers that read it run.
 */
package com.peltezo.vidalhealth.Common.Home;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;
import app.core.ConfigLoader;
import app.core.LocationTracker;
import app.home.ProDialogShowListener;
import app.home.DiagnosticAptListType;
import app.home.DismissDialogClickListener;
import app.home.DismissDialogRunnable;
import app.home.DismissOnClickListener;
import app.home.DismissSecondDialogClickListener;
import app.home.DismissSecondDialogRunnable;
import app.home.GoProDialogShowListener;
import app.home.HomeActivity2;
import app.home.HomeActivityTileListener;
import app.home.HomeBannerListType;
import app.home.HomeTileAdapter;
import app.home.SetFlagClickListener;
import app.home.SetFlagOnceClickListener;
import app.call.net.ApiClient;
import app.sync.LiteSyncTask;
import app.database.LocalDbHelper;
import app.claims.upload.EcardHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.Activity.ProfileActivity;
import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateCornerActivity;
import com.peltezo.vidalhealth.Common.CorporateCorner.ListCorporateActivity;
import com.peltezo.vidalhealth.Common.model.HomeBannerModel;
import com.peltezo.vidalhealth.Common.model.TPAAutoLoginModel;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.DiagnosticAptModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.HomeClaimnsModel;
import com.peltezo.vidalhealth.VcOne.ConfigModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ConfigLoader.ConfigCallback so onUrlReceived can raise the update dialog. Header
 * widgets used here, such as nameText, profileImage, changeProfileButton and contentFrame, are
 * inherited from HomeActivity2.
 */
public class HomeActivity extends HomeActivity2 implements ConfigLoader.ConfigCallback {
    public RecyclerView itemsRecyclerView;
    /**
     * Tile labels in display order. Index n must pair with menuIcons index n, because the grid
     * loop reads menuIcons.get(n) for each title, so both lists must gain entries under the same
     * conditions and in the same order.
     */
    public ArrayList<String> menuTitles;
    /**
     * Drawable ids, or the literal values 0 and 1 added for the survey and corporate-specific
     * tiles, aligned by index with menuTitles. Entries past menuTitles.size() are never read by
     * the grid loop.
     */
    public ArrayList<Integer> menuIcons;
    /**
     * Guards the permission request in onCreate so that request is sent at most once per instance.
     */
    public Boolean permissionRequested = false;
    /**
     * Static copy of corporateId2, made at the end of onCreate and readable without an instance.
     * It holds the value from the most recently created home screen.
     */
    public static String corporateIdShared;
    public int loggedInStatus;
    public String corporateId2;
    public String iconTitle, popCreativeUrl;
    /**
     * Claim cards built by parseShortfallResponse. While this is null or empty, onResume requests
     * the shortfall details again.
     */
    public ArrayList<HomeClaimnsModel> claimsList;
    public ArrayList<HomeBannerModel> bannerList;
    public static Boolean isActiveFlag = false;
    public boolean surveyRequired, surveyStatus, isMobileEnroll;
    public SharedPreferences preferences;
    public Boolean isFirstTime;
    public String mobileNumber = "";
    public FirebaseAnalytics analytics;
    /**
     * Slugs added by loadPatients, kept in step with patientsWithAppointments during its four
     * passes and used to skip patients already added.
     */
    public ArrayList<String> patientSlugs = new ArrayList<>();
    /**
     * Despite its name, loadPatients fills this with every local patient. The order is
     * appointments first, then hospital identifier, then gender or age, then the rest, with the
     * active patient moved to index 0.
     */
    public ArrayList<PatientModel> patientsWithAppointments = new ArrayList<>();
    /**
     * Cached diagnostic appointments whose status is not one of the four terminal ones, rebuilt
     * each time SyncTask completes.
     */
    public ArrayList<DiagnosticAptModel> activeAppointments;
    public ArrayList<DiagnosticAptModel> diagnosticAppointments;
    public CardView coronaCard;
    /**
     * Static reference to the most recently created instance. EcardHelper calls and
     * CorporateCornerCheckTask use it as their Context.
     */
    public static Activity activeInstance;
    /**
     * True until the first onResume of this instance, so the push token is fetched and uploaded
     * once per activity instance.
     */
    public Boolean tokenPending = true;
    /**
     * Set only when the promotional dialog opens from the ForCorona entry. onPause dismisses it
     * and clears the reference.
     */
    public AlertDialog coronaDialog;
    public AlertDialog.Builder coronaDialogBuilder;
    public Boolean autoLogin = false;
    public LocationManager locationManager;
    /**
     * The activity itself, passed where helpers need an Activity or Context.
     */
    public Activity hostActivity;
    /**
     * Filled from the passive provider's last known fix, and only when the permission check
     * passes. Any exception during that lookup leaves it at 0.0.
     */
    public double latitude;
    public double longitude;
    public LocalDbHelper dbHelper;
    public LocationTracker locationHelper;
    public String claimsName;
    public boolean loadingFlag = false;
    /**
     * Value of the FROM intent extra, which may be null. The value ForCorona makes onCreate show a
     * promotional dialog.
     */
    public String fromScreen = "";
    public HashMap<String, String> requestParams;
    public LinearLayout dotsLayout;
    public AlertDialog goProDialog;
    public String intentStatus = "";
    /**
     * Stays true for 2000 ms after a back press. A second press inside that window leaves the app.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs HomeActivity2's setup first. The next line inflates into its contentFrame, so that
        // setup has to come before it.
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_home, contentFrame);
        // Assigned before the preference reads below, one of which passes activeInstance as its
        // Context.
        activeInstance = this;
        hostActivity = this;
        locationHelper = new LocationTracker(this);

        // The default preferences hold claimsName, isFirstTime and autoLogin. Login values are
        // read through EcardHelper under the name login instead.
        preferences = PreferenceManager.getDefaultSharedPreferences(hostActivity);
        claimsName = preferences.getString("claimsName", "");
        System.out.println("cccllllamis " + claimsName);
        analytics = FirebaseAnalytics.getInstance(this);

        // Clears the whole payment preferences file each time the home screen is created. commit
        // writes synchronously, so the file is already empty when the rest of this method runs.
        SharedPreferences prefs = App.appContext.getSharedPreferences("payment", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();

        SharedPreferences prefs1 = getSharedPreferences("login", Context.MODE_PRIVATE);
        surveyRequired = prefs1.getBoolean("survey_required", false);

        surveyRequired = prefs1.getBoolean("survey_required", false);
        // corporateId2 decides which tiles exist below. A null or empty value counts as no
        // corporate id, so every default tile appears.
        corporateId2 = EcardHelper.getLoginValue(this, "login", "corporate_id");
        SharedPreferences prefs2 = getSharedPreferences("login", Context.MODE_PRIVATE);
        surveyStatus = prefs2.getBoolean("survey_status", false);

        String imageUrl = EcardHelper.getLoginValue(this, "login", "home_screen_tile");

        iconTitle = EcardHelper.getLoginValue(this, "login", "icon_title");
        popCreativeUrl = EcardHelper.getLoginValue(this, "login", "pop_creative");
        isMobileEnroll = EcardHelper.getPrefBoolean(HomeActivity.activeInstance, "login", "is_mobile_enroll");
        String pharLink = EcardHelper.getLoginValue(this, "login", "pharmacy_url");
        String diagLink = EcardHelper.getLoginValue(this, "login", "diagnostic_url");
        System.out.println("pooopppp creaeive " + popCreativeUrl);
        // Tiles are added conditionally. The corporate id compared below with a fixed value drops
        // My Benefit, the three booking tiles and the two vaccination/corona tiles, and it swaps
        // the claims tile for a policy tile. With that id there are 8 titles, otherwise 14, plus
        // the optional survey, corporate-specific and Enrollment tiles.
        menuTitles = new ArrayList<>();
        menuTitles.add("Corporate Corner");

        if (!(corporateId2 == null || corporateId2.equals("")) && corporateId2.equalsIgnoreCase("ITC")) {

        } else {
            menuTitles.add("My Benefit");
        }
        if (!(corporateId2 == null || corporateId2.equals("")) && corporateId2.equalsIgnoreCase("ITC")) {
            menuTitles.add("Northwind Medical Policy");

        } else {
            // Uses the server-supplied claimsName as the claims tile label unless it is empty or
            // already the default. For example, an empty string gives Health Claims.
            if (claimsName.equals("Health Claims") || claimsName.equals("") || claimsName.equals(null)) {
                menuTitles.add("Health Claims");
            } else {
                menuTitles.add(claimsName);
            }
        }

        menuTitles.add("Online Consultation");
        menuTitles.add("Order Medicines Online");
        if (!(corporateId2 == null || corporateId2.equals("")) && corporateId2.equalsIgnoreCase("ITC")) {

        } else {
            menuTitles.add("Book Appointment");
            menuTitles.add("Book Health Checks");
            menuTitles.add("Book Diagnostic Tests");

        }
        menuTitles.add("Ask a Doctor");
        menuTitles.add("Second Opinion");
        menuTitles.add("Health Tools");
        menuTitles.add("Health Blogs");
        if (!(corporateId2 == null || corporateId2.equals("")) && corporateId2.equalsIgnoreCase("ITC")) {

        } else {
            menuTitles.add("COVID Vaccination");
            menuTitles.add("Corona Awareness");
        }
        // The survey tile takes its label from icon_title and pairs with the icon value 0 added
        // below.
        if (surveyRequired) {
            menuTitles.add(iconTitle);
        }
        // A second fixed corporate id also adds the icon_title tile, paired with icon value 1.
        // When both conditions hold, that label appears twice.
        if (!(corporateId2 == null || corporateId2.equals("")) && corporateId2.equalsIgnoreCase("JEENA")) {
            menuTitles.add(iconTitle);
        }
        if (isMobileEnroll) {
            menuTitles.add("Enrollment");
        }
        // Icons follow the same branch structure as the titles so each index lines up. In the
        // default case both lists reach 14 entries, from corporate corner to the corona tile.
        menuIcons = new ArrayList<>();

        menuIcons.add(R.drawable.corporate_corner_v);
        if (!(corporateId2 == null || corporateId2.equals("")) && corporateId2.equalsIgnoreCase("ITC")) {

        } else {
            menuIcons.add(R.drawable.temp_home_opd_benifit);
        }


        menuIcons.add(R.drawable.health_insurance_icon);
        menuIcons.add(R.drawable.online_consultation_icon);
        menuIcons.add(R.drawable.ic_pharmacy_icon);
        if (!(corporateId2 == null || corporateId2.equals("")) && corporateId2.equalsIgnoreCase("ITC")) {

        } else {
            menuIcons.add(R.drawable.book_app_icon);
            menuIcons.add(R.drawable.healthcheck);
            menuIcons.add(R.drawable.book_diag_icon);

        }
        menuIcons.add(R.drawable.ask_doctor);
        // Second Opinion reuses the ask-doctor drawable, which keeps this entry at the same index
        // as its title.
        menuIcons.add(R.drawable.ask_doctor);
        menuIcons.add(R.drawable.health_tools_icon);
        menuIcons.add(R.drawable.health_blogs_icon);
        if (!(corporateId2 == null || corporateId2.equals("")) && corporateId2.equalsIgnoreCase("ITC")) {

        } else {
            menuIcons.add(R.drawable.vaccination);
            menuIcons.add(R.drawable.corona_icon);
        }

        if (surveyRequired) {
            menuIcons.add(0);
        }
        if (!(corporateId2 == null || corporateId2.equals("")) && corporateId2.equalsIgnoreCase("JEENA")) {
            menuIcons.add(1);
        }
        if (!(corporateId2 == null || corporateId2.equals("")) && corporateId2.equalsIgnoreCase("VIDALDEMO")) {
            menuIcons.add(1);
        }
        if (isMobileEnroll) {
            menuIcons.add(R.drawable.new_enrollment_icon);
        }


        // If fine location is already granted but GPS is off, the user is prompted to enable GPS.
        // Otherwise the permission is requested through CommonMethods.
        if (CommonMethods.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!locationHelper.gpsEnabled) {
                locationHelper.showLocationDialog();
            }
        } else {
            CommonMethods.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }


        // The FROM extra selects an optional popup further down. A non-empty STATUS extra is shown
        // at once in an OK dialog.
        if (getIntent() != null) {
            try {
                fromScreen = getIntent().getStringExtra("FROM");

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                intentStatus = getIntent().getStringExtra("STATUS");
                if (intentStatus != null && !intentStatus.equalsIgnoreCase("")) {
                    EcardHelper.showOkDialog(HomeActivity.activeInstance, "", intentStatus);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dbHelper = Constants.getDbHelper(hostActivity);


        try {

            // Checks only the first entry of Constants.permissions, then requests the whole array
            // with request code 42. When already granted, it reads the passive provider's last
            // known location without starting updates.
            if (ContextCompat.checkSelfPermission(hostActivity, Constants.permissions[0]) != PackageManager.PERMISSION_GRANTED && !permissionRequested) {
                permissionRequested = true;
                ActivityCompat.requestPermissions(hostActivity, Constants.permissions, 42);
            } else {
                locationManager = (LocationManager) hostActivity.getSystemService(Context.LOCATION_SERVICE);
                // The empty catch below absorbs any failure in this branch, including the case
                // where no last known fix exists. latitude and longitude then stay at 0.0.
                Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                LatLng latLng = new LatLng(latitude, longitude);
            }
        } catch (Exception e) {

        }


        // Views are looked up only after the home layout has been inflated into contentFrame.
        itemsRecyclerView = findViewById(R.id.rv_home_item);
        RelativeLayout rel_claims = findViewById(R.id.relative_claims);
        RecyclerView rec_view_claims = findViewById(R.id.recyle_view_claims);
        ViewPager viewPager = findViewById(R.id.viewPager_home);
        TabLayout tabLayout = findViewById(R.id.indicator);
        EditText edit_filter = findViewById(R.id.ed_filter);
        TextView itemTitle = findViewById(R.id.txt_my_tasks);
        coronaCard = findViewById(R.id.cv_corona);
        RelativeLayout coronaLay = findViewById(R.id.corona_lay_home);

        RelativeLayout rel_main = findViewById(R.id.rel_main);
        LinearLayout linea_main = findViewById(R.id.linear_main);

        ViewPager coronaPager = findViewById(R.id.corona_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        coronaCard.setOnClickListener(new SetFlagOnceClickListener(this));

        System.out.println("hhhhcllllll corprate id "+corporateId2);
        System.out.println("hhhhcllllll from act "+fromScreen);

        // The promotional popup appears only when the activity was opened with FROM set to
        // ForCorona. Which dialog appears depends on the corporate id.
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("")) {
            if (fromScreen.equalsIgnoreCase("ForCorona")) {
                System.out.println("hhhhcllllll user  00");
                // For one specific corporate id, a non-cancelable image dialog is shown. Its small
                // close button or a 10-second timer closes it.
                if (corporateId2.equalsIgnoreCase("HCL")) {
                    goProDialog = new AlertDialog.Builder(HomeActivity.this).create();
                    View customLayout = getLayoutInflater().inflate(R.layout.exide_dialog_layout, null);
                    // Makes the layout ignore touches delivered while another window obscures it.
                    customLayout.setFilterTouchesWhenObscured(true);

                    goProDialog.setView(customLayout);
                    goProDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    goProDialog.setCancelable(false);

                    if (goProDialog != null && !goProDialog.isShowing()) {
                        goProDialog.show();
                    }

                    // The layout was inflated on its own, so its child views can be adjusted after
                    // show(). The large close button is hidden and the small one shown.
                    RelativeLayout rel = customLayout.findViewById(R.id.rel);
                    rel.setVisibility(View.GONE);
                    TextView closeBtn = customLayout.findViewById(R.id.closeBtn);
                    closeBtn.setVisibility(View.GONE);
                    TextView closeBtnSmall = customLayout.findViewById(R.id.closeBtn_small);
                    closeBtnSmall.setVisibility(View.VISIBLE);
                    RelativeLayout corona_lay = customLayout.findViewById(R.id.corona_lay);
                    ImageView goProDialogImage = customLayout.findViewById(R.id.goProDialogImage);
                    LinearLayout linear = customLayout.findViewById(R.id.linear);

                    // The creative image loads only when pop_creative holds a value. Otherwise the
                    // image view keeps its layout default.
                    if (popCreativeUrl != null && !popCreativeUrl.equalsIgnoreCase("")) {
                        Glide.with(HomeActivity.this)
                                .asBitmap()
                                .load(popCreativeUrl)
                                .into(goProDialogImage);

                    }
                    // Sizes the dialog window to 80% of the screen in each direction, e.g. a
                    // 1080×2340 display gives 864×1872. The current window attributes are copied
                    // first, so only width and height change.
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int width = metrics.widthPixels;
                    int height = metrics.heightPixels;

                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(goProDialog.getWindow().getAttributes());
                    lp.width = (int) (width * 0.8f);
                    lp.height = (int) (height * 0.8f);
                    goProDialog.getWindow().setAttributes(lp);


                    closeBtn.setOnClickListener(new DismissDialogClickListener(HomeActivity.this));
                    closeBtnSmall.setOnClickListener(new DismissSecondDialogClickListener(HomeActivity.this));

                    goProDialog.setOnShowListener(new GoProDialogShowListener(HomeActivity.this, customLayout));
                    // Handler() binds to the main thread's looper here, so
                    // DismissSecondDialogRunnable runs on the UI thread 10000 ms after this point.
                    final Handler handler = new Handler();
                    final Runnable runnable = new DismissSecondDialogRunnable(HomeActivity.this);
                    handler.postDelayed(runnable, 10000);
                    System.out.println("hhhhcllllll user  11");

                } else {
                    System.out.println("hhhhcllllll user  22");
                    // Other corporate ids skip the popup while a required survey is still
                    // incomplete. Otherwise the corona dialog is shown and scheduled to close
                    // after 5000 ms.
                    if (surveyRequired && !surveyStatus) {
                        System.out.println("hhhhcllllll user  33");
                    } else {
                        System.out.println("hhhhcllllll user  44");
                        coronaDialogBuilder = new AlertDialog.Builder(this);
                        coronaDialog = coronaDialogBuilder.create();
                        View customLayout = getLayoutInflater().inflate(R.layout.corona_dialog_layout, null);
                        coronaDialog.setView(customLayout);
                        coronaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        if (coronaDialog != null && !coronaDialog.isShowing()) {
                            coronaDialog.show();
                        }
                        TextView closeBtn = customLayout.findViewById(R.id.closeBtn);
                        ImageView goProDialogImage = customLayout.findViewById(R.id.goProDialogImage);
                        RelativeLayout corona_lay = customLayout.findViewById(R.id.corona_lay);

                        // A tap on the dialog body runs SetFlagClickListener, and the close button
                        // runs DismissOnClickListener; both receive this activity.
                        corona_lay.setOnClickListener(new SetFlagClickListener(HomeActivity.this));

                        closeBtn.setOnClickListener(new DismissOnClickListener(HomeActivity.this));


                        coronaDialog.setOnShowListener(new ProDialogShowListener(HomeActivity.this, customLayout));
                        final Handler handler = new Handler();
                        final Runnable runnable = new DismissDialogRunnable(HomeActivity.this);
                        handler.postDelayed(runnable, 5000);
                    }

                }
            }
        }


        // The full SyncTask runs on every creation when online, tagged oncreate so it posts
        // through postJsonRaw. Offline, the user only sees a message and no sync is attempted.
        if (CommonMethods.isNetworkConnected(hostActivity)) {
            new SyncTask(hostActivity, "oncreate").execute();
        } else {
            EcardHelper.showOkDialog(this, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        // LiteSyncTask.isRunning prevents a second LiteSyncTask from starting while one is in flight,
        // for example when the screen is recreated.
        if (!LiteSyncTask.isRunning) {
            if (CommonMethods.isNetworkConnected(hostActivity)) {
                new LiteSyncTask(hostActivity).execute();
            } else {
                CommonMethods.profileCompleteness(this, "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
        // loadPatients must run before the next check, which falls back to the first ordered
        // patient when no active patient is saved yet.
        loadPatients();

        //load active patient slug
        if (!CommonMethods.isValidString(AppUtils.getActivePatient()) && patientsWithAppointments.size() > 0)
            AppUtils.savePreference("ACTIVE_PATIENT", patientsWithAppointments.get(0).patient_slug);


        // Claims are fetched only when the login data holds a policy group id. An exception or an
        // empty value skips the request.
        String polcyGrpId = "";
        try {
            polcyGrpId = EcardHelper.getLoginValue(HomeActivity.this, "login", "policygrpseqid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!(polcyGrpId == null || polcyGrpId.equalsIgnoreCase(""))) {
            fetchClaims("claims");

        }

        dbHelper.getPatients();

        // Builds one HomeItems per title, reading the icon at the same index. An icon list shorter
        // than the title list would throw IndexOutOfBoundsException here.
        ArrayList<HomeItems> items = new ArrayList<>();
        for (int n = 0; n < menuTitles.size(); n++) {
            HomeItems item = new HomeItems();
            item.label = menuTitles.get(n);
            item.iconResId = menuIcons.get(n);

            items.add(item);
        }

        HomeActivityTileListener homeActivityTileListener = new HomeActivityTileListener(HomeActivity.this);
        HomeTileAdapter itemsAdapter = new HomeTileAdapter(this, items, homeActivityTileListener);

        itemsRecyclerView.setAdapter(itemsAdapter);
        // Three tiles per row. Nested scrolling is turned off so the grid does not run its own
        // nested scroll.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        itemsRecyclerView.setLayoutManager(gridLayoutManager);
        itemsRecyclerView.setNestedScrollingEnabled(false);

        corporateIdShared = corporateId2;

        // isFirstTime defaults to true, so on the first launch the login mobile number becomes the
        // analytics user id. The flag is then stored as false, and later launches skip this step.
        isFirstTime = preferences.getBoolean("isFirstTime", true);
        if (isFirstTime) {
            mobileNumber = EcardHelper.getLoginValue(hostActivity, "login", "mobile");
            analytics.setUserId(mobileNumber);
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putBoolean("isFirstTime", false);
            editor1.apply();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses and clears the corona dialog when the screen pauses. goProDialog is left to
        // its own timer and buttons.
        if (coronaDialog != null) {
            coronaDialog.dismiss();
            coronaDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A stored LoggedInStatus of 0 or -5 sends the user to the splash screen. This activity is
        // not finished, so it stays in the back stack.
        loggedInStatus = AppUtils.getIntPreference("LoggedInStatus");
        if (loggedInStatus == 0 || loggedInStatus == -5) {
            startActivity(new Intent(HomeActivity.this, ScreenSplashNew.class));
        }

        // Loads the active-profile patient, whose display name takes priority over the config
        // name.
        PatientModel patientModel = new PatientModel();
        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
        patientModel.load();

        ConfigModel configModel = dbHelper.getConfig();
        // The try block sets the config full name or mobile, but the if/else after it always
        // replaces that text. The final label is the active patient's display name if it is valid,
        // otherwise the config mobile.
        try {
            if (configModel.full_name != null) {
                nameText.setText(configModel.full_name);
            } else {
                nameText.setText(configModel.mobile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CommonMethods.isValidString(patientModel.getDisplayName()))
            nameText.setText(patientModel.getDisplayName());
        else
            nameText.setText(configModel.mobile);

        // Requests the FCM registration token asynchronously, and a failed task returns silently.
        // A valid token is uploaded on the thread pool executor, so it does not wait behind tasks
        // started with execute().
        if (tokenPending) {
            try {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                if (!task.isSuccessful()) {
                                    return;
                                }

                                // Get new FCM registration token
                                String token = task.getResult();

                                if (CommonMethods.isValidString(token)) {
                                    FcmTokenUploadTask uploadTask = new FcmTokenUploadTask(token);
                                    uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleared whether or not the token call succeeded, so later resumes of this instance never
        // retry.
        tokenPending = false;
        String polcyGrpId = "";
        // While a policy group id exists, claims are refetched on each resume until claimsList
        // holds at least one card.
        if (claimsList != null && claimsList.size() > 0) {

        } else {
            try {
                polcyGrpId = EcardHelper.getLoginValue(HomeActivity.this, "login", "policygrpseqid");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!(polcyGrpId == null || polcyGrpId.equalsIgnoreCase(""))) {
                fetchClaims("claims");

            }
        }
    }

    @Override
    public void onUrlReceived(String url) {
        // runOnUiThread runs the dialog at once when already on the main thread and posts it
        // otherwise, so this callback works from any thread.
        runOnUiThread(new NewVersionDialog(this, url));
    }

    /**
     * Rebuilds patientsWithAppointments and patientSlugs from every local patient in four priority
     * passes, then moves the saved active patient to the front. It also shows the change-profile
     * button only when there is more than one patient.
     */
    public void loadPatients() {
        dbHelper.getAllHospitalBranches();
        ArrayList<PatientModel> allPatients = dbHelper.getPatients();


        if (allPatients.size() > 1) {
            changeProfileButton.setVisibility(View.VISIBLE);
        } else {
            changeProfileButton.setVisibility(View.INVISIBLE);
        }

        //reset
        patientsWithAppointments = new ArrayList<>();
        patientSlugs = new ArrayList<>();

        // Pass 1 takes patients with at least one row in the appointment table; moveToFirst
        // returns true only when the query matched something.
        for (int i = 0; i < allPatients.size(); i++) {
            // single quotes are doubled so the slug stays inside the SQL literal
            Cursor cursor = dbHelper.queryRaw("" +
                    " SELECT appointment_slug FROM appointment WHERE patient_slug='"
                    + String.valueOf(allPatients.get(i).patient_slug).replace("'", "''") + "'");
            if (cursor.moveToFirst()) {
                patientsWithAppointments.add(allPatients.get(i));
                patientSlugs.add(allPatients.get(i).patient_slug);
            }
            cursor.close();
        }

        // Pass 2 adds patients with a hospital identifier who are not in the list yet.
        // patientSlugs.contains prevents duplicates across passes.
        for (int i = 0; i < allPatients.size(); i++) {
            if (CommonMethods.isValidString(allPatients.get(i).hospital_identifier)) {
                if (!patientSlugs.contains(allPatients.get(i).patient_slug)) {
                    patientsWithAppointments.add(allPatients.get(i));
                    patientSlugs.add(allPatients.get(i).patient_slug);
                }
            }
        }

        // Pass 3 adds patients with a gender or an age. Pass 4 then appends everyone left, so
        // every patient slug ends up in the list.
        for (int i = 0; i < allPatients.size(); i++) {
            if (CommonMethods.isValidString(allPatients.get(i).gender) || CommonMethods.isValidString(allPatients.get(i).age)) {
                if (!patientSlugs.contains(allPatients.get(i).patient_slug)) {
                    patientsWithAppointments.add(allPatients.get(i));
                    patientSlugs.add(allPatients.get(i).patient_slug);
                }
            }
        }

        for (int i = 0; i < allPatients.size(); i++) {
            if (!patientSlugs.contains(allPatients.get(i).patient_slug)) {
                patientsWithAppointments.add(allPatients.get(i));
                patientSlugs.add(allPatients.get(i).patient_slug);
            }
        }

        // Moves the saved active patient to index 0. For example, with order [B, C, A] and A
        // active, the position is 2, so A is removed and reinserted to give [A, B, C]. Position 0
        // (already first) and -1 (not found) leave the order alone. patientSlugs itself is not
        // reordered.
        if (CommonMethods.isValidString(AppUtils.getActivePatient())) {
            int patientPos = patientSlugs.indexOf(AppUtils.getActivePatient());
            if (patientPos != 0 && patientPos != -1) {
                PatientModel movePatient = patientsWithAppointments.get(patientPos);
                patientsWithAppointments.remove(patientPos);
                patientsWithAppointments.add(0, movePatient);
            }
        }

    }

    /**
     * Parses a shortfall reply in two independent parts. A top-level SUCCESS flag is copied into
     * the survey_status login preference. When status is SUCCESS and client is shortfall, the
     * result array becomes claimsList. A JSON error stops parsing and keeps the cards already
     * added.
     */
    public final void parseShortfallResponse(String result, String client) {
        if (result != null && !result.equals("")) {
            try {
                JSONObject jObj = new JSONObject(result);
                if (jObj.has("SUCCESS")) {
                    if (jObj.getBoolean("SUCCESS")) {
                        EcardHelper.putPrefBoolean(HomeActivity.this, "login", "survey_status", true);
                    } else {
                        EcardHelper.putPrefBoolean(HomeActivity.this, "login", "survey_status", false);
                    }
                }


                if (jObj.has("status")) {
                    if ((jObj.getString("status")).equalsIgnoreCase("SUCCESS")) {
                        if (client.equalsIgnoreCase("shortfall")) {

                            if (jObj.has("result")) {
                                // claimsList is replaced only when the reply has a result array. A
                                // reply without one keeps the previous cards.
                                claimsList = new ArrayList<>();
                                JSONArray result1 = jObj.getJSONArray("result");

                                if (result1.length() != 0) {
                                    for (int i = 0; i < result1.length(); i++) {
                                        JSONObject o = result1.getJSONObject(i);

                                        // patIntimationYN chooses the card type. Y makes a
                                        // Cashless card with the pat-intimation id. N checks
                                        // claimIntimationYN first and then falls back to
                                        // claim-number cards. Any other value adds nothing.
                                        String patIntimationYN = o.getString("patIntimationYN");
                                        if (patIntimationYN.equalsIgnoreCase("Y")) {
                                            String statusTxt = "PatIntimationId: " + o.getString("patIntimationId");
                                            String patName = "";
                                            // claimantName is optional only on this branch. The
                                            // other branches read it with getString, which throws
                                            // when the key is missing.
                                            if (o.has("claimantName")) {
                                                patName = o.getString("claimantName");
                                            }
                                            HomeClaimnsModel m = new HomeClaimnsModel(patName, statusTxt, "", "Cashless");
                                            claimsList.add(m);
                                        } else if (patIntimationYN.equalsIgnoreCase("N")) {

                                            String claimintimationYN = o.getString("claimIntimationYN");
                                            if (claimintimationYN.equalsIgnoreCase("Y")) {
                                                String statusTxt = "";
                                                statusTxt = "ClaimIntimationId: " + o.getString("claimIntimationId");
                                                String patientName = o.getString("claimantName");
                                                HomeClaimnsModel m = new HomeClaimnsModel(patientName, statusTxt, "", "Reimburse Intimation");
                                                claimsList.add(m);

                                            } else {
                                                // A claim card needs a non-empty claimNo. With
                                                // shortfallYN Y, the card carries the claim and
                                                // shortfall sequence ids and an upload prompt; any
                                                // other value gives a Claim Submission card.
                                                if (o.has("claimNo")) {
                                                    if (o.getString("claimNo") != null && !o.getString("claimNo").equalsIgnoreCase("")) {
                                                        String shortfallYN = o.getString("shortfallYN");
                                                        if (shortfallYN.equalsIgnoreCase("Y")) {
                                                            String claimNo = "Claim Number: " + o.getString("claimNo");

                                                            String patiName = "Patient Name: " + o.getString("claimantName");
                                                            String claimSeqId = o.getString("claimSeqID");
                                                            String shortfallSeqId = o.getString("shortfallSeqId");

                                                            HomeClaimnsModel claimnsModel = new HomeClaimnsModel(claimNo, patiName, "Upload document and submit to complete the process", shortfallYN, claimSeqId, shortfallSeqId, "");
                                                            claimsList.add(claimnsModel);
                                                        } else {
                                                            String claimNo = "Claim Number: " + o.getString("claimNo");

                                                            String patiName = "Patient Name: " + o.getString("claimantName");


                                                            HomeClaimnsModel claimnsModel = new HomeClaimnsModel(claimNo, patiName, "", "", "", "", "Claim Submission");
                                                            claimsList.add(claimnsModel);
                                                        }

                                                    }
                                                }

                                            }

                                        }

                                    }
                                    if (claimsList != null) {
                                        int size = claimsList.size();
                                    }

                                }

                            }

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles only the claims client. When online, it sends the policy group id as a form
     * parameter and tags the task shortfall, so parseShortfallResponse reads the result array.
     * Nothing happens offline.
     */
    public final void fetchClaims(String client) {
        if (client.trim().equalsIgnoreCase("claims")) {
            requestParams = new HashMap<>();
            requestParams.put("polGroupSeqId", EcardHelper.getLoginValue(HomeActivity.this, "login", "policygrpseqid"));

            if (CommonMethods.isNetworkConnected(HomeActivity.this)) {

                String url = "";
                String polGroupSeqId = EcardHelper.getLoginValue(HomeActivity.this, "login", "policygrpseqid");
                url = "https://tips.claims.example/mobilerest/PortalServices/homeScreenShortfallDetails";
                new HomeActivity.ShortfallFetchTask(this, url, requestParams, "shortfall", "").execute();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within the 2000 ms window opens the launcher home screen and finishes the
        // activity. super is never called, so a single press only sets the flag and shows the
        // toast.
        if (backPressedOnce) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            finish();
        }
        backPressedOnce = true;
        Toast.makeText(this, "press back again to quit app", Toast.LENGTH_SHORT).show();
        // Clears the flag after 2000 ms on the main thread, which ends the window for a second
        // press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 with result code 2 only logs the stored mobile number.
        if (requestCode == 3) {
            if (resultCode == 2) {
                System.out.println("nnnaaameeeee  " + EcardHelper.getLoginValue(hostActivity, "login", "mobile"));
            }
        }

    }


    /**
     * Two-way sync run in the background. doInBackground posts unsynced local rows, stores the
     * reply through parseSyncResponse and records the server time. onPostExecute then reloads
     * banners, diagnostic appointments, patients and the header from preferences and the database.
     */
    public class SyncTask extends AsyncTask<String, Void, String> {
        public LocalDbHelper dbHelper;
        public Context context;
        public Boolean showLoader = true;
        public Boolean isSyncing = true;
        public String trigger;
        public String appointmentType;
        /**
         * Shadows the activity field of the same name. parseSyncResponse fills this one, which is
         * why onPostExecute writes HomeActivity.this to reach the activity's list.
         */
        public ArrayList<DiagnosticAptModel> diagnosticAppointments;
        public ArrayList<TPAAutoLoginModel> tpaLogins;
        public ArrayList<HomeBannerModel> banners;

        /**
         * trigger is the caller's tag. oncreate selects postJsonRaw in doInBackground, and any
         * other value selects postJson.
         */
        public SyncTask(Context context, String from) {
            this.context = context;
            this.dbHelper = Constants.getDbHelper(context);
            this.trigger = from;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {

            String result = "";

            try {
                // Starts from CommonMethods' base JSON and adds one array per kind of unsynced
                // row. Each key is added only when its array is non-empty.
                JSONObject hospitalPermalinkJson = CommonMethods.getHospitalPermalinkJson();
                JSONArray cursor_consultationJ_result = new JSONArray();
                JSONArray cursor_feddback_result = new JSONArray();
                JSONArray cursor_feddback_answer_result = new JSONArray();
                JSONArray patient_arr_result = new JSONArray();

                // Collects feedback rows still marked sync_complete false. The try wraps the whole
                // loop, so one failing row ends collection but keeps the rows already added.
                Cursor cursor_feedback = dbHelper.queryWhere("patient_feedback", "sync_complete", "false");
                try {
                    while (cursor_feedback.moveToNext()) {
                        JSONObject cursor_feedback_json = new JSONObject();

                        String cursor_patient_feedback_slug = cursor_feedback.getString(cursor_feedback.getColumnIndexOrThrow("patient_feedback_slug"));
                        String cursor_patient_slug = cursor_feedback.getString(cursor_feedback.getColumnIndexOrThrow("patient_slug"));
                        String cursor_specialist_slug = cursor_feedback.getString(cursor_feedback.getColumnIndexOrThrow("specialist_slug"));


                        String patient_feedback_slug = "patient_feedback_slug";
                        String patient_slug_key = "patient_slug";
                        String specialist_slug = "specialist_slug";

                        cursor_feedback_json.put(patient_feedback_slug, cursor_feedback.getString(cursor_feedback.getColumnIndexOrThrow("patient_feedback_slug")));
                        cursor_feedback_json.put(patient_slug_key, cursor_feedback.getString(cursor_feedback.getColumnIndexOrThrow("patient_slug")));
                        cursor_feedback_json.put(specialist_slug, cursor_feedback.getString(cursor_feedback.getColumnIndexOrThrow("specialist_slug")));

                        String key_appointment_slug = "appointment_slug";
                        String appointment_slug = cursor_feedback.getString(cursor_feedback.getColumnIndexOrThrow("appointment_slug"));
                        // Appointment slug, OTP and consultation slug are optional and sent only
                        // when valid. The patient, specialist, feedback and branch slugs are put
                        // for every row.
                        if (CommonMethods.isValidString(appointment_slug)) {
                            cursor_feedback_json.put(key_appointment_slug, appointment_slug);
                        }
                        String key_appointment_otp = "appointment_otp";
                        String appointment_otp = cursor_feedback.getString(cursor_feedback.getColumnIndexOrThrow("appointment_otp"));
                        if (CommonMethods.isValidString(appointment_otp)) {
                            cursor_feedback_json.put(key_appointment_otp, appointment_otp);
                        }

                        String key_consultation_slug = "consultation_slug";
                        String consultation_slug = cursor_feedback.getString(cursor_feedback.getColumnIndexOrThrow("consultation_slug"));
                        if (CommonMethods.isValidString(consultation_slug)) {
                            cursor_feedback_json.put(key_consultation_slug, consultation_slug);
                        }

                        String hospital_branch_slug = "hospital_branch_slug";
                        cursor_feedback_json.put(hospital_branch_slug, cursor_feedback.getString(cursor_feedback.getColumnIndexOrThrow("hospital_branch_slug")));

                        cursor_feddback_result.put(cursor_feedback_json);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor_feedback.close();

                Cursor cursor_feedback_answer = dbHelper.queryWhere("patient_feedback_answer", "sync_complete", "false");
                try {
                    while (cursor_feedback_answer.moveToNext()) {
                        JSONObject cursor_feedback_answer_json = new JSONObject();

                        String cursor_patient_feedback_answer_slug = cursor_feedback_answer.getString(cursor_feedback_answer.getColumnIndexOrThrow("patient_feedback_answer_slug"));
                        String cursor_patient_feedback_slug = cursor_feedback_answer.getString(cursor_feedback_answer.getColumnIndexOrThrow("patient_feedback_slug"));
                        String cursor_hospital_feedback_slug = cursor_feedback_answer.getString(cursor_feedback_answer.getColumnIndexOrThrow("hospital_feedback_slug"));


                        String patient_feedback_answer_slug = "patient_feedback_answer_slug";
                        String patient_feedback_slug = "patient_feedback_slug";
                        String hospital_feedback_slug = "hospital_feedback_slug";


                        cursor_feedback_answer_json.put(patient_feedback_answer_slug, cursor_feedback_answer.getString(cursor_feedback_answer.getColumnIndexOrThrow("patient_feedback_answer_slug")));
                        cursor_feedback_answer_json.put(patient_feedback_slug, cursor_feedback_answer.getString(cursor_feedback_answer.getColumnIndexOrThrow("patient_feedback_slug")));
                        cursor_feedback_answer_json.put(hospital_feedback_slug, cursor_feedback_answer.getString(cursor_feedback_answer.getColumnIndexOrThrow("hospital_feedback_slug")));


                        String answer_key = "answer";


                        String answer = cursor_feedback_answer.getString(cursor_feedback_answer.getColumnIndexOrThrow("answer"));
                        // Each answer row carries answer, or multiple_answers when answer is not
                        // valid, never both.
                        if (CommonMethods.isValidString(answer)) {
                            cursor_feedback_answer_json.put(answer_key, answer);
                        } else {
                            String key_multiple_answers = "multiple_answers";
                            cursor_feedback_answer_json.put(key_multiple_answers, cursor_feedback_answer.getString(cursor_feedback_answer.getColumnIndexOrThrow("multiple_answers")));
                        }

                        cursor_feddback_answer_result.put(cursor_feedback_answer_json);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor_feedback_answer.close();

                //new patients preparing
                Cursor cursor_patient = dbHelper.queryWhere("patient", "sync_complete", "false");
                // Unsynced patients are added one at a time. The try sits inside the loop, so a
                // JSONException skips only that patient.
                while (cursor_patient.moveToNext()) {
                    JSONObject cursor_patient_json = new JSONObject();
                    try {
                        String cursor_patient_slug = cursor_patient.getString(cursor_patient.getColumnIndexOrThrow("patient_slug"));
                        String cursor_full_name = cursor_patient.getString(cursor_patient.getColumnIndexOrThrow("full_name"));
                        String cursor_gender = cursor_patient.getString(cursor_patient.getColumnIndexOrThrow("gender"));

                        String patient_slug = "patient_slug";
                        String full_name = "full_name";
                        String gender = "gender";

                        cursor_patient_json.put(patient_slug, cursor_patient.getString(cursor_patient.getColumnIndexOrThrow("patient_slug")));

                        {
                            String key_dob = "dob";
                            if (CommonMethods.isValidString(cursor_patient.getString(cursor_patient.getColumnIndexOrThrow("full_name"))))
                                cursor_patient_json.put(full_name, cursor_patient.getString(cursor_patient.getColumnIndexOrThrow("full_name")));

                            if (CommonMethods.isValidString(cursor_patient.getString(cursor_patient.getColumnIndexOrThrow("gender"))))
                                cursor_patient_json.put(gender, cursor_patient.getString(cursor_patient.getColumnIndexOrThrow("gender")));

                            if (CommonMethods.isValidString(cursor_patient.getString(cursor_patient.getColumnIndexOrThrow(key_dob)))) {
                                cursor_patient_json.put(key_dob, cursor_patient.getString(cursor_patient.getColumnIndexOrThrow(key_dob)));
                            }
                        }
                        // Age is sent only when no valid dob was put, so dob takes precedence.
                        if (!cursor_patient_json.has("dob")) {
                            String key_age = "age";
                            if (CommonMethods.isValidString(cursor_patient.getString(cursor_patient.getColumnIndexOrThrow(key_age)))) {
                                cursor_patient_json.put(key_age, cursor_patient.getString(cursor_patient.getColumnIndexOrThrow(key_age)));
                            }
                        }

                        {
                            String key_mothers_name = "mothers_name";
                            if (CommonMethods.isValidString(cursor_patient.getString(cursor_patient.getColumnIndexOrThrow(key_mothers_name)))) {
                                cursor_patient_json.put(key_mothers_name, cursor_patient.getString(cursor_patient.getColumnIndexOrThrow(key_mothers_name)));
                            }
                        }

                        patient_arr_result.put(cursor_patient_json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                cursor_patient.close();

                // Arrays are attached only when they contain rows. With nothing pending, the
                // request carries just the base fields, the sync time, the TPA URL and the policy
                // group id.
                if (patient_arr_result.length() > 0) {
                    hospitalPermalinkJson.put("add_edit_patient", patient_arr_result);
                }
                if (cursor_consultationJ_result.length() > 0) {
                    hospitalPermalinkJson.put("add_edit_consultation", cursor_consultationJ_result);
                }
                if (cursor_feddback_result.length() > 0) {
                    hospitalPermalinkJson.put("add_edit_patient_feedback", cursor_feddback_result);
                }
                if (cursor_feddback_answer_result.length() > 0) {
                    hospitalPermalinkJson.put("add_edit_patient_feedback_answer", cursor_feddback_answer_result);
                }


                // sync from one day before the last consultation sync time

                ConfigModel configModel = dbHelper.getConfig();

                // Parses the stored time to milliseconds, subtracts one DAY_OF_YEAR and reformats
                // it, so a stored 10:00 on one day is sent as 10:00 on the day before. With no
                // config row or no stored time, last_sync_time is not sent.
                if (configModel != null && CommonMethods.isValidString(configModel.consultation_data_last_sync_time)) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(Long.parseLong(
                            CommonMethods.parseDateTimeMillis(configModel.consultation_data_last_sync_time)
                    ));
                    cal.add(Calendar.DAY_OF_YEAR, -1);

                    String newSyncTime = CommonMethods.formatTimeFromMillis(cal.getTimeInMillis());
                    hospitalPermalinkJson.put("last_sync_time", "" + newSyncTime);
                }
                String urlString = "https://tips.claims.example/mobilerest/PortalServices/homeScreenShortfallDetails";

                hospitalPermalinkJson.put("tpa_api", urlString);

                String polGroupSeqId = "";


                // Reads the policy group id from the home preferences, unlike fetchClaims, which
                // reads it from login. An exception leaves it as an empty string.
                try {
                    polGroupSeqId = EcardHelper.getPrefString(context, "home", "policygrpseqid");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                hospitalPermalinkJson.put("polGroupSeqId", polGroupSeqId);


                if (trigger.equalsIgnoreCase("oncreate")) {
                    result = ApiClient.postJsonRaw(context, "https://api.app.example:7744//api/hospital-app/sync_consultation/v5/", hospitalPermalinkJson.toString());
                } else {

                    result = ApiClient.postJson(context, "https://api.app.example:7744//api/hospital-app/sync_consultation/v5/", hospitalPermalinkJson.toString());
                }
                // The reply is written into tables and preferences here, on the background thread,
                // before the SUCCESS check below.
                try {
                    if (result != null) {
                        parseSyncResponse(result);
                    }
                } catch (Exception e) {
                    // a failed parse keeps the server response
                }
            } catch (Exception e) {
                // Any failure while building or posting the request makes the result an empty
                // string. That skips the success handling below and the result-dependent steps in
                // onPostExecute.
                result = "";
            }

            if (result == null) result = "";
            if (!result.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns true for both a JSON boolean true and the string true, so
                    // either form counts as success.
                    boolean success = jsonObject.optString("SUCCESS").equals("true");
                    if (success) {
                        String server_time = jsonObject.optString("server_time");
                        HashMap<String, String> dataSet = new HashMap<>();
                        // Stores the server's time as the next sync baseline in the single config
                        // row with id 1. markPatientsSynced then flags local patients as synced so
                        // they are not resent.
                        dataSet.put("consultation_data_last_sync_time", server_time);
                        dataSet.put("id", "1");

                        dbHelper.upsertRow("config", "id", dataSet);
                        dbHelper.markPatientsSynced();

                        // If EditProfileActivity has set profileUpdated, the profile screen opens
                        // after a successful sync.
                        if (EditProfileActivity.profileUpdated) {
                            Intent intent = new Intent(context, ProfileActivity.class);
                            context.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        public void onCancelled(String s) {
            super.onCancelled(s);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            Gson gson1 = new Gson();
            // Banners come from the login preference that parseSyncResponse writes. A missing or
            // empty value gives an empty list.
            String jsonString = EcardHelper.getLoginValue(HomeActivity.this, "login", CommonMethods.homeBannerListKey);
            if (jsonString != null) {
                if (!jsonString.equalsIgnoreCase("")) {
                    bannerList = gson1.fromJson(jsonString, new HomeBannerListType(HomeActivity.this).getType());
                    if (bannerList != null) {
                        int size = bannerList.size();
                    }
                } else {
                    bannerList = new ArrayList<>();
                }
            } else {
                bannerList = new ArrayList<>();
            }

            activeAppointments = new ArrayList<>();
            Gson gson = new Gson();
            // Reads diagnostic appointments back from preferences and excludes any with status No
            // Show, Checked Out, Cancelled or Auto Checked Out. For example, Booked, Cancelled and
            // Checked Out leave only the Booked one in activeAppointments.
            String jsonString1 = EcardHelper.getLoginValue(HomeActivity.this, "login", CommonMethods.diagnosticsListKey);
            if (jsonString1 != null) {
                if (!jsonString1.equalsIgnoreCase("")) {
                    HomeActivity.this.diagnosticAppointments = gson.fromJson(jsonString1, new DiagnosticAptListType(HomeActivity.this).getType());
                    for (int i = 0; i < HomeActivity.this.diagnosticAppointments.size(); i++) {
                        DiagnosticAptModel diagnosticAptModel = HomeActivity.this.diagnosticAppointments.get(i);
                        if (!(diagnosticAptModel.appointment_status.equalsIgnoreCase("No Show")
                                || diagnosticAptModel.appointment_status.equalsIgnoreCase("Checked Out")
                                || diagnosticAptModel.appointment_status.equalsIgnoreCase("Cancelled")
                                || diagnosticAptModel.appointment_status.equalsIgnoreCase("Auto Checked Out")))
                            activeAppointments.add(diagnosticAptModel);
                    }
                } else {
                    HomeActivity.this.diagnosticAppointments = new ArrayList<>();
                    activeAppointments = new ArrayList<>();
                }
            } else {
                HomeActivity.this.diagnosticAppointments = new ArrayList<>();
                activeAppointments = new ArrayList<>();
            }


            if (showLoader)
                CommonMethods.checkNearbyHospitals(context);
            if (!result.equals("") && isSyncing)
                CommonMethods.isLoggedIn().booleanValue();

            // Patients are reloaded because the sync may have added or changed rows. The active
            // patient again falls back to the first in the new order.
            loadPatients();

            //load active patient slug
            if (!CommonMethods.isValidString(AppUtils.getActivePatient()) && patientsWithAppointments.size() > 0)
                AppUtils.savePreference("ACTIVE_PATIENT", patientsWithAppointments.get(0).patient_slug);

            PatientModel patientModel = new PatientModel();
            patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
            patientModel.load();

            // The header name follows the same rule as in onResume: the active patient's display
            // name, otherwise the config mobile.
            ConfigModel configModel = dbHelper.getConfig();
            try {
                if (configModel.full_name != null) {
                    nameText.setText(configModel.full_name);
                } else {
                    nameText.setText(configModel.mobile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CommonMethods.isValidString(patientModel.getDisplayName()))
                nameText.setText(patientModel.getDisplayName());
            else
                nameText.setText(configModel.mobile);

            // Appends the profile picture path to the API base address and loads it with Picasso,
            // showing the default avatar until it arrives. Without a picture, the current image is
            // left as it is.
            if (CommonMethods.isValidString(patientModel.profile_pic)) {
                String profileImageUrl = "";
                try {
                    profileImageUrl = "https://api.app.example:7744/" + patientModel.profile_pic;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestCreator profileImageRequest = Picasso.get().load(profileImageUrl);
                profileImageRequest.placeholder(R.drawable.ic_user_avater);
                profileImageRequest.into(profileImage, null);
            }

            if (showLoader)
                CommonMethods.checkNearbyHospitals(context);
            if (!result.equals("") && isSyncing)
                CommonMethods.isLoggedIn().booleanValue();
        }

        /**
         * Runs on the background thread. On SUCCESS it visits each top-level key containing
         * add_edit_ and strips that prefix to get a table name, e.g. add_edit_patient becomes
         * patient. It acts only if that table exists locally.
         */
        public void parseSyncResponse(String result) {
            if (CommonMethods.isValidString(result)) {
                try {

                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(result);
                    // Resets this task's diagnostic list on every call, so the saved preference
                    // reflects only the current reply.
                    diagnosticAppointments = new ArrayList<>();
                    boolean success = jsonObject.optString("SUCCESS").equals("true");
                    if (success) {
                        JSONArray contents = jsonObject.names();
                        int contentsLength = contents.length();
                        for (int i = 0; i < contentsLength; i++) {
                            String key = contents.getString(i);
                            if (key.contains("add_edit_")) {
                                key = key.replace("add_edit_", "");
                                if (dbHelper.tableExists(key)) {
                                    try {
                                        // Reads add_edit_consultation whichever key matched, and
                                        // upserts each row into consultation by consultation_slug,
                                        // marked synced with the current time. If the reply has no
                                        // such array, the JSONException is caught and the next
                                        // block still runs.
                                        JSONArray consultations = jsonObject.getJSONArray("add_edit_consultation");
                                        for (int j = 0; j < consultations.length(); j++) {
                                            JSONObject row = consultations.getJSONObject(j);
                                            HashMap<String, String> dataSet = new HashMap<>();
                                            Iterator<String> iterator = row.keys();
                                            while (iterator.hasNext()) {
                                                String iKey = iterator.next();
                                                String value = row.optString(iKey);
                                                dataSet.put(iKey, value);
                                            }
                                            dataSet.put("sync_complete", "true");

                                            dataSet.put("last_sync_time", System.currentTimeMillis() + "");
                                            dbHelper.upsertRow("consultation",
                                                    "consultation_slug", dataSet);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {

                                        // Processes the matched key's own array. appointmentType
                                        // is a task field, so a row without appointment_type
                                        // reuses the last value seen.
                                        JSONArray arr_body = jsonObject.getJSONArray(contents.getString(i));
                                        for (int j = 0; j < arr_body.length(); j++) {
                                            JSONObject row = arr_body.getJSONObject(j);
                                            if (row.has("appointment_type")) {
                                                appointmentType = row.getString("appointment_type");
                                            }
                                            HashMap<String, String> dataSet = new HashMap<>();
                                            Iterator<String> iterator = row.keys();
                                            while (iterator.hasNext()) {
                                                String iKey = iterator.next();
                                                String value = row.optString(iKey);
                                                // date values are converted with
                                                // Constants.dateFormat through
                                                // CommonMethods.parseMillis before they are stored.
                                                if (iKey.equals("date")) value = CommonMethods.parseMillis(Constants.dateFormat, value);
                                                dataSet.put(iKey, value);
                                            }

                                            dataSet.put("sync_complete", "true");
                                            dataSet.put("last_sync_time", System.currentTimeMillis() + "");

                                            // Diagnostic rows go to the cached list, which is
                                            // re-serialized into login preferences after each row.
                                            // Other rows are upserted only when they carry the
                                            // table's slug column, e.g. patient_slug for patient.
                                            if (appointmentType != null && appointmentType.equalsIgnoreCase("diagnostic")) {

                                                DiagnosticAptModel model = (new GsonBuilder()).serializeNulls()
                                                        .create().fromJson(row.toString(),
                                                                DiagnosticAptModel.class);

                                                diagnosticAppointments.add(model);
                                                Gson gson = new Gson();
                                                String jsonString = gson.toJson(diagnosticAppointments);
                                                EcardHelper.putPrefString(context, "login", CommonMethods.diagnosticsListKey, jsonString);
                                            } else if (dataSet.containsKey(key + "_slug")) {
                                                dbHelper.upsertRow(key, key + "_slug", dataSet);
                                            }
                                        }

                                        // TPA logins and banners are read from fixed keys and
                                        // cached as JSON in login preferences. getJSONArray throws
                                        // when a key is absent, so a reply without
                                        // add_edit_tpa_login also leaves the banner cache
                                        // untouched.
                                        JSONArray tpa_logins = jsonObject.getJSONArray("add_edit_tpa_login");
                                        this.tpaLogins = new ArrayList<>();

                                        Gson gson11 = ((new GsonBuilder()).serializeNulls().create());
                                        if (tpa_logins != null && tpa_logins.length() != 0) {
                                            for (int m = 0; m < tpa_logins.length(); m++) {
                                                JSONObject o = tpa_logins.getJSONObject(m);
                                                TPAAutoLoginModel MemberList = gson11.fromJson(tpa_logins.get(m).toString(), TPAAutoLoginModel.class);
                                                this.tpaLogins.add(MemberList);


                                            }

                                        }

                                        Gson gson2 = new Gson();
                                        String jsonString2 = gson2.toJson(tpaLogins);
                                        EcardHelper.putPrefString(context, "login", CommonMethods.tpaAutoLoginListKey, jsonString2);


                                        JSONArray banner = jsonObject.getJSONArray("add_edit_image_view");
                                        this.banners = new ArrayList<>();
                                        Gson gson1 = (new GsonBuilder()).serializeNulls().create();

                                        if (banner != null && banner.length() != 0) {
                                            for (int m = 0; m < banner.length(); m++) {
                                                JSONObject o = banner.getJSONObject(m);
                                                HomeBannerModel MemberList = gson1.fromJson(banner.get(m).toString(), HomeBannerModel.class);
                                                this.banners.add(MemberList);
                                            }

                                        }
                                        // Saved under homeBannerListKey, which onPostExecute reads
                                        // back to fill bannerList.
                                        String jsonString1 = new Gson().toJson(banners);
                                        EcardHelper.putPrefString(context, "login", CommonMethods.homeBannerListKey, jsonString1);


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        JSONArray jsonArray = jsonObject.getJSONArray(contents.getString(i));
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject o = jsonArray.getJSONObject(j);
                                            String slug = o.has("url") ? o.getString("url") : null;

                                            HashMap<String, String> dataSet = new HashMap<>();
                                            Iterator<String> iterator = o.keys();
                                            while (iterator.hasNext()) {
                                                String iKey = iterator.next();
                                                String value = o.optString(iKey);
                                                if (iKey.equals("date")) value = CommonMethods.parseMillis(Constants.dateFormat, value);
                                                dataSet.put(iKey, value);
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
            dbHelper.getPatientsDefaultFirst(false);

        }


    }

    /**
     * Posts params to url and passes the reply, with clientName, to parseShortfallResponse on the
     * main thread. clientName selects the branch that builds claimsList.
     */
    public class ShortfallFetchTask extends AsyncTask<Void, Void, String> {
        public String url;
        public Activity activity;
        public ProgressDialog progressDialog;
        public HashMap<String, String> params;
        public String result = null;
        public String clientName = "";
        public String extra;

        public ShortfallFetchTask(Activity activity, String url, HashMap<String, String> params, String client, String extra) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            // The dialog is built on the activity passed in. onPreExecute only sets its message
            // and cancelability.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
            this.clientName = client;
            this.extra = extra;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");

            progressDialog.setCancelable(false);
        }

        @Override
        public String doInBackground(Void... params) {
            // One specific client name posts the literal body null. Every other client, including
            // an empty name, posts params as a form.
            if (!clientName.equalsIgnoreCase("")) {
                if (clientName.equalsIgnoreCase("exide")) {
                    result = ApiClient.postJson(activity, url, "null");
                } else {
                    result = ApiClient.postForm(activity, url, this.params);
                }
            } else {

                result = ApiClient.postForm(activity, url, this.params);
            }
            // Concatenation turns a null reply into the string null. JSONObject then rejects it
            // inside parseShortfallResponse, and that exception is caught there.
            result = result + "";
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs on the main thread, the same thread on which onResume reads claimsList.
            parseShortfallResponse(result, clientName);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the FCM token through CommonMethods.registerPush off the main thread. It returns
     * nothing and does not look at the outcome.
     */
    public class FcmTokenUploadTask extends AsyncTask<Void, Void, String> {
        public String token;

        public FcmTokenUploadTask(String token) {
            this.token = token;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... voids) {

            CommonMethods.registerPush(HomeActivity.this, token);

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Asks the server whether the corporate corner is active and opens the matching screen. The
     * progress dialog can be cancelled and is shown only when showProgress is true.
     */
    public class CorporateCornerCheckTask extends AsyncTask<Void, Void, String> {

        public String response = null;
        public ProgressDialog progressDialog;
        public Activity activity;
        public Boolean showProgress = true;

        public CorporateCornerCheckTask(Context context) {
            this.activity = HomeActivity.this;
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(true);
            if (showProgress) {
                progressDialog.show();
            }
        }

        @Override
        public void onCancelled(String s) {
            super.onCancelled(s);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public String doInBackground(Void... params) {
            System.out.println("eeeexxception 222  ");
            try {
                // Posts an empty body. A null reply becomes the string null, which fails JSON
                // parsing in onPostExecute; an exception leaves response null, which onPostExecute
                // skips.
                String url = "https://api.app.example:7744//api/hospital-app/corporate_corner/check_corporate_corner/";
                String res = ApiClient.postJson(activity, url, "");
                response = "" + res;
            } catch (Exception e) {
                System.out.println("eeeexxception  " + e.getMessage());
            }
            System.out.println("eeeexxception resss  " + response);
            return response;
        }

        @Override
        public void onPostExecute(String s) {

            super.onPostExecute(s);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (s != null && !s.equals("")) {
                try {
                    JSONObject jObj = new JSONObject(s);
                    // Only a SUCCESS true reply navigates. If active and the autoLogin preference
                    // is set, ListCorporateActivity opens, otherwise CorporateCornerActivity. If
                    // inactive, autoLogin is reset to false and CorporateCornerActivity opens. A
                    // missing SUCCESS or active key throws and is caught.
                    if (jObj.getBoolean("SUCCESS")) {
                        Boolean isActive = jObj.getBoolean("active");
                        System.out.println("accctive bbb " + isActive);
                        if (isActive) {
                            autoLogin = preferences.getBoolean("autoLogin", false);
                            if (autoLogin) {
                                Intent intent = new Intent(activeInstance, ListCorporateActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(activeInstance, CorporateCornerActivity.class);
                                startActivity(intent);
                            }

                        } else {
                            SharedPreferences.Editor editor1 = preferences.edit();
                            editor1.putBoolean("autoLogin", false);
                            editor1.apply();
                            Intent intent = new Intent(activeInstance, CorporateCornerActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    String err = e + "";
                    if (activity != null) {
                        e.printStackTrace();
                    }
                }
            }


            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
