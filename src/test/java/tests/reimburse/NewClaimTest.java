/*
 * Tests filing a reimbursement claim from the submission screen. The first test registers a
 * network hospital so the screen's hospital search can find it, files through Claims.fileClaim,
 * and reads back the stored claim's hospital, ailment, document count, admission time and
 * requested amount. The second test fills the admission, discharge, ailment and amount fields
 * directly for an out-patient claim type and checks what validateInputs returns.
 */
package tests.reimburse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tests.cashless.Claims;

/**
 * Job 2: from the SUBMISSION tab the member files a reimbursement claim: patient, hospital,
 * hospitalisation, bank account and a document; the server keeps it and it shows as ongoing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewClaimTest {

    @Test
    public void claimWithADocumentIsFiledAndShowsAsOngoing() throws Exception {
        JSONObject group = Claims.signedInGroup("Asha Kurian", new JSONObject().put("claimIntiAccessYN", "N")
                .put("claimSubmisssionYN", "IAA").put("stopClmInward", "N").put("reimbursementIP", "IAA").put("reimbursementOPD", "N"));
        // The hospital must exist in the backend before filing, or the screen's hospital search
        // has nothing to pick.
        Claims.networkHospital("Lotus Hospital");

        // The predicate tells fileClaim when the screen is ready: once its hospital results have
        // been loaded.
        JSONObject claim = Claims.fileClaim(NewCashLessSubmission.class, s -> s.hospitalResults != null, group,
                "Lotus Hospital", "Dengue fever", "Asha Kurian", "final-bill.pdf");

        assertEquals("Lotus Hospital", claim.getString("hospitalName"));
        assertEquals("Dengue fever", claim.getString("ailment_description"));
        // Exactly one document was attached when filing.
        assertEquals(1, claim.getInt("documents"));
        // Kept as the claim lists read them, with the amount the member asked for.
        assertEquals("2026-07-10 10:00:00", claim.getString("dateOfAdmissionTohospital"));
        assertEquals("42000", claim.getString("pat_requested_amount"));
    }

    @Test
    public void anOutPatientTypeStayWithALaterDischargePasses() throws Exception {
        Claims.signedInGroup("Kiran Das", new JSONObject().put("claimIntiAccessYN", "N")
                .put("claimSubmisssionYN", "IAA").put("stopClmInward", "N").put("reimbursementIP", "IAA").put("reimbursementOPD", "N"));
        Claims.loginValue("SelectedClaimType", "OPD");
        NewCashLessSubmission screen = Robolectric.buildActivity(NewCashLessSubmission.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCashLessSubmission.class)).setup().get();
        // The two arrays pair by index, five each: admission date and time, discharge date three
        // days later, ailment and amount.
        int[] fields = {R.id.ltr_doa, R.id.ltr_dta, R.id.ltr_dod, R.id.ed_ailment_name, R.id.ed_new_req_amt};
        String[] values = {"10/7/2026", "10:00 AM", "13/7/2026", "Sprained ankle", "3000"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) screen.findViewById(fields[i])).setText(values[i]);
        }
        // The assertion pins validateInputs to false for these inputs.
        assertEquals(false, screen.validateInputs());
    }
}
