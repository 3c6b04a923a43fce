/*
 * Drives the diagnostics booking screen from part-way through its flow. Each test builds
 * ScreenDiagnosticsActivity with an intent whose START_FRAGMENT_INDEX and flow_values map carry
 * the choices that earlier steps would have made. Each test then inspects whatever fragment sits
 * in R.id.fragment_appointment through current(). The first two tests first post a specialist with
 * slots on today's date to the server's test path, using the same branch and type slugs as the
 * flow map, so that the centre's list can show that specialist. The tests check where a tap leads,
 * what the activity's flowValues holds afterwards, and that going back during a load keeps the
 * list fragment in place.
 */
package tests.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.diagnostics.ui.PatientSelectionFragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: a specialist's appointment reached through the diagnostics flow. */
@RunWith(RobolectricTestRunner.class)
public class SpecialistTest {

    /**
     * Assigned at the start of each test's screen setup, before current() is first called.
     */
    ScreenDiagnosticsActivity screen;

    /**
     * Reads the container again on each call because each step replaces the fragment, so a view
     * kept from an earlier step would be stale. It throws a NullPointerException if screen is
     * unset or the container is empty.
     */
    View current() {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment).getView();
    }

    @Test
    public void aSpecialistOfTheCentreIsChosenFromTheListThenATimeFromTheProfile() throws Exception {
        D.signIn("ira@mail.example", "Ira Das");
        // Today's date in the API's format serves as the key of the seeded slots and as the flow's
        // date, so the slots fall on the day the flow asks for.
        String day = CommonMethods.formatApiCalendarDate(java.util.Calendar.getInstance());
        // Seeds one specialist at branch dc-andheri with type radiology and two slots today. The
        // qualifications are included so the profile step can be recognised by the text "MD
        // Radiology".
        D.http("POST", "/__test/appointments/doctor", new JSONObject().put("specialist_slug", "dr-asha-menon")
                .put("specialist_name", "Dr Asha Menon").put("specialist_type_slug", "radiology")
                .put("specialist_type", "Radiologist").put("qualifications", "MD Radiology")
                .put("specialist_photo", "media/specialists/dr-asha-menon.jpg")
                .put("hospital_branch_slug", "dc-andheri").put("hospital_branch_name", "Sunrise Diagnostics Andheri")
                .put("is_integrated", "1").put("slots", new JSONObject().put(day, new JSONArray().put("10:00:00").put("10:30:00")))
                .toString());
        HashMap<String, String> flow = new HashMap<>();
        flow.put("hospital_branch_slug", "dc-andheri");
        flow.put("specialist_type_slug", "radiology");
        flow.put("date", day);
        flow.put("do_you_know_doctor", "Yes");
        // The test expects the centre's specialist list to be the first thing shown with these
        // extras. The HashMap goes in as a serializable extra.
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("START_FRAGMENT_INDEX", 5).putExtra("flow_values", flow);
        // setup() runs create, start and resume, so the first fragment is attached before the
        // first check.
        screen = Robolectric.buildActivity(ScreenDiagnosticsActivity.class, start).setup().get();

        D.step(screen, "the centre's specialists", () -> D.text(current(), "Dr Asha Menon") != null);
        D.clickInRow(D.text(current(), "Dr Asha Menon"), R.id.parent_ly);

        // Both conditions are required so that a view pager shown before the profile data arrives
        // does not pass the step.
        D.step(screen, "the specialist's profile", () -> current().findViewById(R.id.appointment_viewpager) != null
                && D.text(current(), "MD Radiology") != null);
        ((ViewPager) current().findViewById(R.id.appointment_viewpager)).setCurrentItem(1);
        // Page 1 of the pager, selected just above, is where the seeded "10:30:00" slot appears,
        // formatted as "10:30 AM".
        D.step(screen, "the specialist's times", () -> D.text(current(), "10:30 AM") != null);
        D.clickInRow(D.text(current(), "10:30 AM"), R.id.choice_item_parent_ly);

        D.step(screen, "the patient step", () -> screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_appointment) instanceof PatientSelectionFragment);
        // flowValues stores the specialist's slug and the raw slot string rather than the text on
        // screen. For the date, only its presence is checked.
        assertEquals("dr-asha-menon", screen.flowValues.get("doctor_slug"));
        assertEquals("10:30:00", screen.flowValues.get("appointment_slots"));
        assertNotNull(screen.flowValues.get("appointment_date"));
    }

    /**
     * Checks that pressing back while the profile request is pending leaves the list fragment
     * shown, even after the reply comes in.
     */
    @Test
    public void leavingASpecialistsProfileBeforeItLoadsKeepsTheList() throws Exception {
        D.signIn("lena@mail.example", "Lena Roy");
        String day = CommonMethods.formatApiCalendarDate(java.util.Calendar.getInstance());
        D.http("POST", "/__test/appointments/doctor", new JSONObject().put("specialist_slug", "dr-ravi-kale")
                .put("specialist_name", "Dr Ravi Kale").put("specialist_type_slug", "pathology")
                .put("specialist_photo", "media/specialists/dr-ravi-kale.jpg")
                .put("hospital_branch_slug", "dc-thane").put("hospital_branch_name", "Sunrise Diagnostics Thane")
                .put("is_integrated", "1").put("slots", new JSONObject().put(day, new JSONArray().put("09:00:00"))).toString());
        HashMap<String, String> flow = new HashMap<>();
        flow.put("hospital_branch_slug", "dc-thane");
        flow.put("specialist_type_slug", "pathology");
        flow.put("date", day);
        flow.put("do_you_know_doctor", "Yes");
        screen = Robolectric.buildActivity(ScreenDiagnosticsActivity.class, new Intent(Intent.ACTION_MAIN)
                .putExtra("START_FRAGMENT_INDEX", 5).putExtra("flow_values", flow)).setup().get();
        D.step(screen, "the centre's specialists", () -> D.text(current(), "Dr Ravi Kale") != null);
        // Kept for the final identity check. Fragment equality is identity, so a new fragment
        // would fail the assertion even if it looked the same.
        androidx.fragment.app.Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment);

        // the profile starts loading, and the member goes back before it arrives
        D.clickInRow(D.text(current(), "Dr Ravi Kale"), R.id.parent_ly);
        // Flushes queued fragment work so that any dialog raised by the tap exists before it is
        // captured.
        screen.getSupportFragmentManager().executePendingTransactions();
        // The latest dialog is taken as the loading indicator, and its closing marks the reply's
        // arrival.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        screen.onBackPressed();

        // Waiting for the reply matters because a late reply could still swap in the profile after
        // the back press.
        D.waitFor("the profile's reply", () -> !loading.isShowing());
        assertEquals(list, screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment));
    }

    @Test
    public void aSpecialistWithoutAPhotoOpensTheProfile() throws Exception {
        D.signIn("nila@mail.example", "Nila Sen");
        HashMap<String, String> flow = new HashMap<>();
        flow.put("doctor_slug", "dr-nila-photo");
        flow.put("doctor_name", "Dr Kiran Bose");
        flow.put("doctor_image", "");
        // Index 15 is opened with the doctor fields given directly in the map, with no seeded
        // server data.
        screen = Robolectric.buildActivity(ScreenDiagnosticsActivity.class, new Intent(Intent.ACTION_MAIN)
                .putExtra("START_FRAGMENT_INDEX", 15).putExtra("flow_values", flow)).setup().get();

        // Seeing the name shows that the profile rendered even though doctor_image is an empty
        // string.
        assertNotNull(D.text(current(), "Dr Kiran Bose"));
    }
}
