/*
 * Books a Complete Blood Count at the Andheri centre for a newly added patient who pays at the
 * centre, driving each step of the flow in ScreenDiagnosticsActivity by clicks and typed text.
 * Before acting, each step waits with D.step on what that step shows. The test ends by rebuilding
 * the screen from the confirmation intent and checking the appointment the server stored.
 */
package tests.diagnostics;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.local.LocalDbHelper;

import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: booking diagnostic tests, from the centre search to the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Reassigned when the confirmation screen is built, so current() always reads the step of the
     * latest screen.
     */
    ScreenDiagnosticsActivity screen;

    /**
     * The flow swaps its steps in the fragment_appointment container; every helper here acts on
     * whichever step is shown there now.
     */
    View current() {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment).getView();
    }

    /**
     * Clicks the parent of the view D.text returns for this text, not that view itself.
     */
    void tap(String text) {
        ((View) D.text(current(), text).getParent()).performClick();
    }

    void type(int field, String text) {
        ((EditText) current().findViewById(field)).setText(text);
    }

    @Test
    public void testsAtACentreNearThePinCodeAreBookedForANewPatientPayingAtTheCentre() throws Exception {
        String member = D.signIn("kavya@mail.example", "Kavya Rao");
        HashMap<String, String> self = new HashMap<>();
        self.put("patient_slug", member);
        self.put("full_name", "Kavya Rao");
        self.put("default_profile", "true");
        // Stores the member in the local database as the default patient; the patient step later
        // waits for this name before the new patient is added.
        new LocalDbHelper(org.robolectric.RuntimeEnvironment.getApplication()).upsertRow("patient", "patient_slug", self);
        // the home screen's tile starts the booking
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((View) D.text(home.findViewById(R.id.rv_home_item), "Book Diagnostic Tests").getParent()).performClick();
        screen = Robolectric.buildActivity(ScreenDiagnosticsActivity.class, D.started(home, ScreenDiagnosticsActivity.class)).setup().get();
        D.step(screen, "the search screen", () -> screen.findViewById(R.id.exit_location_ly) != null);

        // Changing the location opens a dialog; the latest dialog is that one, and its positive
        // button applies the pin code.
        screen.findViewById(R.id.exit_location_ly).performClick();
        AlertDialog pinDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) pinDialog.findViewById(R.id.etUserInput)).setText("400058");
        pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        D.step(screen, "the pin code", () -> D.text(current(), "400058") != null);
        screen.findViewById(R.id.search_hospital_ly).performClick();

        // Two centres must be listed; the Andheri one is chosen, and the server's record is later
        // checked for its slug dc-andheri.
        D.step(screen, "the nearby centres", () -> D.text(current(), "Lifeline Labs Bandra") != null);
        ((View) D.text(current(), "Sunrise Diagnostics Andheri").getParent().getParent()).performClick();

        D.step(screen, "the dates", () -> D.text(current(), "Tomorrow") != null);
        ListView dates = current().findViewById(R.id.appointment_content_lv);
        // Picks the list's second row, position 1, through the list's own item click.
        dates.performItemClick(dates.getChildAt(1), 1, 1);

        D.step(screen, "the tests", () -> D.text(current(), "Complete Blood Count") != null);
        // Three parents up from the test's name is the row whose check box gets ticked; it is set
        // directly, not clicked.
        View testRow = (View) D.text(current(), "Complete Blood Count").getParent().getParent().getParent();
        ((android.widget.CheckBox) testRow.findViewById(R.id.check_select_test)).setChecked(true);
        current().findViewById(R.id.btn_confirm_tests).performClick();

        D.step(screen, "who the tests are for", () -> D.text(current(), "Kavya Rao") != null);
        ListView patients = current().findViewById(R.id.appointment_content_lv);
        // The last adapter position is the add-new row: with three rows it is index 2. Its view is
        // built from the adapter with no recycled view and is clicked directly.
        int addNew = patients.getAdapter().getCount() - 1;
        patients.getAdapter().getView(addNew, null, patients).performClick();
        D.step(screen, "the hospital visit question", () -> D.text(current(), "No") != null);
        tap("No");
        D.step(screen, "the name", () -> current().findViewById(R.id.value_et) != null);
        type(R.id.value_et, "Arjun Rao");
        current().findViewById(R.id.button_arrow_ly).performClick();
        D.step(screen, "the date of birth", () -> current().findViewById(R.id.yy_tv) != null);
        type(R.id.dd_tv, "07");
        type(R.id.mm_tv, "05");
        type(R.id.yy_tv, "1990");
        current().findViewById(R.id.button_arrow_ly).performClick();
        D.step(screen, "the gender", () -> D.text(current(), "Male") != null);
        tap("Male");
        D.step(screen, "the mobile number", () -> current().findViewById(R.id.value_et) != null);
        type(R.id.value_et, "9876543210");
        current().findViewById(R.id.button_arrow_ly).performClick();
        // The name, mobile and email steps all use value_et, so the email step is told apart by
        // the field no longer holding the mobile number.
        D.step(screen, "the email", () -> current().findViewById(R.id.value_et) != null
                && !"9876543210".equals(((EditText) current().findViewById(R.id.value_et)).getText().toString()));
        type(R.id.value_et, "arjun@mail.example");
        current().findViewById(R.id.button_arrow_ly).performClick();

        D.step(screen, "the charges", () -> D.text(current(), "Complete Blood Count") != null);
        current().findViewById(R.id.bottom_btn_proceed).performClick();
        D.step(screen, "the payment options", () -> current().findViewById(R.id.pay_at_hospital_ly) != null);
        current().findViewById(R.id.pay_at_hospital_ly).performClick();
        current().findViewById(R.id.bottom_btn_proceed).performClick();

        D.step(screen, "the OTP step", () -> current().findViewById(R.id.opt_et) != null);
        // The OTP is read from the server's test path for this member.
        String otp = D.http("GET", "/__test/appointments/otp/" + member, null);
        type(R.id.opt_et, otp);
        current().findViewById(R.id.button_arrow_ly).performClick();

        // Takes the last started intent that carries flow_values; its map gives the new
        // appointment's slug and the new patient's slug.
        Intent confirm = D.started(screen, "flow_values");
        HashMap<String, String> flow = (HashMap<String, String>) confirm.getSerializableExtra("flow_values");
        String slug = flow.get("appointment_slug");
        // The new patient must be in the local database before the confirmation screen is built
        // from the same intent.
        D.waitFor("the new patient synced", () -> Constants.getDbHelper(screen).getPatient(flow.get("patient_slug")) != null);
        screen = Robolectric.buildActivity(ScreenDiagnosticsActivity.class, confirm).setup().get();
        D.step(screen, "the confirmation", () -> D.text(current(), "Please reach the Diagnostic Centre within your scheduled time.") != null);
        // The stored appointment must hold the centre, test, patient and payment chosen along the
        // way, and it stays unpaid because payment is at the centre.
        JSONObject booked = new JSONObject(D.http("GET", "/__test/diagnostics/appointment/" + slug, null));
        assertEquals("dc-andheri", booked.getString("diagnostic_branch_slug"));
        assertEquals("cbc", booked.getJSONArray("diagnostic_test_slug").getString(0));
        assertEquals("Arjun Rao", booked.getString("patient_full_name"));
        assertEquals("center", booked.getString("payment_type"));
        assertEquals("unpaid", booked.getString("payment_status"));
    }
}
