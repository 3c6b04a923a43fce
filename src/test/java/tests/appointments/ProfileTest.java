/*
 * Robolectric tests of editing a patient's profile and of the registration's last steps, each
 * checked against what the test server keeps. open signs a user in, seeds a local patient row
 * whose slug is the user plus -self, and builds the edit profile screen on it. Other tests start
 * the booking screen at step 42 or 43 with a flow_values map, tap proceed, and poll the server's
 * patient record until the expected field appears. The rest read local state back: the height
 * picker's reopened value, the id proof pager's fourth image, and the visa dates copied into
 * flowValues after payment.
 */
package tests.appointments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointment;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.HashMap;

import app.patient.basicinfo.IdProofFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: editing the patient's basic details and completing the registration, which the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Signs in first, then puts the patient row in place before setup, since the intent names this
     * slug.
     */
    EditProfileActivity open(String user) throws Exception {
        A.signIn(user);
        HashMap<String, String> patient = new HashMap<>();
        patient.put("patient_slug", user + "-self");
        patient.put("full_name", "Old Name");
        patient.put("mobile", "9876500022");
        patient.put("email", "old@example.com");
        patient.put("dob", "1990-02-03");
        patient.put("gender", "F");
        Constants.getDbHelper(RuntimeEnvironment.getApplication()).upsertRow("patient", "patient_slug", patient);
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("patient_slug", user + "-self");
        return Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
    }

    @Test
    public void theRegistrationsProfilePhotoIsUploadedWithIt() throws Exception {
        A.signIn("apt-photo");
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "asha-photo.jpg");
        // Writes a small file to the cache dir, so the flow holds a real file URI to upload.
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        HashMap<String, String> flow = new HashMap<>();
        flow.put("patient_slug", "apt-photo-self");
        // patient_profile_photo is a JSON array string of URIs, here holding one file URI.
        flow.put("patient_profile_photo", new org.json.JSONArray().put(android.net.Uri.fromFile(photo).toString()).toString());
        // the registration's last step, as the emergency contact step opens it
        Intent intent = new Intent().putExtra("flow_values", flow).putExtra("START_FRAGMENT_INDEX", 43);
        // START_FRAGMENT_INDEX 43 opens the screen directly at that step, carrying the given flow
        // values.
        ScreenAppointmentNew screen = Robolectric.buildActivity(ScreenAppointmentNew.class, intent).setup().get();
        // Idles so the step's view exists before proceed is tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.proceed_ly).performClick();

        // kept holds the last record fetched inside the wait, so the assertions after it can read
        // that record.
        JSONObject[] kept = new JSONObject[1];
        A.waitFor("the uploaded photo", () -> {
            try {
                kept[0] = new JSONObject(A.http("GET", "/__test/appointments/patient/apt-photo-self", null));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Polls until the record has the photo field, since the upload finishes after the tap
            // returns.
            return kept[0].has("patient_profile_photo");
        });
        JSONObject file = kept[0].getJSONArray("patient_profile_photo").getJSONObject(0);
        // The server keeps the uploaded file's name, which matches the cache file written above.
        assertEquals("asha-photo.jpg", file.getString("file_name"));
    }

    @Test
    public void aRegistrationTheServerRefusesShowsItsMessage() throws Exception {
        A.signIn("apt-refused");
        // the booking's reply named no patient, so the flow's patient slug is empty
        HashMap<String, String> flow = new HashMap<>();
        flow.put("patient_slug", "");
        Intent intent = new Intent().putExtra("flow_values", flow).putExtra("START_FRAGMENT_INDEX", 43);
        ScreenAppointmentNew screen = Robolectric.buildActivity(ScreenAppointmentNew.class, intent).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.proceed_ly).performClick();
        // The toast must show the server's refusal text for the empty slug.
        A.waitFor("the refusal", () -> "patient slug is required".equals(ShadowToast.getTextOfLatestToast()));

        // the older appointment screen sends the same registration
        ShadowToast.reset();
        ScreenAppointment older = Robolectric.buildActivity(ScreenAppointment.class, intent).setup().get();
        // submitRegistration is called directly, with the same intent and its empty slug.
        older.submitRegistration();
        A.waitFor("the refusal", () -> "patient slug is required".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aHeightOfTenInchesOpensAgainAsTenInches() throws Exception {
        EditProfileActivity screen = open("apt-height");
        EditText height = screen.findViewById(R.id.p_height);
        // Tapping the height field opens the picker dialog.
        height.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker inches = picker.findViewById(R.id.my_scale_inches);
        // The old value is kept for the change callback. That callback is called by hand here,
        // because NumberPicker.setValue does not notify the listener.
        int old = inches.getValue();
        inches.setValue(10);
        shadowOf(inches).getOnValueChangeListener().onValueChange(inches, old, 10);
        picker.findViewById(R.id.continueBtn).performClick();
        // 10 inches, with the feet wheel left untouched, shows as 4'10".
        assertEquals("4'10\"", height.getText().toString());

        // Reopening must start from the saved height, with both the label and the inches wheel at
        // 10.
        height.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("4'10\"", ((TextView) again.findViewById(R.id.selectedValTxt)).getText().toString());
        assertEquals(10, ((NumberPicker) again.findViewById(R.id.my_scale_inches)).getValue());
    }

    @Test
    public void thePregnancyDatesGivenReachTheServer() throws Exception {
        A.signIn("apt-edd");
        HashMap<String, String> flow = new HashMap<>();
        flow.put("patient_slug", "apt-edd-self");
        // the pregnancy dates step, as a pregnancy visit to a gynaecologist opens it
        Intent intent = new Intent().putExtra("flow_values", flow).putExtra("START_FRAGMENT_INDEX", 42);
        ScreenAppointmentNew screen = Robolectric.buildActivity(ScreenAppointmentNew.class, intent).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.edd_dd_tv)).setText("20");
        ((EditText) screen.findViewById(R.id.edd_mm_tv)).setText("06");
        ((EditText) screen.findViewById(R.id.edd_yy_tv)).setText("2027");
        ((EditText) screen.findViewById(R.id.lmp_dd_tv)).setText("13");
        ((EditText) screen.findViewById(R.id.lmp_mm_tv)).setText("09");
        ((EditText) screen.findViewById(R.id.lmp_yy_tv)).setText("2026");
        screen.findViewById(R.id.button_arrow_ly).performClick();
        // the registration's last step sends them
        intent = new Intent().putExtra("flow_values", screen.flowValues).putExtra("START_FRAGMENT_INDEX", 43);
        screen = Robolectric.buildActivity(ScreenAppointmentNew.class, intent).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.proceed_ly).performClick();

        JSONObject[] kept = new JSONObject[1];
        A.waitFor("the registration", () -> {
            try {
                kept[0] = new JSONObject(A.http("GET", "/__test/appointments/patient/apt-edd-self", null));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Polls until the record exists at all. optString then gives an empty string for a
            // missing date, so a missing date fails the equality.
            return kept[0].has("patient_slug");
        });
        assertEquals("2027-06-20", kept[0].optString("edd"));
        assertEquals("2026-09-13", kept[0].optString("lmp"));
    }

    @Test
    public void theCityGivenIsSentWithTheRegistration() throws Exception {
        A.signIn("apt-city");
        HashMap<String, String> flow = new HashMap<>();
        flow.put("patient_slug", "apt-city-self");
        // Locality and city are set only in the flow map. The test checks that they reach the
        // server with the registration.
        flow.put("patient_area_or_locality", "Kothrud");
        flow.put("patient_city", "Pune");
        // the registration's last step, as the emergency contact step opens it
        Intent intent = new Intent().putExtra("flow_values", flow).putExtra("START_FRAGMENT_INDEX", 43);
        ScreenAppointmentNew screen = Robolectric.buildActivity(ScreenAppointmentNew.class, intent).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.proceed_ly).performClick();

        JSONObject[] kept = new JSONObject[1];
        A.waitFor("the registration", () -> {
            try {
                kept[0] = new JSONObject(A.http("GET", "/__test/appointments/patient/apt-city-self", null));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return kept[0].has("patient_slug");
        });
        assertEquals("Kothrud", kept[0].optString("patient_area_or_locality"));
        assertEquals("Pune", kept[0].optString("patient_city"));
    }

    @Test
    public void savedBasicInfoReachesTheServer() throws Exception {
        EditProfileActivity screen = open("apt-profile");
        ((EditText) screen.findViewById(R.id.first_name_et)).setText("Asha Rao");
        ((EditText) screen.findViewById(R.id.email_et)).setText("asha.rao@example.com");

        // Saves the edited name and email, which the server keeps as patient_full_name and
        // patient_email.
        screen.findViewById(R.id.profile_save_iv).performClick();

        // the save's loading dialog shows at once, so wait for what the server holds
        JSONObject[] saved = new JSONObject[1];
        A.waitFor("the saved profile", () -> {
            try {
                saved[0] = new JSONObject(A.http("GET", "/__test/appointments/patient/apt-profile-self", null));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return saved[0].has("patient_full_name");
        });
        assertEquals("Asha Rao", saved[0].getString("patient_full_name"));
        assertEquals("asha.rao@example.com", saved[0].getString("patient_email"));
    }

    @Test
    public void fourStoredIdProofScansFillTheFourSlots() throws Exception {
        // open is called for its sign-in and patient row. Its screen is dropped, and a new one is
        // built after the id proof row is stored.
        open("apt-proof");
        HashMap<String, String> proof = new HashMap<>();
        proof.put("patient_slug", "apt-proof-self");
        // Four scan names as a JSON array string, one for each slot.
        proof.put("id_proof_scans", new JSONArray().put("p1.jpg").put("p2.jpg").put("p3.jpg").put("p4.jpg").toString());
        Constants.getDbHelper(RuntimeEnvironment.getApplication()).upsertRow("patient_id_proof", "patient_slug", proof);
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("patient_slug", "apt-proof-self");
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();

        // Page 2 of the pager is the id proof fragment. The fourth scan must make image4 visible.
        IdProofFragment idProof = (IdProofFragment) screen.pagerAdapter.getItem(2);
        assertEquals(View.VISIBLE, idProof.image4.getVisibility());
    }

    @Test
    public void aStoredVisasExpiryDateIsKeptAfterPayment() throws Exception {
        A.signIn("apt-visa");
        HashMap<String, String> row = new HashMap<>();
        row.put("patient_slug", "apt-visa-self");
        row.put("full_name", "Vera Lind");
        row.put("id_proof_type", "Visa");
        row.put("id_proof_issue_date", "2025-01-10");
        row.put("id_proof_expiry_date", "2027-01-09");
        // The same row goes into both the patient and id proof tables, so the visa type and dates
        // are stored for either to read.
        Constants.getDbHelper(RuntimeEnvironment.getApplication()).upsertRow("patient", "patient_slug", row);
        Constants.getDbHelper(RuntimeEnvironment.getApplication()).upsertRow("patient_id_proof", "patient_slug", row);
        HashMap<String, String> flow = new HashMap<>();
        flow.put("patient_slug", "apt-visa-self");
        // The after-payment flag with flow_values opens the screen as it opens after paying. The
        // stored expiry and issue dates must then appear in flowValues under visa_ keys.
        ScreenAppointmentNew after = Robolectric.buildActivity(ScreenAppointmentNew.class, new Intent()
                .putExtra("is_flow_after_payment", true).putExtra("flow_values", flow)).setup().get();

        assertEquals("2027-01-09", after.flowValues.get("visa_expiry_date"));
        assertEquals("2025-01-10", after.flowValues.get("visa_issue_date"));
    }
}
