package tests.cashless;

import static org.junit.Assert.assertEquals;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: an out-patient claim: with only out-patient claims allowed, the SUBMISSION tab opens the
 * out-patient form; patient, provider, visit, bank account and a bill are filed and the claim
 * shows as ongoing.
 */
@RunWith(RobolectricTestRunner.class)
public class OutPatientClaimTest {

    @Test
    public void outPatientClaimWithABillIsFiledAndShowsAsOngoing() throws Exception {
        JSONObject group = Claims.signedInGroup("Vikram Shah", new JSONObject().put("claimIntiAccessYN", "N")
                .put("claimSubmisssionYN", "IAA").put("stopClmInward", "N").put("reimbursementIP", "N").put("reimbursementOPD", "IAA"));
        Claims.networkHospital("Cedar Clinic");

        JSONObject claim = Claims.fileClaim(NewCashLessSubmissionOPD.class, s -> s.hospitalResults != null, group,
                "Cedar Clinic", "Migraine", "Vikram Shah", "opd-bill.pdf");

        assertEquals("Cedar Clinic", claim.getString("hospitalName"));
        assertEquals("Migraine", claim.getString("ailment_description"));
        assertEquals(1, claim.getInt("documents"));
    }
}
