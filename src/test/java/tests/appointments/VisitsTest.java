package tests.appointments;

import static org.junit.Assert.assertEquals;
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.appointment.ui.AppointmentListFragment;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.receivers.AlarmManagerBroadcastReceiver;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 2: the member's appointments, checking in at the hospital, and the leave-now reminder. */
@RunWith(RobolectricTestRunner.class)
public class VisitsTest {
    Context app;
    String token;

    /** The member, the hospital branch and its wifi as the sync stored them. */
    @Before
    public void member() throws Exception {
        app = RuntimeEnvironment.getApplication();
        token = A.signIn("apt-visitor");
        AppUtils.savePreference("ACTIVE_PATIENT", "apt-visitor-self");
        HashMap<String, String> patient = new HashMap<>();
        patient.put("patient_slug", "apt-visitor-self");
        patient.put("full_name", "Ravi Visitor");
        Constants.getDbHelper(app).upsertRow("patient", "patient_slug", patient);
        HashMap<String, String> branch = new HashMap<>();
        branch.put("hospital_branch_slug", "city-hospital-andheri");
        branch.put("name", "City Hospital Andheri");
        branch.put("address", "Andheri East, Mumbai");
        branch.put("lat_long", "19.1197,72.8468");
        Constants.getDbHelper(app).upsertRow("hospital_branch", "hospital_branch_slug", branch);
    }

    /** The appointment as the sync after booking stored it. */
    void stored(JSONObject booked, long when) {
        HashMap<String, String> row = new HashMap<>();
        for (String k : new String[]{"appointment_slug", "patient_slug", "specialist_slug", "hospital_branch_slug", "appointment_status"}) {
            row.put(k, booked.optString(k));
        }
        row.put("appointment_datetime", String.valueOf(when));
        row.put("created_at", String.valueOf(System.currentTimeMillis()));
        row.put("prepaid", String.valueOf("paid".equals(booked.optString("payment_status"))));
        row.put("appointment_type", "Appointment");
        row.put("start_notified", "false");
        Constants.getDbHelper(app).upsertRow("appointment", "appointment_slug", row);
    }

    @Test
    public void aPaidAppointmentIsListedAndChecksInOnTheHospitalWifi() throws Exception {
        JSONObject booked = A.book(token, "apt-visitor", "dr-kiran-shah", "2030-05-06 09:00:00", true);
        stored(booked, System.currentTimeMillis() + 3600_000L);
        HashMap<String, String> wifi = new HashMap<>();
        wifi.put("hospital_branch_wifi_slug", "andheri-lobby");
        wifi.put("hospital_branch_slug", "city-hospital-andheri");
        wifi.put("wifi_bssid", "AA:BB:CC:00:11:22");
        wifi.put("is_active", "true");
        Constants.getDbHelper(app).upsertRow("hospital_branch_wifi", "hospital_branch_wifi_slug", wifi);
        // at the hospital: on its wifi, with location on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        shadowOf(cm).setActiveNetworkInfo(wifiInfo);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ScanResult lobby = new ScanResult();
        lobby.BSSID = "aa:bb:cc:00:11:22";
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(lobby));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppointmentListFragment list = new AppointmentListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView rows = host.findViewById(R.id.city_rv);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Scheduled", ((TextView) rows.getChildAt(0).findViewById(R.id.appointment_status_tv)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.checkin_ly).performClick();

        A.waitFor("the check-in", () -> {
            try {
                return "checkedin".equals(A.appointment(booked.getString("appointment_slug")).getString("appointment_status"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        A.waitFor("the list to show it", () -> {
            RecyclerView r = host.findViewById(R.id.city_rv);
            r.measure(1080, 1920);
            r.layout(0, 0, 1080, 1920);
            return r.getChildCount() > 0 && "checkedin".equals(
                    ((TextView) r.getChildAt(0).findViewById(R.id.appointment_status_tv)).getText().toString());
        });
    }

    @Test
    public void theReminderSaysLeaveNowWhenTheDriveTakesMostOfTheTimeLeft() throws Exception {
        JSONObject booked = A.book(token, "apt-visitor", "dr-anil-mehta", "2030-05-07 11:00:00", false);
        // in 20 minutes; the phone is about 8 km from the branch, some 16 minutes' drive
        stored(booked, System.currentTimeMillis() + 20 * 60_000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        here.setLatitude(19.0475);
        here.setLongitude(72.8468);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);

        new AlarmManagerBroadcastReceiver().onReceive(app, new Intent(app, AlarmManagerBroadcastReceiver.class));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        A.waitFor("the reminder", () -> !shadowOf(nm).getAllNotifications().isEmpty());
        String text = shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString();
        assertEquals("Please leave now to reach City Hospital Andheri on time", text);
        assertTrue(Constants.getDbHelper(app).getAppointment(booked.getString("appointment_slug")).start_notified.equals("true"));
    }
}
