/*
 * Runs the home screen: a toolbar with a navigation drawer, a header showing the active patient's
 * name, enrollment ID and picture, and shortcuts to search, notifications, profile management and
 * emergency contact. onCreate binds the views and listeners and asks ConfigLoader for
 * configuration; its callback onUrlReceived puts an UpdateDialogRunnable on the UI thread to
 * prompt for an update. onResume rebuilds the drawer rows and their adapter each time, adding a
 * "Change Password" row when the stored login method is PASSWORD, and DrawerItemClickListener maps
 * row positions to screens in that same order. Logout runs from showLogoutDialog through
 * LogoutTask, which posts the device identifier, and then clearSessionAndRestart, which wipes
 * stored preferences and reopens the login screen.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import app.core.ConfigLoader;
import app.call.net.ApiClient;
import app.database.LocalDbHelper;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.Activity.CommonSearchActivity;
import com.peltezo.vidalhealth.Common.Activity.Content;
import com.peltezo.vidalhealth.Common.Activity.NotificationActivity;
import com.peltezo.vidalhealth.Common.Activity.ScreenViewAppointments;
import com.peltezo.vidalhealth.Common.Activity.SettingsActivity;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.Home.NavDrawerItem;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.ResetPasswordActivity;
import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;
import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.EmergencyContactActivity;
import com.peltezo.vidalhealth.VcOne.ConfigModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity2 extends AppCompatActivity implements ConfigLoader.ConfigCallback {

    /**
     * These four fields are static, so every instance shares them and they hold the views of
     * whichever instance ran onCreate last; onBackPressed, onResume and DrawerItemClickListener
     * all reach the drawer through this shared field.
     */
    public static Toolbar toolbar;
    public static DrawerLayout drawerLayout;
    public static ListView drawerList;
    public static ActionBarDrawerToggle drawerToggle;
    public FrameLayout contentFrame;
    public LatoRegularText manageProfileText;
    public LatoRegularText versionText;
    public PatientModel activePatient;
    public TextView nameText, memberIdText;
    public RelativeLayout searchLayout, notificationsLayout;
    public Button changeProfileButton;
    public BorderedCircleImageView profileImage;
    public SharedPreferences prefs;

    private Handler handler = new Handler();

    public LayoutInflater inflater;
    public NavDrawerAdapter menuAdapter;
    public String[] navTitles;
    public ArrayList<NavDrawerItem> navItems;
    public ProgressBar progressBar;
    public RelativeLayout callLayout;
    public LocalDbHelper configStore;
    /**
     * Both values are read once in onCreate from the "login" store; onResume and
     * DrawerItemClickListener call equalsIgnoreCase on loginMethod, so it must be non-null by the
     * time either runs.
     */
    public String corporateId, loginMethod;

    /**
     * Icons for the seven drawer rows built in onResume when the login method is not PASSWORD; the
     * index of each icon must match the position of its row.
     */
    public Integer[] navIcons = { R.drawable.ic_new_task_icon, R.drawable.ic_my_ecards_icon, R.drawable.contactsupporticon,
            R.drawable.ic_terms_icon, R.drawable.emergency_contact_icon,
            R.drawable.rate_us_icon, R.drawable.switch_logout };

    /**
     * Icons for the eight rows of a PASSWORD login, with one extra entry at index 5 for the
     * inserted "Change Password" row, so each later icon moves one place down.
     */
    public Integer[] navIconsWithPassword = { R.drawable.ic_new_task_icon, R.drawable.ic_my_ecards_icon,
            R.drawable.contactsupporticon, R.drawable.ic_terms_icon, R.drawable.emergency_contact_icon,
            R.drawable.emergency_contact_icon, R.drawable.rate_us_icon, R.drawable.switch_logout };

    /**
     * Binds the header, toolbar and drawer views and their click handlers; the drawer rows are not
     * built here but in onResume, which always runs after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_tpa);
        // The configuration request starts before any view is bound; its result comes back through
        // onUrlReceived, which puts the dialog on the UI thread, so a late reply still finds the
        // views ready.
        new ConfigLoader.ConfigRequestBuilder(this).setCallback(this).loadConfig();
        this.inflater = (LayoutInflater) LayoutInflater.from(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(HomeActivity2.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTxt = (TextView) findViewById(R.id.txt_title);

        this.contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        LinearLayout iconsLinear = (LinearLayout) findViewById(R.id.linear_icons);
        this.callLayout = (RelativeLayout) findViewById(R.id.layout_call);
        TextView clearText = (TextView) findViewById(R.id.txt_clear_all);
        RelativeLayout profileDetailsLay = (RelativeLayout) findViewById(R.id.profile_lay);
        this.changeProfileButton = (Button) findViewById(R.id.change_profile);
        this.versionText = (LatoRegularText) findViewById(R.id.tv_version);
        this.nameText = (TextView) findViewById(R.id.txt_name);
        this.memberIdText = (TextView) findViewById(R.id.txt_vidal_id);
        this.profileImage = (BorderedCircleImageView) findViewById(R.id.img_profile_pic);
        this.searchLayout = (RelativeLayout) findViewById(R.id.relative_search);
        this.notificationsLayout = (RelativeLayout) findViewById(R.id.relative_notifications);
        this.manageProfileText = (LatoRegularText) findViewById(R.id.manageProfileButton);
        corporateId = EcardHelper.getLoginValue(this, "login", "corporate_id");
        loginMethod = EcardHelper.getLoginValue(this, "login", "login_method");
        configStore = Constants.getDbHelper(this);
        // This field is loaded with the active-profile criterion, but updateHeader, onResume and
        // ProfileListAdapter each load their own PatientModel instead of reading it.
        activePatient = new PatientModel();
        activePatient.addCriteria(activePatient.CRITERIA_ACTIVE_PROFILE);
        activePatient.load();
        // updateHeader reads configStore and the header views, so it can only run after the
        // lookups and the assignment above.
        updateHeader();
        this.manageProfileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity2.this, ProfileActivityTPA.class);
                startActivity(intent);
            }
        });
        this.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity2.this, CommonSearchActivity.class);
                startActivity(intent);
            }
        });
        this.notificationsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity2.this, NotificationActivity.class);
                startActivity(intent);
            }
        });
        configStore.getPatients();
        // Closes an open drawer first, then builds a profile picker; the patient list is read from
        // configStore on each click so that it reflects the current database, and the same list
        // and dialog go to HomePatientClickListener so that its positions match the adapter rows.
        this.changeProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity2 activity = HomeActivity2.this;
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                View v1 = (activity.getLayoutInflater()).inflate(R.layout.choose_specialist, null);
                builder.setView(v1);
                ListView listView = (ListView) v1.findViewById(R.id.month_lv);
                ArrayList<PatientModel> patients = configStore.getPatients();
                listView.setAdapter(new ProfileListAdapter(patients));
                androidx.appcompat.app.AlertDialog appDialog = builder.create();
                listView.setOnItemClickListener(new HomePatientClickListener(activity, patients, appDialog));
                // The window size can only be set once create() has built the dialog: the width is
                // fixed at 320 dp converted to pixels, and the height wraps its content.
                appDialog.getWindow().setLayout(CommonMethods.dpToPx(320), LinearLayout.LayoutParams.WRAP_CONTENT);
                appDialog.setCancelable(true);
                appDialog.show();
            }

        });

        //initialize the toolbar
        setSupportActionBar(toolbar);
        // Turns the home button on and replaces its icon with the nav_item drawable over a
        // transparent bar; drawerToggle, set up below, then handles presses of that button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav_item);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Initialize (UI) views
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.list_slidermenu);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        final HomeActivity2 activity = HomeActivity2.this;
        // The overridden open and close callbacks only call super, so the toggle keeps its default
        // behaviour of keeping the indicator in step with the drawer.
        drawerToggle = new ActionBarDrawerToggle(activity,  /* host activity */
                drawerLayout, R.drawable.nav_item_logo, /* nav drawer image to replace 'Up' caret */

                R.string.app_name, /* "open drawer" description */
                R.string.app_name /* "close drawer" description */
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // syncState must follow registration so that the indicator shows the drawer's current
        // state, for example after a restore with the drawer already open.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(true);
        progressBar.setProgress((int) 75);
        this.callLayout.setVisibility(View.INVISIBLE);

        this.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity2.this, EmergencyContactActivity.class);
                startActivity(intent);
            }
        });

        // The app looks itself up to get its own version name; if that lookup throws, the stack
        // trace is printed and the version text keeps whatever the layout set.
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            this.versionText.setText("Version : " + versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * doInBackground runs on a worker thread and posts a JSON body carrying the device's
     * ANDROID_ID; onPostExecute runs on the UI thread and branches on the reply. The progress
     * dialog is created in the constructor, shown in onPreExecute and dismissed at the end of
     * onPostExecute.
     */
    public class LogoutTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public String url = null;
        public Activity activity;

        public LogoutTask(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
            progressDialog = new ProgressDialog(HomeActivity2.this, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String result = null;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("device_identifier", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply is compared below against two fixed messages, so postJson's error text and
            // the strings in onPostExecute must match character for character.
            result = ApiClient.postJson(activity, url, jsonObject.toString());

            return (result);
        }

        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            super.onPostExecute(o);

            // A null reply skips every branch, but the code still reaches ApiClient.logout and the
            // dismissal of the dialog.
            if (result != null) {

                // This is an exact equals check that includes the leading space; any other wording
                // of the error falls through to the JSON branch and, if it cannot be parsed, only
                // a stack trace is printed.
                if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    // If the resultl is an error, display the error in alert

                    AlertDialog.Builder builder = CommonUtils.buildAlertDialog(activity, "Error", android.R.drawable.ic_dialog_alert,
                            " Oops!!! Something went wrong. Please try again later.");
                    builder.setPositiveButton("OK", new DismissClickListener(this));

                    AlertDialog dialog = builder.create();

                    activity.runOnUiThread(new ShowDialogRunnable(this, dialog));
                } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.openBadConnectivityScreen(activity,
                            "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                        // Preferences are cleared only when SUCCESS is true; if it is false the
                        // user stays logged in on this screen, and a missing key throws
                        // JSONException, which is caught below.
                        if (json.getBoolean("SUCCESS")) {
                            // The wipe runs in order: first the package-named store, then the
                            // store named after the package plus a suffix, then
                            // Constants.clearUserData, and last clearSessionAndRestart, which
                            // clears the named stores and leaves for the login screen.
                            SharedPreferences mPrefs = App.appContext.getSharedPreferences(App.appContext.getPackageName(),
                                    Context.MODE_PRIVATE);
                            mPrefs.edit().clear().commit();
                            SharedPreferences mTempPrefs = App.appContext.getSharedPreferences(App.appContext.getPackageName() + "VcGarvavo",
                                    Context.MODE_PRIVATE);
                            mTempPrefs.edit().clear().commit();
                            Constants.clearUserData(App.appContext);
                            clearSessionAndRestart(HomeActivity2.this);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // ApiClient.logout runs on every path, including null, error and failure replies,
            // before the progress dialog is dismissed.
            ApiClient.logout();
            try {
                // The dismissal checks isShowing and catches any exception, because
                // clearSessionAndRestart may already have cleared the task that owns this dialog's
                // window.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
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

    /**
     * Clears six named stores with commit, which writes at once, then sets both auto-login flags
     * to false and clears the same default store straight away, so the default preferences end up
     * empty. activity.prefs must already be set by onCreate. The intent is built from the
     * application context, so FLAG_ACTIVITY_NEW_TASK is required; CLEAR_TASK removes this activity
     * and every other activity in the task, so the back button cannot return to them.
     */
    public static void clearSessionAndRestart(HomeActivity2 activity) {
        SharedPreferences mPrefs = activity.getSharedPreferences("login",
                Context.MODE_PRIVATE);
        mPrefs.edit().clear().commit();
        mPrefs = activity.getSharedPreferences("home",
                Context.MODE_PRIVATE);
        mPrefs.edit().clear().commit();
        mPrefs = activity.getSharedPreferences("topup",
                Context.MODE_PRIVATE);
        mPrefs.edit().clear().commit();
        mPrefs = activity.getSharedPreferences("members",
                Context.MODE_PRIVATE);
        mPrefs.edit().clear().commit();
        mPrefs = activity.getSharedPreferences("ecard",
                Context.MODE_PRIVATE);
        mPrefs.edit().clear().commit();
        mPrefs = activity.getSharedPreferences("nonfloater",
                Context.MODE_PRIVATE);
        mPrefs.edit().clear().commit();

        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("autoLogin", false);
        editor.putBoolean("healthClaimsautoLogin", false);
        editor.apply();
        editor = activity.prefs.edit();
        editor.clear().commit();
        Intent intent = new Intent(App.appContext, NewLoginOptionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    @Override
    public void onUrlReceived(String url) {
        // runOnUiThread runs the runnable at once if called on the UI thread and otherwise posts
        // it there, so ConfigLoader may call back from any thread.
        runOnUiThread(new UpdateDialogRunnable(this, url));
    }

    /**
     * YES dismisses the prompt and runs LogoutTask on the thread-pool executor, so it does not
     * queue behind other AsyncTasks on the default serial executor; NO only dismisses. The dialog
     * is shown through the given activity's UI thread.
     */
    public void showLogoutDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("Logout!");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(activity.getString(R.string.LOGOUT_STRING));
        builder.setCancelable(true);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new LogoutTask(HomeActivity2.this, "https://portal.example:7744//api/hospital-app/logout/v4/")
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * The name is written twice: first from the config (full name, or the mobile number if the
     * name is empty), then overwritten by the active patient's display name or mobile number, so
     * the patient's value always wins. The try block only protects the config read; a null
     * configModel raises an exception that is caught and printed.
     */
    public final void updateHeader()
    {
        String cityString = "";
        PatientModel activePatient = new PatientModel();
        activePatient.addCriteria(activePatient.CRITERIA_ACTIVE_PROFILE);
        activePatient.load();
        ConfigModel configModel = configStore.getConfig();
        try {
            if (configModel.full_name != null && !configModel.full_name.equalsIgnoreCase("")) {
                nameText.setText(configModel.full_name);
            } else {
                nameText.setText(configModel.mobile);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if(CommonMethods.isValidString(activePatient.getDisplayName()))
        {
            nameText.setText(activePatient.getDisplayName());
        }
        else
        {
            nameText.setText(activePatient.mobile);
        }

        // The picture address is the portal base address followed by profile_pic; when profile_pic
        // is not valid, no request is made and the image keeps its current drawable.
        if(CommonMethods.isValidString(activePatient.profile_pic)) {
            try {
                cityString = "https://portal.example:7744/"
                        + activePatient.profile_pic;
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommonUtils.createImageRequest(cityString,R.drawable.ic_user_avater).into(profileImage,null);
        }
        // The member ID view is made visible before the enrollment ID is written.
        memberIdText.setVisibility(View.VISIBLE);
        // With a valid identifier the view shows the "Enrollment ID : " prefix followed by it;
        // otherwise the view, made visible just above, is set to GONE, so it never stays as an
        // empty line.
        if(CommonMethods.isValidString(activePatient.hospital_identifier))
        {
            CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString("Enrollment ID : "), activePatient.hospital_identifier, memberIdText);
        }
        else
        {
            memberIdText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes an open drawer; the activity finishes only when the
        // drawer is already closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Positions depend on the row order built in onResume. For a PASSWORD login, 5 is Change
     * Password, 6 is rate and 7 is logout; for any other login the last two move up to 5 and 6.
     * Position 1 has no case in either branch, so tapping that row only closes the drawer.
     */
    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(loginMethod.equalsIgnoreCase("PASSWORD"))
            {
                switch (position) {
                    case 0:
                        Intent insIntent = new Intent(HomeActivity2.this, ScreenViewAppointments.class);
                        startActivity(insIntent);
                        break;
                    case 2:
                        Intent support = new Intent(HomeActivity2.this, SettingsActivity.class);
                        support.putExtra("is_support_screen",false);
                        startActivity(support);
                        break;
                    case 3:
                        Intent terms = new Intent(HomeActivity2.this, Content.class);
                        terms.putExtra("url", "https://portal.example:7744/hospital-app/content/legal/terms/");
                        startActivity(terms);
                        break;
                    case 4:
                        Intent emegencyintent = new Intent(HomeActivity2.this, EmergencyContactActivity.class);
                        startActivity(emegencyintent);
                        break;
                    case 5:
                        Intent passwordIntent = new Intent(HomeActivity2.this, ResetPasswordActivity.class);
                        startActivity(passwordIntent);
                        break;
                    case 6:
                        try {
                            // The market: address opens the store app; if no installed app handles
                            // it, ActivityNotFoundException is thrown and the same page opens as a
                            // web address instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=YOUR_APP_PACKAGE_ID")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE_ID")));
                        }
                        break;

                    case 7:
                        // Logout needs a network connection because LogoutTask has to reach the
                        // server; without one, only an alert is shown and no preferences are
                        // touched.
                        if (CommonMethods.isNetworkConnected(HomeActivity2.this)) {
                            showLogoutDialog(HomeActivity2.this);
                        } else {
                            CommonMethods.showAlertDialog(HomeActivity2.this, "No Internet Connection Detected",
                                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                        }
                        break;

                }
            }
            else {
                switch (position) {
                    case 0:
                        Intent ecardIntent = new Intent(HomeActivity2.this, ScreenViewAppointments.class);
                        startActivity(ecardIntent);
                        break;
                    case 2:
                        Intent support = new Intent(HomeActivity2.this, SettingsActivity.class);
                        support.putExtra("is_support_screen",false);
                        startActivity(support);
                        break;
                    case 3:
                        Intent terms = new Intent(HomeActivity2.this, Content.class);
                        terms.putExtra("url", "https://portal.example:7744/hospital-app/content/legal/terms/");
                        startActivity(terms);
                        break;
                    case 4:
                        Intent emegencyintent = new Intent(HomeActivity2.this, EmergencyContactActivity.class);
                        startActivity(emegencyintent);
                        break;
                    case 5:
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=YOUR_APP_PACKAGE_ID")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE_ID")));
                        }
                        break;

                    case 6:
                        if (CommonMethods.isNetworkConnected(HomeActivity2.this)) {
                            showLogoutDialog(HomeActivity2.this);
                        } else {
                            CommonMethods.showAlertDialog(HomeActivity2.this, "No Internet Connection Detected",
                                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                        }
                        break;

                }
            }

            // The drawer closes after every tap, including positions that have no case.
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Asks for the config again on each resume, so the update check repeats whenever the user
     * comes back. The name text is refreshed with the same order as updateHeader, except that the
     * mobile number is only used when it is valid; the picture and the enrollment ID are not
     * refreshed here.
     */
    @Override
    public void onResume() {
        super.onResume();

        new ConfigLoader.ConfigRequestBuilder(this).setCallback(this).loadConfig();
        PatientModel activePatient = new PatientModel();
        activePatient.addCriteria(activePatient.CRITERIA_ACTIVE_PROFILE);
        activePatient.load();
        ConfigModel configModel = configStore.getConfig();
        try {
            if (configModel.full_name != null && !configModel.full_name.equalsIgnoreCase("")) {
                nameText.setText(configModel.full_name);
            } else {
                nameText.setText(configModel.mobile);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if(CommonMethods.isValidString(activePatient.getDisplayName()))
        {
            nameText.setText(activePatient.getDisplayName());
        }
        else if(CommonMethods.isValidString(activePatient.mobile))
        {
            nameText.setText(activePatient.mobile);
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        try {
            EcardHelper.getLoginValue(this, "login", "policygrpseqid");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The string array needs at least seven entries (indices 0 to 6); the rows are rebuilt
        // from scratch on each resume, so adding a title means changing the icon arrays and the
        // position cases in DrawerItemClickListener as well.
        navTitles = getResources().getStringArray(R.array.nav_drawer_items);
        navItems = new ArrayList<NavDrawerItem>();
        // Add drawer items to array
        navItems.add(new NavDrawerItem(navTitles[0], ""));
        // When corporateId equals one specific value, ignoring case, the second row gets a fixed
        // title in place of navTitles[1]; its position and icon stay the same.
        if (corporateId != null && !corporateId.equals("")&&corporateId.equalsIgnoreCase("ITC")) {
            navItems.add(new NavDrawerItem("GLOBEX Medical Policy", ""));
        }
        else {
            navItems.add(new NavDrawerItem(navTitles[1], ""));
        }

        navItems.add(new NavDrawerItem(navTitles[2], ""));
        navItems.add(new NavDrawerItem(navTitles[3], ""));
        navItems.add(new NavDrawerItem(navTitles[4], ""));

        // "Change Password" goes in at index 5, after the five rows above, which moves rate and
        // logout from 5 and 6 to 6 and 7.
        if(loginMethod.equalsIgnoreCase("PASSWORD"))
        {
            navItems.add(new NavDrawerItem("Change Password", ""));
        }
        navItems.add(new NavDrawerItem(navTitles[5], ""));
        navItems.add( new NavDrawerItem(navTitles[6], ""));
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        // The icon array is chosen by the same login-method test as the rows, so a seven-row list
        // gets seven icons and an eight-row list gets eight.
        if(loginMethod.equalsIgnoreCase("PASSWORD"))
            menuAdapter = new NavDrawerAdapter(getApplicationContext(),
                    navItems,navIconsWithPassword );
        else
            menuAdapter = new NavDrawerAdapter(getApplicationContext(),
                    navItems,navIcons );
        // setting the nav drawer list adapter
        drawerList.setAdapter(menuAdapter);
    }

    /**
     * The toggle consumes the home button press to open or close the drawer; any other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * The slug of the active profile is looked up once, in the constructor, and only when the list
     * is not empty, so it stays "" for an empty list. getItem and getItemId give no data; rows are
     * identified only by position, and the click listener is handed the same list.
     */
    public class ProfileListAdapter extends BaseAdapter {
        public ArrayList<PatientModel> patients;
        public PatientModel activePatient = new PatientModel();
        public String activeSlug = "";
        public ProfileListAdapter(ArrayList<PatientModel> patients) {
            this.patients = patients;
            if (patients.size() > 0) {
                activePatient = new PatientModel();
                activePatient.addCriteria(activePatient.CRITERIA_ACTIVE_PROFILE);
                activePatient.load();
                if (activePatient != null && CommonMethods.isValidString(activePatient.patient_slug)) {
                    activeSlug = activePatient.patient_slug;
                }
            }
        }

        @Override
        public int getCount() {
            return this.patients.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * A new row is inflated on every call and convertView is ignored. The label is the display
         * name when it is valid and "SELF" otherwise; for example, an empty name with a valid
         * mobile number shows "SELF". The row of the active profile is coloured with colorPrimary.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            LayoutInflater inflater = HomeActivity2.this.inflater;
            view = inflater.inflate(R.layout.appointment_common_list_content, null);
            TextView title_text = (TextView) view.findViewById(R.id.list_content_t);
            LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.parent);
            try {
                String nameStr = patients.get(position).getDisplayName();
                if (nameStr != null && !nameStr.equalsIgnoreCase("")) {
                    title_text.setText(nameStr);
                } else {
                    title_text.setText("SELF");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CommonMethods.isValidString(patients.get(position).getDisplayName())) {
                title_text.setText(patients.get(position).getDisplayName());
            } else if (CommonMethods.isValidString(patients.get(position).mobile)) {
                title_text.setText("SELF");
            }
            if (CommonMethods.isValidString(activeSlug) && activeSlug.equals(patients.get(position).patient_slug)) {
                title_text.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            // Touches are dropped while another window covers this row, so a tap made through an
            // overlay cannot pick a profile.
            view.setFilterTouchesWhenObscured(true);
            return view;
        }

    }
}
