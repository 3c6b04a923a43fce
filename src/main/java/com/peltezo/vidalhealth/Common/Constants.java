/*
 * Holds process-wide static state: fixed keys and pick lists, date formats, mutable booking and
 * payment flags, lazily loaded typefaces and two lazily created database helpers. Most lookups
 * read App.appContext, so App.onCreate must have run before the first typeface, database, storage
 * or permission call. init is the common setup path: it records the current Activity when given
 * one, loads the regular typeface into four fields and creates the main database helper, and many
 * short setup methods and getInstance forward to it. The two token tasks only write preferences
 * off the main thread.
 */
package com.peltezo.vidalhealth.Common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;

import app.claims.upload.EcardHelper;
import app.database.LocalDbHelper;
import app.util.AppUtils;

import com.peltezo.vidalhealth.VcOne.ConfigModel;

import java.io.File;
import java.net.CookieManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Values shared across the app: only the members that the code reads. The code reads several of
 * them under more than one name (a list that one class shows and another indexes, a permission
 * set, a date format); those names hold the same object.
 */
public class Constants {

    /**
     * The three names are separate equal literals, not aliases, so a change to one must be copied
     * to the others.
     */
    public static final String appName = "com.peltezo.vidalhealth";
    public static final String appPackageId = "com.peltezo.vidalhealth";
    public static final String PACKAGE_NAME = "com.peltezo.vidalhealth";

    // Date formats. Values coming from the server are read as yyyy-MM-dd / HH:mm:ss; the screens
    // show dd MMM yyyy and hh:mm a.
    public static final SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Every name from here down to DATE_FORMAT refers to the one apiDateFormat object, so a
     * setTimeZone or setLenient call through any of them changes how all of them parse and format.
     */
    public static final SimpleDateFormat API_DATE_FORMAT = apiDateFormat;
    public static final SimpleDateFormat dateOnlyFormat = apiDateFormat;
    public static final SimpleDateFormat inputDateFormat = apiDateFormat;
    public static final SimpleDateFormat flowDateFormat = apiDateFormat;
    public static final SimpleDateFormat BOOKING_DATE_FORMAT = apiDateFormat;
    public static final SimpleDateFormat APPOINTMENT_DATE_FORMAT = apiDateFormat;
    public static final SimpleDateFormat DATE_FORMAT = apiDateFormat;
    public static final String flowDatePattern = "yyyy-MM-dd";
    public static final SimpleDateFormat apiTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    /**
     * The quoted T is a literal, so parsed text needs a T between the date and the time.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /**
     * With Locale.US, MMM gives English three-letter month abbreviations whatever the device
     * language; the names below, down to SLOT_DATE_FORMAT, share this object.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    public static final SimpleDateFormat displayDateFormat = dateFormat;
    public static final SimpleDateFormat DISPLAY_DATE_FORMAT = dateFormat;
    public static final SimpleDateFormat dateDisplayFormat = dateFormat;
    public static final SimpleDateFormat DATE_FORMAT_DISPLAY = dateFormat;
    public static final SimpleDateFormat DATE_FORMAT_BOOKING = dateFormat;
    public static final SimpleDateFormat DATE_FORMAT_SCHEDULE = dateFormat;
    public static final SimpleDateFormat SLOT_DATE_FORMAT = dateFormat;
    /**
     * Eight digits with no separators and the year first, so keys made with it sort in date order
     * as plain strings; DAY_FORMAT and dayKeyFormat are the same object.
     */
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public static final SimpleDateFormat DAY_FORMAT = dayFormat;
    public static final SimpleDateFormat dayKeyFormat = dayFormat;
    /**
     * hh is the 12-hour clock and a adds AM or PM, so a HH:mm:ss value is parsed with
     * apiTimeFormat and then formatted here; the next five names share this object.
     */
    public static final SimpleDateFormat displayTimeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    public static final SimpleDateFormat timeFormat = displayTimeFormat;
    public static final SimpleDateFormat timeDisplayFormat = displayTimeFormat;
    public static final SimpleDateFormat DISPLAY_TIME_FORMAT = displayTimeFormat;
    public static final SimpleDateFormat SLOT_TIME_FORMAT = displayTimeFormat;
    public static final SimpleDateFormat TIME_FORMAT_SCHEDULE = displayTimeFormat;

