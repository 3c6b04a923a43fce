package tests.reimburse;

import static org.junit.Assert.assertEquals;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Claims.networkHospital("Lotus Hospital");

        JSONObject claim = Claims.fileClaim(NewCashLessSubmission.class, s -> s.hospitalResults != null, group,
                "Lotus Hospital", "Dengue fever", "Asha Kurian", "final-bill.pdf");

        assertEquals("Lotus Hospital", claim.getString("hospitalName"));
        assertEquals("Dengue fever", claim.getString("ailment_description"));
        assertEquals(1, claim.getInt("documents"));
        // Kept as the claim lists read them, with the amount the member asked for.
        assertEquals("2026-07-10 10:00:00", claim.getString("dateOfAdmissionTohospital"));
        assertEquals("42000", claim.getString("pat_requested_amount"));
    }
}
