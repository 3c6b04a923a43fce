/*
 * Hosts the home fragment of the online consultation flow and keeps static state in
 * SpecialistUtils in step with its lifecycle. onCreate stores the consultation slug from the
 * intent in a static field, changes the enabled setting of the SmsReceiver component, opens tab 0
 * through switchTab, and starts a clinic list fetch when no clinic response is stored. switchTab
 * builds a HomeFragment that receives the slug and the stored clinic response as arguments.
 * SpecialistUtils.isRegistered is set true in onCreate and onResume and false in onPause and
 * onStop. onResume also starts a SyncTask and resets currentTab, and onDestroy clears the static
 * slug.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.text.CommonUtils;
import app.util.AppUtils;
import app.core.BaseScreenActivity;
import app.sync.SyncTask;
import app.call.session.SpecialistUtils;
import app.consult.specialist.HomeFragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.SmsReceiver;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import androidx.core.content.ContextCompat;

public class HomeGarvavo extends BaseScreenActivity {

    /**
     * Holds -1 before any tab has been shown; switchTab does nothing when asked for the tab
     * already current.
     */
    public int currentTab;
    /**
     * Static, so the slug is shared by every instance. switchTab and onRequestPermissionsResult
     * read it, and onDestroy sets it back to null.
     */
    public static String consultationSlug;

    public FragmentManager fragmentManager;
    public ImageView toolbarButton;

    public View homeTabView;
    public ImageView homeTabIcon;

    public String className = getClass().getName();
    /**
     * Set to this instance in onCreate and passed to CommonMethods.setToolbar.
     */
    public static Activity homeActivity;

    /**
     * The direction of the switch picks the animation: moving from tab 2 to 0 uses the finish
     * animations, and moving from 0 to 2 uses the create ones. Only index 0 produces a fragment;
     * any other index updates currentTab and SpecialistUtils.counter but commits no transaction.
     */
    public void switchTab(int tabIndex) {
        if (this.currentTab != tabIndex) {
            int oldTab = this.currentTab;
            Boolean goingForward = Boolean.FALSE;
            if (oldTab < tabIndex) {
                goingForward = Boolean.TRUE;
            }
            SpecialistUtils.counter = tabIndex;
            this.currentTab = tabIndex;
            Fragment targetFragment = null;
            FragmentManager manager = this.fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // An old tab of -1 means this is the first fragment shown, so it appears without
            // animation.
            if (oldTab != -1) {

                if (goingForward == Boolean.TRUE) {
                    transaction.setCustomAnimations(R.anim.fragmententering_oncreate,
                            R.anim.fragmentleaveing_oncreate, 0, 0);
                } else {
                    transaction.setCustomAnimations(R.anim.fragmententering_onfinish,
                            R.anim.fragmentleaving_onfinish, 0, 0);
                }
            }

            if (tabIndex == 0) {
                this.homeTabView.setVisibility(View.VISIBLE);
                this.homeTabIcon.setImageResource(R.drawable.home);
                String unescape;
                try {
                    // On an exception the response is left empty.
                    unescape = AppUtils.getClinicResponse();
                } catch (Exception e) {
                    e.printStackTrace();
                    unescape = "";
                }
                new Bundle().putString("home", unescape);
                String slug = HomeGarvavo.consultationSlug;
                int fragmentState = HomeFragment.INITIAL_VALUE;
                Bundle bundle = new Bundle();
                targetFragment = new HomeFragment();
                bundle.putString("received_consultation_monitor_question_slug", slug);
                bundle.putString("home", unescape);
                targetFragment.setArguments(bundle);
            }
            if (targetFragment != null) {
                transaction.replace(R.id.frame, targetFragment, null);
                // Allowed after the activity state has been saved, but this transaction may then
                // be lost if the activity is restored.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // super finishes this activity, and HomeScreenActivity is then started with FROM set to
        // FromPayment; the toolbar button also goes through this method.
        super.onBackPressed();
        Intent onBackPressed = new Intent(this, HomeScreenActivity.class);
        onBackPressed.putExtra("FROM","FromPayment");
        startActivity(onBackPressed);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        SpecialistUtils.getDatabase(this);
        try {
            // Consultation slug passed by the caller
            consultationSlug = getIntent().getStringExtra("received_consultation_slug");
            getIntent().getLongExtra("consultation_monitor_question_date", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fragmentManager = getSupportFragmentManager();
        homeActivity = this;
        // Must come before the findViewById calls below.
        setContentView(R.layout.activity_base);
        findViewById(R.id.parent).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
            }
        });
        toolbarButton = (ImageView) findViewById(R.id.toolbar_btn_iv);
        toolbarButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // -1 lets the switchTab(0) call below go ahead and skip the entry animation.
        this.currentTab = -1;
        SpecialistUtils.isRegistered = Boolean.TRUE;
        SpecialistUtils.rootView = findViewById(R.id.parent);
        int state = 2;
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, SmsReceiver.class), state, 1);
        this.homeTabView = findViewById(R.id.tab1);
        this.homeTabIcon = (ImageView) findViewById(R.id.icon1);
        LinearLayout parent = (LinearLayout) findViewById(R.id.base_bottomshadow);
        onAttachedToWindow();
        String deviceLanguage = SpecialistUtils.deviceId;
        if (SpecialistUtils.counter != 0) {
            switchTab(0);

        } else {
            switchTab(0);
        }
        SpecialistUtils.resetLists();
        if (consultationSlug == null) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                }
            }, 0L);
        }

        // Fetch the clinic list only when no clinic response is stored
        String clinicResponse = "";
        try {
            //To get clinic response
            clinicResponse = AppUtils.getClinicResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A clinic list is fetched only when the stored response is null or empty, including when
        // reading it threw.
        if (clinicResponse == null || clinicResponse.equalsIgnoreCase("")) {
            new CommonMethods.ClinicListTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        CommonMethods.setToolbar(homeActivity, "Online Consultation", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
         // Clearing the static slug stops a later instance from reusing it when the new intent has
         // no slug.
         consultationSlug = null;

    }

    @Override
    public void onPause() {
        super.onPause();
        SpecialistUtils.isRegistered = Boolean.FALSE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

        try {
            // A SyncTask runs only when no slug is set, so its Boolean argument is true here.
            if (consultationSlug == null)
            {
                new SyncTask(this, Boolean.valueOf(consultationSlug == null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            CommonUtils.logExceptionWithPrefix("SyncConsultation Error: ", e);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        AppUtils.savePreference("active_consultation", null);
        String language = SpecialistUtils.deviceId;
        ConsultationModelCreateConsultation consultationModel = new ConsultationModelCreateConsultation();
        consultationModel.patient = null;
        consultationModel.clinic = null;
        consultationModel.specialist = null;
        // A new SyncTask runs on the thread pool each time the screen resumes.
        new SyncTask(this, Boolean.FALSE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        SpecialistUtils.isRegistered = Boolean.TRUE;
        // Resetting to -1 means a later switchTab(0) is not skipped as a repeat and replaces the
        // fragment without animation.
        currentTab = -1;
        SpecialistUtils.resetLists();
    }

    @Override
    public void onStop() {
        super.onStop();
        SpecialistUtils.isRegistered = Boolean.FALSE;
    }

}