    // Request and flow keys.
    public static final String dateKey = "date";
    /**
     * Equal string literals are interned, so these names are one String object, but each is a
     * compile-time constant inlined into its callers, so changing a value needs those callers
     * recompiled.
     */
    public static final String KEY_DATE = "date";
    public static final String KEY_APPOINTMENT_DATE = "date";
    public static final String dobKey = "dob";
    public static final String hospitalBranchSlugKey = "hospital_branch_slug";
    public static final String specialistTypeSlugKey = "specialist_type_slug";
    public static final String specialistTypeKey = "specialist_type";
    public static final String KEY_SPECIALIST_TYPE = "specialist_type";
    /**
     * KnownDoctorSearchFragment puts the typed text under SEARCH_KEY in its request body;
     * searchKey holds the same text.
     */
    public static final String searchKey = "search_key";
    public static final String SEARCH_KEY = "search_key";
    public static final String slotsKey = "slots";
    public static final String APPOINTMENT_SLOT = "selected_slot";

    // Permission sets.
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The five names down to v refer to the one array built above, so writing an element through
     * any of them changes every other; a caller that needs its own copy must clone it.
     */
    public static final String[] PERMISSIONS_CAMERA = CAMERA_PERMISSIONS;
    public static final String[] cameraPermissions = CAMERA_PERMISSIONS;
    public static final String[] permissions = CAMERA_PERMISSIONS;
    public static final String[] PERMISSIONS_REQUIRED_URI1 = CAMERA_PERMISSIONS;
    public static final String[] v = CAMERA_PERMISSIONS;
    /**
     * PERMISSIONS_STORAGE, storagePermissions and w share this one array.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_STORAGE = STORAGE_PERMISSIONS;
    public static final String[] storagePermissions = STORAGE_PERMISSIONS;
    public static final String[] w = STORAGE_PERMISSIONS;
    /**
     * REQUIRED_PERMISSIONS is the same array, and getRequiredPermissions returns it, not a copy.
     */
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] REQUIRED_PERMISSIONS = LOCATION_PERMISSIONS;

    // Lists shown in pickers. Where one class shows a list and another indexes it by the picked
    // position, both names hold the same list.
    public static final ArrayList<String> GENDERS = new ArrayList<>(Arrays.asList("Male", "Female", "Other"));
    /**
     * Position 1 reads back as Female through any of the four names, and an add or remove through
     * one shifts positions for all.
     */
    public static final ArrayList<String> GENDER_OPTIONS = GENDERS;
    public static final ArrayList<String> GENDER_LIST = GENDERS;
    public static final ArrayList<String> genderOptions = GENDERS;
    public static final ArrayList<String> ID_PROOF_TYPES = new ArrayList<>(Arrays.asList("Aadhaar Card", "Passport", "Driving Licence", "Voter ID", "PAN Card"));
    public static final ArrayList<String> ID_TYPES = ID_PROOF_TYPES;
    /**
     * P is the same list, so P.get(5) is Spouse.
     */
    public static final ArrayList<String> RELATIONSHIP_LIST = new ArrayList<>(Arrays.asList("Father", "Mother", "Guardian", "Brother", "Sister", "Spouse"));
    public static final ArrayList<String> P = RELATIONSHIP_LIST;
    public static final ArrayList<String> ACTIVITY_LEVELS = new ArrayList<>(Arrays.asList("Sedentary", "Less Active", "Moderately Active", "Very Active", "Extremely Active"));
    public static final ArrayList<String> J = ACTIVITY_LEVELS;
    public static final ArrayList<String> monthNames = new ArrayList<>(Arrays.asList("January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"));
    public static final ArrayList<String> MONTHS = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9"));
    /**
     * NATIONALITIES has eight entries in matching order, so index 0 pairs India with Indian; keep
     * both arrays in step when editing either.
     */
    public static final String[] COUNTRIES = {"India", "Bangladesh", "Bhutan", "Nepal", "Sri Lanka", "United Arab Emirates", "United Kingdom", "United States"};
    public static final String[] COUNTRY_NAMES = COUNTRIES;
    public static final String[] countries = COUNTRIES;
    public static final String[] countryList = COUNTRIES;
    public static final String[] NATIONALITIES = {"Indian", "Bangladeshi", "Bhutanese", "Nepalese", "Sri Lankan", "Emirati", "British", "American"};
    public static final ArrayList<String> defaultSpecialityList = new ArrayList<>(Arrays.asList("Consultation", "Follow-up", "Second opinion"));
    public static final ArrayList<String> obgList = new ArrayList<>(Arrays.asList("Pregnancy check-up", "Menstrual problems", "Consultation", "Follow-up"));
    public static final ArrayList<String> paediatricsList = new ArrayList<>(Arrays.asList("Vaccination", "Fever", "Growth check-up", "Follow-up"));
    /**
     * The same list object as paediatricsList, so adding through one shows in both.
     */
    public static final ArrayList<String> paediatricianList = paediatricsList;

    // State of the booking and payment flows.
    public static int paymentStatus = 0;
    /**
     * These flow fields are mutable statics that keep their values until assigned again or the
     * process ends; nothing here resets them, so a screen that starts a flow must set the ones it
     * reads.
     */
    public static int paymentMode = 0;
    public static int comingFromScreen = 0;
    public static int flowState = 0;
    public static int nextStepIndex = 0;
    public static int paymentFlowState = 0;
    public static int selectedTab = 0;
    public static boolean payAtHospital = false;
    public static boolean payOnlineSelected = false;
    public static boolean isDiagnosticCentre = false;
    public static boolean healthCheckEnabled = false;
    public static boolean atHomeEnabled = false;
    public static boolean atCenterEnabled = false;
    public static boolean homePackageSelected = false;
    public static boolean centerPackageSelected = false;
    public static boolean limitPackageSelection = false;
    public static boolean multiPackage = false;
    public static boolean isWifiCheckRunning = false;

    /**
     * Set only by init, and only when it is given an Activity; any other context leaves the
     * previous value in place.
     */
    public static Activity activity;
    public static Activity currentActivity;
    /**
     * One java.net.CookieManager for the process; the default constructor keeps cookies in memory
     * only, so they are gone when the process ends.
     */
    public static final CookieManager cookieManager = new CookieManager();

    // Typefaces: loaded from assets on first use and kept.
    public static Typeface appTypeface;
    /**
     * These stay null until initTypefaces runs, then all hold the Lato regular typeface.
     */
    public static Typeface inputTypeface;
    public static Typeface typeface;
    public static Typeface regularTypeface;
    public static Typeface italicTypeface;
    public static Typeface headerFontTypeface;
    public static Typeface latoRegular;
    public static Typeface latoBold;
    public static Typeface latoLight;
    public static Typeface robotoMedium;

    /**
     * Created by getDbHelper from the application context and kept for the process.
     */
    public static LocalDbHelper dbHelper;
    public static app.local.LocalDbHelper localDbHelper;
    public static Constants instance;

    /**
     * createFromAsset looks the name up in the app's assets, so each name below must match a file
     * there; a missing file makes it throw.
     */
    public static Typeface loadTypeface(String asset) {
        return Typeface.createFromAsset(App.appContext.getAssets(), asset);
    }

    /**
     * The first call reads the asset and later calls return the kept object; the other getters
     * follow the same pattern with their own field.
     */
    public static Typeface getLatoRegularTypeface() {
        if (latoRegular == null) latoRegular = loadTypeface("lato_regular.ttf");
        return latoRegular;
    }

    public static Typeface getLatoBoldTypeface() {
        if (latoBold == null) latoBold = loadTypeface("lato_bold.ttf");
        return latoBold;
    }

    public static Typeface getLatoLightTypeface() {
        if (latoLight == null) latoLight = loadTypeface("lato_light.ttf");
        return latoLight;
    }

    public static Typeface getRobotoMediumTypeface() {
        if (robotoMedium == null) robotoMedium = loadTypeface("roboto_medium.ttf");
        return robotoMedium;
    }

    public static Typeface getHeaderTypeface() {
        if (headerFontTypeface == null) headerFontTypeface = loadTypeface("header_font.ttf");
        return headerFontTypeface;
    }

    /**
     * Shares its name with the regularTypeface field, which Java allows; this method does not
     * assign the field.
     */
    public static Typeface regularTypeface() {
        return getLatoRegularTypeface();
    }

    /**
     * boldTypeface, highlightTypeface, getHighlightStyle, currentDateTypeface and
     * selectedDateTypeface all return the same Lato bold object.
     */
    public static Typeface boldTypeface() {
        return getLatoBoldTypeface();
    }

    public static Typeface highlightTypeface() {
        return getLatoBoldTypeface();
    }

    public static Typeface getNormalStyle() {
        return getLatoRegularTypeface();
    }

    public static Typeface getHighlightStyle() {
        return getLatoBoldTypeface();
    }

    public static Typeface defaultDateTypeface() {
        return getLatoRegularTypeface();
    }

    public static Typeface currentDateTypeface() {
        return getLatoBoldTypeface();
    }

    public static Typeface selectedDateTypeface() {
        return getLatoBoldTypeface();
    }

    /**
     * Fills only the four regular-face fields; bold, light, Roboto and header faces load later
     * through their getters.
     */
    public static void initTypefaces(Context context) {
        regularTypeface = getLatoRegularTypeface();
        appTypeface = regularTypeface;
        inputTypeface = regularTypeface;
        typeface = regularTypeface;
    }

    /**
     * Sets up what the screens read from here: the current screen, the typefaces and the local
     * database. The screens call it under several names.
     */
    public static void init(Context context) {
        // instanceof is false for null, so init(null) skips this step; getDbHelper then throws
        // only if no helper exists yet.
        if (context instanceof Activity) {
            activity = (Activity) context;
            currentActivity = (Activity) context;
        }
        // Neither step keeps the passed context itself: the helper is built from its application
        // context.
        initTypefaces(context);
        getDbHelper(context);
    }

    /**
     * This method and the six below it, down to getURL, only forward to init.
     */
    public static void initialize(Context context) {
        init(context);
    }

    public static void initActivity(Context context) {
        init(context);
    }

    public static void initSession(Context context) {
        init(context);
    }

    public static void setupActivity(Context context) {
        init(context);
    }

    public static void c(Context context) {
        init(context);
    }

    public static void getPreferences(Context context) {
        init(context);
    }

    public static void getURL(Context context) {
        init(context);
    }

    /**
     * init runs on every call, so it also updates activity and currentActivity, while the instance
     * is created only the first time.
     */
    public static Constants getInstance(Context context) {
        init(context);
        if (instance == null) instance = new Constants();
        return instance;
    }

    /**
     * Unlike the static init, this loads typefaces only; it neither records an Activity nor
     * creates the database helper.
     */
    public void initialize() {
        initTypefaces(App.appContext);
    }

    /**
     * Goes through getDbHelper, so the helper is created here if no init ran yet.
     */
    public ConfigModel getConfigModel() {
        return getDbHelper(App.appContext).getConfig();
    }

    /**
     * Locked on the Constants class, as d is, so concurrent first calls build one helper.
     */
    public static synchronized LocalDbHelper getDbHelper(Context context) {
        if (dbHelper == null) dbHelper = new LocalDbHelper(context.getApplicationContext());
        return dbHelper;
    }

    /**
     * getLocalDb and the three wrappers below return the same helper as getDbHelper.
     */
    public static LocalDbHelper getLocalDb(Context context) {
        return getDbHelper(context);
    }

    public static LocalDbHelper getLocalDbHelper(Context context) {
        return getDbHelper(context);
    }

    public static LocalDbHelper getDatabase(Context context) {
        return getDbHelper(context);
    }

    public static LocalDbHelper getSessionManager(Context context) {
        return getDbHelper(context);
    }

    /**
     * The helper of the diagnostics tables.
     */
    public static synchronized app.local.LocalDbHelper d(Context context) {
        // Same lazy pattern as getDbHelper and the same class lock, so the two helpers are never
        // built at the same moment.
        if (localDbHelper == null) localDbHelper = new app.local.LocalDbHelper(context.getApplicationContext());
        return localDbHelper;
    }

    /**
     * The toll-free number saved with the login.
     */
    public static String getSupportNumber() {
        return EcardHelper.getPrefString(App.appContext, "login", "tollfreenum");
    }

    public static String[] getPermissions() {
        try {
            // GET_PERMISSIONS makes the package manager fill requestedPermissions from this app's
            // manifest.
            PackageInfo info = App.appContext.getPackageManager().getPackageInfo(App.appContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none, so callers get an
            // empty array instead of null.
            return info.requestedPermissions != null ? info.requestedPermissions : new String[0];
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }

    public static String[] getPermissionList() {
        return CAMERA_PERMISSIONS;
    }

    public static String[] getRequiredPermissions() {
        return LOCATION_PERMISSIONS;
    }

    /**
     * The app's folder for pictures and downloads; with a trailing slash when asked, so that a
     * file name can be appended.
     */
    public static String getStorageDir(Boolean withSlash) {
        // getExternalFilesDir returns null when shared storage is not available; the fallback is
        // the internal files directory.
        File dir = App.appContext.getExternalFilesDir(null);
        if (dir == null) dir = App.appContext.getFilesDir();
        dir = new File(dir, "images");
        // mkdirs returns false both when creation fails and when the folder already exists; the
        // result is not checked, so the path is returned either way.
        dir.mkdirs();
        // withSlash is a boxed Boolean, so null throws NullPointerException when unboxed here.
        return withSlash ? dir.getAbsolutePath() + "/" : dir.getAbsolutePath();
    }

    /**
     * getStoragePath, getAppFolderPath and i take a primitive boolean, boxed for getStorageDir, so
     * they cannot pass null.
     */
    public static String getStoragePath(boolean withSlash) {
        return getStorageDir(withSlash);
    }

    public static String getImageFolderPath(Boolean withSlash) {
        return getStorageDir(withSlash);
    }

    public static String getImageFolder(Boolean withSlash) {
        return getStorageDir(withSlash);
    }

    public static String getImageDirectory(Boolean withSlash) {
        return getStorageDir(withSlash);
    }

    public static String getAppFolderPath(boolean withSlash) {
        return getStorageDir(withSlash);
    }

    public static String i(boolean withSlash) {
        return getStorageDir(withSlash);
    }

    /**
     * Logging out: every stored row of the local database goes.
     */
    public static void clearUserData(Context context) {
        // Creates the helper first if needed; clearData and clearSession below do the same.
        getDbHelper(context).clearAllTables();
    }

    public static void clearData(Context context) {
        clearUserData(context);
    }

    public static void clearSession(Context context) {
        clearUserData(context);
    }

    /**
     * Keeps the push service's id for this device (the push service itself is not part of this
     * build).
     */
    public static class DeviceTokenTask extends AsyncTask<Void, Void, Void> {
        public final Activity activity;
        public final String pushSlug;

        public DeviceTokenTask(Activity activity, String pushSlug) {
            this.activity = activity;
            this.pushSlug = pushSlug;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Runs on a background thread once the task is executed; with no onPostExecute,
            // nothing reaches the UI.
            AppUtils.savePreference("pushwoosh_slug", pushSlug);
            return null;
        }
    }

    /**
     * Keeps a new messaging token for this device.
     */
    public static class RegisterTokenTask extends AsyncTask<Void, Void, Void> {
        public final Context context;
        public final String token;

        public RegisterTokenTask(Context context, String token) {
            this.context = context;
            this.token = token;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Stored under device_token through AppUtils; the task returns null, so callers learn
            // nothing of the outcome.
            AppUtils.savePreference("device_token", token);
            return null;
        }
    }
}
