/*
 * Robolectric tests of the member's visits. Each test starts from a fresh member and the City
 * Hospital Andheri branch, books an appointment, runs the app's SyncTask until the appointment is
 * in the local database, and then drives a screen. They cover the OPD list and wifi check-in, a
 * sync refused for an expired token followed by a good one, the receipt web page, the leave-now
 * reminder, the feedback options and their sync, and a patient added within a booking. member runs
 * before each test and sets app, member and token, which synced, opdList, status and syncedRows
 * then use.
 */
package tests.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import android.os.AsyncTask;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.notification.ui.ConsultationTabsFragment;
import app.sync.SyncTask;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.ScreenViewAppointments;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.FeedbackalertActivity;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenDisplayReceipt;
import com.peltezo.vidalhealth.VcOne.receivers.AlarmManagerBroadcastReceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import tests.support.AppState;

/**
 * Job 2: the member's appointments as the sync brings them (with their doctor, branch, branch wifi
 * and the hospital's feedback questions, whose answers the sync takes up), checking in at the
 * hospital, and the leave-now reminder; job 4: the receipt of a paid appointment; a patient added
 * while booking reaches the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitsTest {
    /**
     * Set by member() before every test; each database and system-service lookup goes through it.
     */
    Context app;
    String member;
    /**
     * The token returned by A.signIn in member(), sent with the bookings and authorised requests
     * of each test.
     */
    String token;

    /** The member, and the hospital branch with its wifi as the server holds it. */
    @Before
    public void member() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new user for each test: the nanoTime in the email keeps it unique, and the id from the
        // reply becomes the member.
        member = new JSONObject(A.http("POST", "/__test/login/users", new JSONObject()
                .put("email", "apt-visitor-" + System.nanoTime() + "@example.com").put("full_name", "Ravi Visitor").toString())).getString("id");
        token = A.signIn(member);
        AppState.startProviders();
        // ACTIVE_PATIENT is set to the member's own id before any screen is built.
        AppUtils.savePreference("ACTIVE_PATIENT", member);
        // The branch's wifi_bssid is stored in uppercase; the check-in test later scans for the
        // same address in lowercase.
        A.http("POST", "/__test/appointments/branch", new JSONObject().put("hospital_branch_slug", "city-hospital-andheri")
                .put("name", "City Hospital Andheri").put("address", "Andheri East, Mumbai").put("lat_long", "19.1197,72.8468")
                .put("wifi_ssid", "CityHospital").put("wifi_bssid", "AA:BB:CC:00:11:22").toString());
    }

    /** The app's sync, as the booking screen runs it after booking, has brought the appointment. */
    void synced(String slug) throws Exception {
        // Runs on the thread pool rather than AsyncTask's default serial executor, so the sync is
        // not queued behind other tasks. The wait then polls the database until a row with the
        // slug exists, and the test fails if none appears.
        new SyncTask(app).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        A.waitFor("the sync", () -> Constants.getDbHelper(app).getAppointment(slug) != null);
    }

    /** The appointments screen (home's menu opens it), its OPD list laid out, once it shows a row. */
    static RecyclerView opdList(ScreenViewAppointments screen) throws Exception {
        // A one-element array lets the lambda hand out the RecyclerView it found, since any local
        // the lambda captures must be effectively final.
        RecyclerView[] rows = new RecyclerView[1];
        A.waitFor("the OPD list", () -> {
            ConsultationTabsFragment tabs = (ConsultationTabsFragment) screen.getSupportFragmentManager()
                    .findFragmentByTag(ScreenViewAppointments.class.getSimpleName());
            // Any of these may still be missing early on: the tabs fragment not yet added, its
            // pager adapter not yet made, or the first page's view not yet created. Returning
            // false keeps the poll going.
            if (tabs == null || tabs.pagerAdapter == null || tabs.pagerAdapter.fragments.get(0).getView() == null) {
                return false;
            }
            rows[0] = tabs.pagerAdapter.fragments.get(0).getView().findViewById(R.id.city_rv);
            A.layout(rows[0]);
            // A laid-out list with at least one child means row 0 can be read.
            return rows[0].getChildCount() > 0;
        });
        return rows[0];
    }

    static String status(RecyclerView rows) {
        // Reads the status text of the first laid-out row only.
        return ((TextView) rows.getChildAt(0).findViewById(R.id.appointment_status_tv)).getText().toString();
    }

    @Test
    public void aPaidAppointmentIsListedAndChecksInOnTheHospitalWifi() throws Exception {
        // The doctor is seeded with an empty slots object; its name and the branch address are
        // what the list row must show.
        A.http("POST", "/__test/appointments/doctor", new JSONObject().put("specialist_slug", "dr-kiran-shah")
                .put("specialist_name", "Dr Kiran Shah").put("specialist_type_slug", "cardiology")
                .put("hospital_branch_slug", "city-hospital-andheri").put("slots", new JSONObject()).toString());
        // The appointment is dated 2030, so it stays upcoming whatever day the test runs.
        JSONObject booked = A.book(token, member, "dr-kiran-shah", "2030-05-06 09:00:00", true);
        synced(booked.getString("appointment_slug"));
        // at the hospital: on its wifi, with location on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected wifi NetworkInfo, set below both as the wifi network and as the active
        // network.
        NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        shadowOf(cm).setActiveNetworkInfo(wifiInfo);
        // GPS is reported as enabled, which meets the location-on condition named above.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ScanResult lobby = new ScanResult();
        // The lowercase form of the branch's AA:BB:CC:00:11:22; the check-in is expected to
        // succeed despite the difference in case.
        lobby.BSSID = "aa:bb:cc:00:11:22";
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(lobby));

        ScreenViewAppointments screen = Robolectric.buildActivity(ScreenViewAppointments.class).setup().get();
        RecyclerView rows = opdList(screen);
        // Before check-in the row shows Scheduled; afterwards the same field must read checkedin.
        assertEquals("Scheduled", status(rows));
        assertEquals("Dr Kiran Shah", ((TextView) rows.getChildAt(0).findViewById(R.id.specialist_name_tv)).getText().toString());
        assertEquals("Andheri East, Mumbai", ((TextView) rows.getChildAt(0).findViewById(R.id.address_tv)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.checkin_ly).performClick();

        // The server's record is polled first, so the list check below starts only once the
        // check-in is stored; checked exceptions inside the condition are rethrown unchecked.
        A.waitFor("the check-in", () -> {
            try {
                return "checkedin".equals(A.appointment(booked.getString("appointment_slug")).getString("appointment_status"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        A.waitFor("the list to show it", () -> {
            try {
                // opdList is called again on each poll, so the freshly laid-out first row is the
                // one read.
                return "checkedin".equals(status(opdList(screen)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aSyncRefusedForAnExpiredSessionLeavesTheNextSyncFree() throws Exception {
        // No doctor is seeded for this slug; only the sync behaviour is checked.
        JSONObject booked = A.book(token, member, "dr-meena-rao", "2030-05-11 09:00:00", false);
        // the session expired, so the server refuses that sync; then the member signs in again
        AppUtils.savePreference("Authorization", "expired-" + token);
        // get() blocks until this refused sync has finished, so only the next sync sees the good
        // token restored below.
        new SyncTask(app).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        AppUtils.savePreference("Authorization", token);
        // The test has no assertion of its own: it fails if this second sync never brings the
        // appointment.
        synced(booked.getString("appointment_slug"));
    }

    @Test
    public void aPaidAppointmentShowsItsReceiptFromTheServer() throws Exception {
        JSONObject booked = A.book(token, member, "dr-lata-iyer", "2030-05-08 10:00:00", true);
        String slug = booked.getString("appointment_slug");
        synced(slug);
        ScreenViewAppointments screen = Robolectric.buildActivity(ScreenViewAppointments.class).setup().get();

        opdList(screen).getChildAt(0).findViewById(R.id.view_receipt_ly).performClick();

        Intent open = A.started(screen, ScreenDisplayReceipt.class);
        ScreenDisplayReceipt receipt = Robolectric.buildActivity(ScreenDisplayReceipt.class, open).setup().get();
        // The WebView's last loaded URL must be the receipt page for this appointment's slug.
        String page = shadowOf((WebView) receipt.findViewById(R.id.content_text)).getLastLoadedUrl();
        assertEquals("https://portal.example:7744//api/hospital-app/fetch_appointment_receipt_webview/" + slug + "/", page);
        // the page the app loads, with the member's token it sends
        assertTrue(A.http("GET", page, null, token).contains("Payment: paid"));
        // Without a token the same page answers with the credentials message, so the receipt is
        // shown only when the token is sent.
        assertTrue(A.http("GET", page, null, null).contains("Authentication credentials were not provided."));
    }

    @Test
    public void theReminderSaysLeaveNowWhenTheDriveTakesMostOfTheTimeLeft() throws Exception {
        JSONObject booked = A.book(token, member, "dr-anil-mehta", "2030-05-07 11:00:00", false);
        synced(booked.getString("appointment_slug"));
        // in 20 minutes; the phone is about 8 km from the branch, some 16 minutes' drive
        HashMap<String, String> soon = new HashMap<>();
        soon.put("appointment_slug", booked.getString("appointment_slug"));
        // 20 * 60_000 ms is 20 minutes; the time is stored as a string of epoch milliseconds.
        soon.put("appointment_datetime", String.valueOf(System.currentTimeMillis() + 20 * 60_000L));
        // upsertRow, keyed by appointment_slug, rewrites only this appointment's time, and only
        // after the sync has stored the row.
        Constants.getDbHelper(app).upsertRow("appointment", "appointment_slug", soon);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        // The same longitude as the branch and 0.0722 degrees further south: 0.0722 × about 111 km
        // per degree ≈ 8 km.
        here.setLatitude(19.0475);
        here.setLongitude(72.8468);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);

        // The receiver is called directly, with an Intent addressed to itself, rather than through
        // an alarm.
        new AlarmManagerBroadcastReceiver().onReceive(app, new Intent(app, AlarmManagerBroadcastReceiver.class));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        A.waitFor("the reminder", () -> !shadowOf(nm).getAllNotifications().isEmpty());
        // Only the first notification is read; its text must name the branch.
        String text = shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString();
        assertEquals("Please leave now to reach City Hospital Andheri on time", text);
        String slug = booked.getString("appointment_slug");
        // start_notified is compared with the string "true", the form in which the database
        // returns it.
        A.waitFor("the reminder to be marked sent", () -> "true".equals(Constants.getDbHelper(app).getAppointment(slug).start_notified));
    }

    @Test
    public void theFeedbackScreenOffersTheHospitalsOptions() throws Exception {
        JSONObject booked = A.book(token, member, "dr-usha-pillai", "2030-05-09 12:00:00", false);
        synced(booked.getString("appointment_slug"));

        Intent open = new Intent(app, FeedbackalertActivity.class).putExtra("appointment_slug", booked.getString("appointment_slug"))
                .putExtra("is_success", false);
        FeedbackalertActivity screen = Robolectric.buildActivity(FeedbackalertActivity.class, open).setup().get();

        // options must hold the four questions in exactly this order, and the adapter must show
        // all four.
        assertEquals(List.of("Doctor's consultation", "Waiting time", "Staff behaviour", "Cleanliness"), screen.options);
        assertEquals(4, screen.optionsListView.getAdapter().getCount());

        // the member ticks what went wrong and sends; the appointments list's sync takes the answers up
        screen.optionsListView.getAdapter().getView(1, null, screen.optionsListView).findViewById(R.id.parent_ly).performClick();
        // Row 1, Waiting time, was ticked just above, before sending.
        screen.proceedButton.performClick();
        // Building the appointments screen is what the test relies on to start the sync; the
        // activity itself is not kept.
        Robolectric.buildActivity(ScreenViewAppointments.class).setup();
        // Passes once one feedback row and two answer rows are marked sync_complete true.
        A.waitFor("the feedback to be synced", () -> syncedRows("patient_feedback") == 1 && syncedRows("patient_feedback_answer") == 2);
    }

    int syncedRows(String table) {
        // try-with-resources closes the cursor after the count, even when the query or count
        // throws.
        try (android.database.Cursor c = Constants.getDbHelper(app).queryWhere(table, "sync_complete", "true")) {
            return c.getCount();
        }
    }

    @Test
    public void aPatientAddedWhileBookingIsOnThePhoneForTheConfirmation() throws Exception {
        // The OTP is first sent for this mobile number; A.otp(member) then supplies the value put
        // into the booking.
        A.http("POST", "/api/hospital-app/send_appointment_otp/", "{\"mobile\":\"9876500011\"}", token);
        // the booking as the OTP step sends it for a patient entered in the booking's steps
        JSONObject booking = new JSONObject().put("otp", A.otp(member)).put("hospital_branch_slug", "city-hospital-andheri")
                .put("specialist_slug", "dr-rohan-das").put("appointment_date", "2030-05-10")
                .put("scheduled_start_time", "2030-05-10 09:30:00").put("payment_type", "center")
                .put("new_patient", new JSONObject().put("patient_full_name", "Tara Visitor").put("patient_gender", "F")
                        .put("patient_dob", "2012-03-04").put("patient_mobile", "9876500012"));
        // The booking goes straight to the API with the member's token rather than through the
        // screens, and its reply gives both the appointment and the patient slugs.
        JSONObject booked = new JSONObject(A.http("POST", "/api/hospital-app/create_appointment/v1/", booking.toString(), token));
        synced(booked.getString("appointment_slug"));
        HashMap<String, String> flow = new HashMap<>();
        flow.put("appointment_slug", booked.getString("appointment_slug"));
        flow.put("patient_slug", booked.getString("patient_slug"));

        // The screen is opened as after payment, with the new appointment and patient slugs in
        // flow_values.
        ScreenAppointmentNew screen = Robolectric.buildActivity(ScreenAppointmentNew.class, new Intent(app, ScreenAppointmentNew.class)
                .putExtra("is_flow_after_payment", true).putExtra("flow_values", flow)).setup().get();

        // The screen must stay open, and the synced database must hold the new patient under the
        // reply's patient_slug.
        assertFalse(screen.isFinishing());
        assertEquals("Tara Visitor", Constants.getDbHelper(app).getPatient(booked.getString("patient_slug")).full_name);
    }
}
