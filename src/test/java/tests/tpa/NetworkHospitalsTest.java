/*
 * Covers the hospital lists a member reaches: the network hospitals near a simulated GPS fix,
 * reached through home's policy services, and the claim form's hospital search by pin code. It
 * also covers how a claim date picker handles a month change. hospitalsNear grants location, sets
 * a fake fix and builds home. It then waits for the list to hold the expected count and measures
 * and lays the list out by hand, so findViewHolderForAdapterPosition returns bound rows. Results
 * come back either as a started Intent, rebuilt into the next activity, or as the search screen's
 * result Intent and code.
 */
package tests.tpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.DatePickerAltChangeListener;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;
import com.peltezo.vidalhealth.TPA.Activities.AffliatedSelectedHospitalActivity;
import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: from home's policy services, the network hospitals near the member's location are listed, and one is opened; a claim's hospital search lists those at a pin code; a claim date's month picker shows that month's date. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHospitalsTest {

    @Test
    public void hospitalsNearTheLocationAreListedAndOpened() throws Exception {
        // Only the first hospital is close to the fix at 12.97, 77.59; the second is in another
        // city. hospitalsNear waits for a count of 1, so the list must hold just the near one.
        JSONArray hospitals = new JSONArray()
                .put(new JSONObject().put("name", "City Care Hospital").put("speciality", "Cardiology").put("address", "MG Road").put("city", "Bengaluru").put("lat", 12.98).put("lng", 77.60).put("ppn", "Y"))
                .put(new JSONObject().put("name", "Harbour Hospital").put("speciality", "Ortho").put("address", "Marine Drive").put("city", "Mumbai").put("lat", 18.94).put("lng", 72.82));
        JSONObject member = T.portalMember(new JSONObject().put("user", "NH901").put("hospitals", hospitals));
        AffliatedHospitalActivity screen = hospitalsNear(member, 12.97, 77.59, 1);
        RecyclerView list = screen.findViewById(R.id.recyle_view_affliated_hospitals);
        // A holder exists at position 0 only because hospitalsNear laid the list out. Without
        // layout the RecyclerView binds no rows.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("City Care Hospital", ((TextView) row.itemView.findViewById(R.id.txt_hospital_name)).getText().toString());

        row.itemView.performClick();
        // Clicking the row starts the detail screen. Rebuilding it from that Intent checks that
        // the detail carries the same hospital.
        Intent open = T.started(screen, AffliatedSelectedHospitalActivity.class);
        AffliatedSelectedHospitalActivity one = Robolectric.buildActivity(AffliatedSelectedHospitalActivity.class, open).setup().get();
        assertEquals("City Care Hospital", ((TextView) one.findViewById(R.id.txt_hospital_name)).getText().toString());
    }

    @Test
    public void aPpnHospitalOpenedFromAMixedListShowsItsOwnNetwork() throws Exception {
        // Nearest first: the PPN hospital heads the list and the standard one comes last.
        JSONArray hospitals = new JSONArray()
                .put(new JSONObject().put("name", "Marina PPN Hospital").put("speciality", "Neurology").put("address", "Anna Salai").put("city", "Chennai").put("lat", 13.085).put("lng", 80.275).put("ppn", "Y"))
                .put(new JSONObject().put("name", "Shoreline Standard Hospital").put("speciality", "ENT").put("address", "Beach Road").put("city", "Chennai").put("lat", 13.10).put("lng", 80.29).put("ppn", "N"));
        JSONObject member = T.portalMember(new JSONObject().put("user", "NH903").put("hospitals", hospitals));
        // Both Chennai hospitals are close to 13.08, 80.27, so the list must reach two rows.
        AffliatedHospitalActivity screen = hospitalsNear(member, 13.08, 80.27, 2);
        RecyclerView list = screen.findViewById(R.id.recyle_view_affliated_hospitals);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Marina PPN Hospital", ((TextView) row.itemView.findViewById(R.id.txt_hospital_name)).getText().toString());

        row.itemView.performClick();
        AffliatedSelectedHospitalActivity one = Robolectric.buildActivity(AffliatedSelectedHospitalActivity.class, T.started(screen, AffliatedSelectedHospitalActivity.class)).setup().get();
        assertEquals("Marina PPN Hospital", ((TextView) one.findViewById(R.id.txt_hospital_name)).getText().toString());
        // The hospital's ppn flag is Y, and the detail shows it as PPN Network.
        assertEquals("PPN Network", ((TextView) one.findViewById(R.id.txt_hospital_ppn_type)).getText().toString());
    }

    /** Home's network hospitals opened for the member at the location, once the count is listed and laid out. */
    private static AffliatedHospitalActivity hospitalsNear(JSONObject member, double latitude, double longitude, int count) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Fine location is granted before any screen starts, so the app's permission check passes
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given this fix, so a location the app reads from it
        // carries the test's coordinates.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(locations).simulateLocation(here);

        // T.home signs the app in for this member and returns home only once the portal login has
        // stored the member's employee number.
        HomeScreenActivity home = T.home(member);
        RecyclerView services = home.findViewById(R.id.tpa_recycler_view);
        // The services list fills after the sign-in, so the tap waits for an adapter with at least
        // one item.
        T.waitFor("the policy services", () -> services.getAdapter() != null && services.getAdapter().getItemCount() > 0);
        ((View) T.text(services, "Network Hospitals").getParent()).performClick();
        AffliatedHospitalActivity screen = Robolectric.buildActivity(AffliatedHospitalActivity.class, T.started(home, AffliatedHospitalActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyle_view_affliated_hospitals);
        // Waiting for the exact count, not just a non-empty list, makes the caller's expected
        // number of hospitals part of the check.
        T.waitFor("the hospitals", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Measuring and laying the list out in a 480 by 800 box creates holders for its visible
        // rows, which the callers read by adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return screen;
    }

    @Test
    public void aClaimsHospitalSearchListsTheNetworkHospitalsAtThePinCode() throws Exception {
        T.portalMember(new JSONObject().put("user", "NH902").put("hospitals", new JSONArray()
                .put(new JSONObject().put("name", "Green Cross Hospital").put("address", "Koramangala").put("city", "Bengaluru").put("state", "Karnataka").put("pincode", "560034").put("phone", "8041112222"))
                .put(new JSONObject().put("name", "Seaview Clinic").put("address", "Colaba").put("city", "Mumbai").put("state", "Maharashtra").put("pincode", "400005"))));
        // The search starts directly with the pin code and empty state and city ids. Only the
        // hospital seeded at 560034 should match.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), HospitalSearchNewActivity.class)
                .putExtra("pin_code", "560034").putExtra("stateID", "").putExtra("cityID", "");
        HospitalSearchNewActivity screen = Robolectric.buildActivity(HospitalSearchNewActivity.class, search).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Exactly one row is expected, so the hospital at 400005 must be left out.
        T.waitFor("the hospitals", () -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Green Cross Hospital", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv2)).getText().toString());

        // The tapped hospital goes back to the claim form with its own state, city, address and phone.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chosen = shadowOf(screen).getResultIntent();
        // The search hands its choice back as an activity result with code 2 instead of starting a
        // screen.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("Green Cross Hospital", chosen.getStringExtra("hospital"));
        assertEquals("Karnataka", chosen.getStringExtra("state"));
        assertEquals("Bengaluru", chosen.getStringExtra("city"));
        assertEquals("Koramangala", chosen.getStringExtra("address"));
        assertEquals("8041112222", chosen.getStringExtra("phnNumber"));
        // Only the -H1 ending of the hospital sequence id is checked. The full id is the failure
        // message, so a mismatch shows what came back.
        assertTrue(chosen.getStringExtra("hospSeqId"), chosen.getStringExtra("hospSeqId").endsWith("-H1"));
    }

    @Test
    public void aClaimDatesMonthPickedShowsThatMonthsDate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The pickers are standalone views, so the listener is tested without any activity.
        NumberPicker year = new NumberPicker(context), month = new NumberPicker(context), day = new NumberPicker(context);
        year.setMinValue(2000);
        year.setMaxValue(2030);
        year.setValue(2025);
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(2);
        day.setMinValue(1);
        day.setMaxValue(31);
        TextView date = new TextView(context);
        // The month moves from 1 to 2 while the year reads 2025. The day picker was never set, so
        // it sits at its minimum of 1. The text becomes 01 Feb 2025, and the day picker's maximum
        // falls to 28 because February 2025 is not a leap year.
        new DatePickerAltChangeListener(7, year, 2026, day, 10, month, date).onValueChange(month, 1, 2);
        assertEquals("01 Feb 2025", date.getText().toString());
        assertEquals(28, day.getMaxValue());
    }
}
