package tests.cashless;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void aBalanceCheckedSubmitWithoutAnAmountAsksForIt() throws Exception {
        NewCashLessSubmissionOPD screen = Claims.outPatientForm("Dev Anand");
        // The group whose requested amount is checked against the member's OPD balance.
        screen.groupId = "E0002";
        ((CheckBox) screen.findViewById(R.id.bankCheckBox)).setChecked(true);
        screen.findViewById(R.id.final_submit).performClick();
        assertEquals("Please Enter Requested Amount", ShadowToast.getTextOfLatestToast());
    }
}
