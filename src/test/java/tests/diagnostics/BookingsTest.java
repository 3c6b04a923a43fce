/*
 * Sets up a paid lipid profile booking at the Bandra centre for tomorrow through the server's API
 * and registers the centre's Wi-Fi. It then opens My Appointments and checks that the diagnostics
 * tab lists the booking with a check-in button. Check-in is tried twice. With no scan results, it
 * shows a toast and the server's status stays Scheduled; with the centre's BSSID in the scan list,
 * the server's record moves to checkedin and the button hides. The tomorrow helper is shared with
 * RulesTest.
 */
package tests.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.diagnostics.booking.DiagnosticsBookingFragment;
import app.notification.ui.ConsultationTabsFragment;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.Activity.ScreenViewAppointments;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import app.claims.upload.EcardHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the member's diagnostics bookings and checking in at the centre. */
@RunWith(RobolectricTestRunner.class)
public class BookingsTest {

    @Test
    public void aPaidBookingIsListedAndCheckInNeedsTheCentresWifi() throws Exception {
        String member = D.signIn("neel@mail.example", "Neel Shah");
        // Reads the Authorization value from the app's preferences so that the booking below is
        // sent with it.
        String token = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).getString("Authorization", null);
        // booked and paid on an earlier visit
        String tomorrow = CommonMethods.formatApiCalendarDate(tomorrow());
        // The booking is made by a direct API call for 10:30 tomorrow; the reply's slug ties
        // together every later check.
        JSONObject booked = new JSONObject(D.http("POST", "/api/hospital-app/create_appointment/v1/", new JSONObject()
                .put("diagnostic_branch_slug", "dc-bandra").put("diagnostic_test_slug", new JSONArray().put("lipid-profile"))
                .put("patient_slug", member).put("appointment_date", tomorrow)
                .put("scheduled_start_time", tomorrow + " 10:30:00").put("payment_type", "online").toString(), token));
        String slug = booked.getString("appointment_slug");
        // Marked paid through the server's test path before the app syncs its bookings.
        D.http("POST", "/__test/appointments/paid/" + slug, "{}", null);
        // The centre's Wi-Fi is registered with its BSSID in upper case.
        D.http("POST", "/__test/diagnostics/wifi", new JSONObject().put("diagnostic_branch_slug", "dc-bandra")
                .put("wifi_ssid", "LifelineLabs").put("wifi_bssid", "AA:BB:CC:00:22:33").toString(), null);

        // started from the launcher with the login saved: its sync keeps the member's name, and
        // home makes the member's profile the active one
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("false", "true").commit();
        // The login flag and logged-in status are set before the splash is built, so it starts as
        // a saved login.
        AppUtils.savePreference("LoggedInStatus", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScreenSplashNew splash = Robolectric.buildActivity(ScreenSplashNew.class).setup().get();
        Robolectric.buildActivity(HomeScreenActivity.class, D.started(splash, HomeScreenActivity.class)).setup();
        // Waits until home has made the member's profile the active one, before the bookings
        // screen opens.
        D.waitFor("the active profile", () -> member.equals(AppUtils.getActivePatient()));

        // My Appointments syncs on opening; its third tab lists the diagnostics bookings
        ScreenViewAppointments host = Robolectric.buildActivity(ScreenViewAppointments.class).setup().get();
        // The synced list in the login preferences must contain the new slug before the tab is
        // read.
        D.waitFor("the synced bookings", () -> EcardHelper.getPrefString(host, "login", CommonMethods.diagnosticAptListKey).contains(slug));
        ((TabLayout) host.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        // The tabs fragment is found by its tag, and its pager adapter's fragment at index 2 is
        // the one behind tab 2.
        ConsultationTabsFragment tabs = (ConsultationTabsFragment) host.getSupportFragmentManager().findFragmentByTag("ScreenViewAppointments");
        DiagnosticsBookingFragment bookings = (DiagnosticsBookingFragment) tabs.pagerAdapter.fragments.get(2);

        D.waitFor("the booking", () -> D.text(bookings.getView(), "Lifeline Labs Bandra") != null);
        assertNotNull(D.text(bookings.getView(), "Lipid Profile"));
        assertNotNull(D.text(bookings.getView(), "Scheduled"));
        // the empty state hides beside a listed booking
        assertEquals(false, bookings.noAppointmentText.isShown());
        View checkIn = bookings.getView().findViewById(R.id.checkin_ly);
        assertEquals(View.VISIBLE, checkIn.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Permissions, a connected Wi-Fi network and an enabled GPS provider are set here, so the
        // empty scan list is the only difference from the later check-in that succeeds.
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // on Wi-Fi, but no network of the centre in range
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) host.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new java.util.ArrayList<>());
        checkIn.performClick();

        assertEquals("You are not connected to hospital wifi network.", ShadowToast.getTextOfLatestToast());
        // The refused check-in leaves the server's record at Scheduled.
        JSONObject stored = new JSONObject(D.http("GET", "/__test/diagnostics/appointment/" + slug, null, null));
        assertEquals("Scheduled", stored.getString("appointment_status"));
        bookings.getView().findViewById(R.id.bottom_btn_proceed).performClick();
        assertEquals(ScreenDiagnosticsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // at the centre: its network in range
        android.net.wifi.ScanResult lobby = new android.net.wifi.ScanResult();
        // Lower case here, against the upper-case BSSID registered earlier, so this check-in
        // passing shows that the match ignores letter case.
        lobby.BSSID = "aa:bb:cc:00:22:33";
        shadowOf(wifi).setScanResults(java.util.List.of(lobby));
        checkIn.performClick();
        // Request errors are rethrown unchecked because a BooleanSupplier cannot throw a checked
        // exception.
        D.waitFor("the check-in", () -> {
            try {
                return new JSONObject(D.http("GET", "/__test/diagnostics/appointment/" + slug, null, null)).getString("appointment_status").equals("checkedin");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // the list shows the check-in at once, and no longer offers it
        D.waitFor("the checked-in row", () -> D.text(bookings.getView(), "checkedin") != null);
        assertEquals(View.GONE, bookings.getView().findViewById(R.id.checkin_ly).getVisibility());
        // the hospital tab lists no diagnostics booking, so it shows its own empty state
        ((TabLayout) host.findViewById(R.id.sliding_tabs)).getTabAt(0).select();
        // Idling lets the tab switch settle before the hospital tab's fragment is read.
        ShadowLooper.idleMainLooper();
        assertNotNull(D.text(tabs.pagerAdapter.fragments.get(0).getView(), "No Appointments for Neel Shah"));
    }

    /**
     * A fresh Calendar moved one day ahead; add rolls over the ends of months and years, and
     * callers may move it further, as RulesTest does.
     */
    static java.util.Calendar tomorrow() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, 1);
        return c;
    }
}
