/*
 * Opens the in-patient form the way the intimation fragment would, after marking the login as one
 * whose intimations are mailed. It chooses a patient and a hospital, fills the stay and submits.
 * It then reads the test server's state until some mail carries the patient's unique address. The
 * last mail must name the hospital and carry the intimation number stored for the group. Last, the
 * form's dialog must show the message built from that number and address.
 */
package tests.cashless;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The in-patient form opened for a cashless intimation, for a group whose intimations are mailed:
 * the saved intimation is mailed to the patient and the form shows the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class IntimationMailTest {

    @Test
    public void savedIntimationIsMailedToThePatient() throws Exception {
        JSONObject group = Claims.signedInGroup("Zoya Khan", new JSONObject());
        // nanoTime makes the address unique, so the contains check on the shared mail list cannot
        // match a mail left by an earlier test.
        String email = "zoya" + System.nanoTime() + "@mail.example";
        // commit writes synchronously, so is_hcl and the address are in place before the activity
        // reads them during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putBoolean("is_hcl", true).putString("email", email).commit();
        Claims.networkHospital("Harbour Hospital");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCashLessSubmissionIPD.class)
                .putExtra("FROM", "com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment");
        NewCashLessSubmissionIPD screen = Robolectric.buildActivity(NewCashLessSubmissionIPD.class, open).setup().get();

        Spinner patients = screen.findViewById(R.id.spinner_policy);
        // Exactly two entries are expected, and the patient is the one at position 1.
        Claims.waitFor("the patients", () -> patients.getAdapter() != null && patients.getAdapter().getCount() == 2);
        patients.setSelection(1);
        // The hospital search results must be loaded before the picker opens, or its list has
        // nothing to filter.
        Claims.waitFor("the hospitals", () -> screen.hospitalResults != null);
        screen.findViewById(R.id.autoComplete_hospital).performClick();
        RecyclerView hospitals = ShadowDialog.getLatestDialog().findViewById(R.id.rv_search_spinner);
        // typed into the search, so the row is drawn however many hospitals earlier tests stored
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.searchBox)).setText("Harbour Hospital");
        // The filtered row may appear only after a later layout pass, so it is awaited before the
        // rows are walked.
        Claims.waitFor("the hospital", () -> Claims.shows(hospitals, "Harbour Hospital"));
        // Only the attached child rows are scanned, and each one showing the hospital is clicked.
        for (int i = 0; i < hospitals.getChildCount(); i++) {
            if (Claims.shows(hospitals.getChildAt(i), "Harbour Hospital")) {
                hospitals.getChildAt(i).performClick();
            }
        }
        int[] fields = {R.id.ltr_doa, R.id.ltr_dod, R.id.ed_phy_name, R.id.ed_phy_phone, R.id.ed_ailment_name};
        String[] values = {"10/7/2026", "14/7/2026", "Dr Kulkarni", "9822000004", "Appendicitis"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(R.id.hpbtn_submit).performClick();

        Claims.waitFor("the mail", () -> {
            try {
                return Claims.state().getJSONArray("mails").toString().contains(email);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        JSONArray mails = Claims.state().getJSONArray("mails");
        // The wait above proves only that some mail has the address, and the last entry is taken
        // as the one this submit produced.
        JSONObject mail = mails.getJSONObject(mails.length() - 1);
        assertEquals("Harbour Hospital", mail.getString("hospital_name"));
        assertEquals(Claims.stored("intimations", "group", group.getString("policyGroupSeqID")).getJSONObject(0).getString("intimationNbr"),
                mail.getString("intimation_id"));
        // The dialog text is awaited because it is set once the server's answer comes back.
        Claims.waitFor("the answer", () -> ("Intimation " + mail.optString("intimation_id") + " has been mailed to " + email).equals(Claims.dialogMessage()));
    }
}
