/*
 * Handles a tap on a home-screen tile. The tile's trimmed label is compared case-insensitively
 * against a fixed set of labels, and the matching screen is started, usually through
 * CommonUtils.startActivityForBundle, after which an analytics event is logged with the Bundle
 * that call returns. The tests are separate if statements rather than an else-if chain. A label
 * that equals two of them, for instance when the activity's claimsName or iconTitle equals a fixed
 * label, runs both branches and can start two screens. Most intents take the static
 * HomeActivity.activeInstance as context, so it must be set before a tile is tapped. A label that
 * matches nothing does nothing.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.Activity.AskDoctorActivity;
import com.peltezo.vidalhealth.Common.Activity.CorporateCashlessSummarytActivity;
import com.peltezo.vidalhealth.Common.Activity.HealthCheckWebActivity;
import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;
import com.peltezo.vidalhealth.Common.Activity.VaccinationWebActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateHealthCheckActivity;
import com.peltezo.vidalhealth.Common.CorporateCorner.ListCorporateActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.Home.HomeItems;
import com.peltezo.vidalhealth.Common.Home.TileScreenActivity;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.TPA.Activities.EnrollmentWebActivity;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.WilsonEcardActivity;
import com.peltezo.vidalhealth.TPA.Activities.ZeenaEcardActivity;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;
import com.peltezo.vidalhealth.VcGarvavo.Activity.OnlineConsultationCategoryActivity;

import java.util.concurrent.Executor;

import ui.callbacks.ItemCallbackMarker;

public class HomeTileClickListener implements View.OnClickListener {
    /**
     * The tile this listener was made for at bind time. Its label alone chooses the branches
     * below.
     */
    public final HomeItems item;
    public final ItemCallbackMarker callback;
    public HomeTileClickListener(HomeTileAdapter.HomeTileViewHolder holder, ItemCallbackMarker callback, HomeItems item) {
        this.callback = callback;
        this.item = item;
    }
    public void onClick(View v) {
        // Scratch locals that are reassigned by each branch that matches.
        Intent webIntent;
        Intent intent;
        Bundle attributeBundle;
        ItemCallbackMarker callback = this.callback;
        HomeItems item = this.item;
        // The callback must be a HomeActivityTileListener. Any other ItemCallbackMarker throws
        // ClassCastException on the first click.
        HomeActivityTileListener listener = (HomeActivityTileListener) callback;
        // Unlike the branches that follow, this intent uses the callback's activity rather than
        // activeInstance as its context.
        if (item.label.trim().equalsIgnoreCase("Book Appointment")) {
            intent = new Intent(listener.activity, ScreenAppointmentNew.class);
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeBookAppintmentAnd", attributeBundle);
        }
        if (item.label.trim().equalsIgnoreCase("Online Consultation")) {
            intent = new Intent(HomeActivity.activeInstance, OnlineConsultationCategoryActivity.class);
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeOnlineConsultationAnd", attributeBundle);
        }
        // Three labels share this branch, one of them taken from the activity's claimsName. They
        // open the policy dashboard, whose title is the same "Health Claims" or medical policy.
        if (item.label.trim().equalsIgnoreCase("Health Claims") || item.label.trim().equalsIgnoreCase(listener.activity.claimsName) || item.label.trim().equalsIgnoreCase("Northwind Medical Policy")) {
            intent = new Intent(HomeActivity.activeInstance, HomeDashBoardActivityTPA.class);
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeHealthClaimsAnd", attributeBundle);
        }
        // Health Blogs and Order Medicines Online both open HraWebActivity. The two intents differ
        // only in their from extra.
        if (item.label.trim().equalsIgnoreCase("Health Blogs")) {
            Intent blogIntent = new Intent(HomeActivity.activeInstance, HraWebActivity.class);
            blogIntent.putExtra("from", "vidal_blogs");
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, blogIntent);
            listener.activity.analytics.logEvent("TappedHomeHealthBlogsAnd", attributeBundle);
        }
        if (item.label.trim().equalsIgnoreCase("Health Tools")) {
            intent = new Intent(HomeActivity.activeInstance, HealthToolDashBoard.class);
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeTorveNiaAnd", attributeBundle);
        }
        // Book Diagnostic Tests and Book RT-PCR Test open the same ScreenDiagnosticsActivity and
        // differ only in the static HomeActivity.isActiveFlag. It is FALSE here and TRUE there,
        // and it is set before the launch.
        if (item.label.trim().equalsIgnoreCase("Book Diagnostic Tests")) {
            intent = new Intent(HomeActivity.activeInstance, ScreenDiagnosticsActivity.class);
            HomeActivity.isActiveFlag = Boolean.FALSE;
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeDiagnosticTestsAnd", attributeBundle);
        }
        // Only an analytics event is logged here; no screen is started.
        if (item.label.trim().equalsIgnoreCase("Corona Awareness")) {
            attributeBundle = new Bundle();
            listener.activity.analytics.logEvent("TappedHomeCoronaAwarenessAnd", attributeBundle);
        }
        if (item.label.trim().equalsIgnoreCase("Order Medicines Online")) {
            webIntent = new Intent(HomeActivity.activeInstance, HraWebActivity.class);
            webIntent.putExtra("from", "order_medicines");
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, webIntent);
            listener.activity.analytics.logEvent("TappedHomeOnlineMedicineAnd", attributeBundle);
        }
        // The tile whose label equals the activity's iconTitle chooses its screen from
        // corporateId2. Two fixed ids, compared case-insensitively, open ZeenaEcardActivity and
        // WilsonEcardActivity. A null, empty or any other id opens TileScreenActivity. These
        // launches call startActivity directly and log no analytics event.
        if (item.label.trim().equalsIgnoreCase(listener.activity.iconTitle)) {
            String corporateId = listener.activity.corporateId2;
            if (corporateId == null || corporateId.equals("") || !listener.activity.corporateId2.equalsIgnoreCase("JEENA")) {
                String currentCorporateId = listener.activity.corporateId2;
                if (currentCorporateId == null || currentCorporateId.equals("") || !listener.activity.corporateId2.equalsIgnoreCase("VIDALDEMO")) {
                    intent = new Intent(HomeActivity.activeInstance, TileScreenActivity.class);
                    listener.activity.startActivity(intent);
                } else {
                    intent = new Intent(HomeActivity.activeInstance, WilsonEcardActivity.class);
                    listener.activity.startActivity(intent);
                }
            } else {
                intent = new Intent(HomeActivity.activeInstance, ZeenaEcardActivity.class);
                listener.activity.startActivity(intent);
            }
        }
        // Refreshes the activity's dbHelper, loads the PatientModel matching the active-profile
        // criterion and opens a writable database before logging. No screen is started.
        if (item.label.trim().equalsIgnoreCase("Mental Health")) {
            HomeActivity homeActivity = listener.activity;
            homeActivity.dbHelper = Constants.getDbHelper(homeActivity);
            PatientModel patientModel = new PatientModel();
            patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
            patientModel.load();
            homeActivity.dbHelper.getWritableDatabase();
            attributeBundle = new Bundle();
            listener.activity.analytics.logEvent("TappedHomeMentalHealthAnd", attributeBundle);
        }
        // This branch passes an empty from extra to HealthCheckWebActivity.
        if (item.label.trim().equalsIgnoreCase("Book Health Checks")) {
            intent = new Intent(HomeActivity.activeInstance, HealthCheckWebActivity.class);
            intent.putExtra("from", "");
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeHealthChecksAnd", attributeBundle);
        }
        // COVID Vaccination and Home Isolation share VaccinationWebActivity. They are told apart
        // only by the from extra, vaccination or homeisolation.
        if (item.label.trim().equalsIgnoreCase("COVID Vaccination")) {
            Intent vaccinationIntent = new Intent(HomeActivity.activeInstance, VaccinationWebActivity.class);
            vaccinationIntent.putExtra("from", "vaccination");
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, vaccinationIntent);
            listener.activity.analytics.logEvent("TappedHomeCOVIDVaccinationAnd", attributeBundle);
        }
        if (item.label.trim().equalsIgnoreCase("Home Isolation")) {
            webIntent = new Intent(HomeActivity.activeInstance, VaccinationWebActivity.class);
            webIntent.putExtra("from", "homeisolation");
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, webIntent);
            listener.activity.analytics.logEvent("TappedHomeHomeIsolationAnd", attributeBundle);
        }
        // This branch logs an analytics event only.
        if (item.label.trim().equalsIgnoreCase("HCL Corner")) {
            attributeBundle = new Bundle();
            listener.activity.analytics.logEvent("TappedHomeHCLCornerAnd", attributeBundle);
        }
        // Ask a Doctor and Second Opinion share AskDoctorActivity, told apart by the from extra.
        // Their events are logged as FMO and SMO respectively.
        if (item.label.trim().equalsIgnoreCase("Ask a Doctor")) {
            String from = "ask_doctor";
            intent = new Intent(HomeActivity.activeInstance, AskDoctorActivity.class);
            intent.putExtra("from", from);
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeFMOAnd", attributeBundle);
        }
        if (item.label.trim().equalsIgnoreCase("Second Opinion")) {
            String from = "second_opinion";
            intent = new Intent(HomeActivity.activeInstance, AskDoctorActivity.class);
            intent.putExtra("from", from);
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeSMOAnd", attributeBundle);
        }
        if (item.label.trim().equalsIgnoreCase("Wilson Ecard")) {
            intent = new Intent(HomeActivity.activeInstance, WilsonEcardActivity.class);
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeWilsonEcardAnd", attributeBundle);
        }
        // When a network is available, CorporateCornerCheckTask runs on AsyncTask's thread pool
        // executor, so it does not queue behind other tasks on the serial default. Offline, a
        // no-connection message is shown instead. The analytics event is logged in both cases.
        if (item.label.trim().equalsIgnoreCase("Corporate Corner")) {
            Activity activity = HomeActivity.activeInstance;
            if (CommonMethods.isNetworkConnected(HomeActivity.activeInstance)) {
                // The task is an inner class of HomeActivity, so it is created through
                // listener.activity.new and is tied to that instance.
                HomeActivity.CorporateCornerCheckTask corporateTask = listener.activity.new CorporateCornerCheckTask(HomeActivity.activeInstance);
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                Void[] params = new Void[0];
                corporateTask.executeOnExecutor(executor, params);
            } else {
                CommonMethods.profileCompleteness(HomeActivity.activeInstance, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
            attributeBundle = new Bundle();
            listener.activity.analytics.logEvent("TappedHomeCorporaeCornerAnd", attributeBundle);
        }
        // Opens CorporateHealthCheckActivity with an empty from extra, started through the
        // callback's activity.
        if (item.label.trim().equalsIgnoreCase("Covid Child Vaccination")) {
            String from = "";
            intent = new Intent(HomeActivity.activeInstance, CorporateHealthCheckActivity.class);
            intent.putExtra("from", from);
            Activity activity = HomeActivity.activeInstance;
            HomeActivity homeActivity = listener.activity;
            String corporateId = homeActivity.corporateId2;
            int index = ListCorporateActivity.INITIAL_INDEX;
            attributeBundle = CommonUtils.startActivityForBundle(homeActivity, intent);
            listener.activity.analytics.logEvent("TappedHomeChildVaccinationAnd", attributeBundle);
        }
        if (item.label.trim().equalsIgnoreCase("Book RT-PCR Test")) {
            intent = new Intent(HomeActivity.activeInstance, ScreenDiagnosticsActivity.class);
            HomeActivity.isActiveFlag = Boolean.TRUE;
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeRTPCRAnd", attributeBundle);
        }
        // The My Benefit tile opens the cashless summary screen and is logged as OPD benefit.
        if (item.label.trim().equalsIgnoreCase("My Benefit")) {
            intent = new Intent(HomeActivity.activeInstance, CorporateCashlessSummarytActivity.class);
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeOPDBenefitAnd", attributeBundle);
        }
        if (item.label.trim().equalsIgnoreCase("Enrollment")) {
            intent = new Intent(HomeActivity.activeInstance, EnrollmentWebActivity.class);
            attributeBundle = CommonUtils.startActivityForBundle(listener.activity, intent);
            listener.activity.analytics.logEvent("TappedHomeEnrollmentAnd", attributeBundle);
        }
        // This second blog label starts HraWebActivity with the same from extra as Health Blogs,
        // but calls startActivity directly, so no analytics event is logged.
        if (item.label.trim().equalsIgnoreCase("Vidal Blogs")) {
            Intent blogsIntent = new Intent(HomeActivity.activeInstance, HraWebActivity.class);
            blogsIntent.putExtra("from", "vidal_blogs");
            listener.activity.startActivity(blogsIntent);
        }
    }
}
