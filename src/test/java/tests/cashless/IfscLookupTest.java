package tests.cashless;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A valid IFSC code typed in the claim form's bank details fills the bank and branch the lookup holds. */
@RunWith(RobolectricTestRunner.class)
public class IfscLookupTest {

    @Test
    public void typedIfscFillsBankAndBranch() throws Exception {
        Claims.post("/__test/claims/branch", new JSONObject().put("IFSC", "KONK0001234").put("BANK", "Konkan Co-op Bank")
                .put("BRANCH", "Margao").put("ADDRESS", "Station Road").put("CITY", "Margao").put("STATE", "Goa"));
        NewCashLessSubmissionOPD screen = Claims.outPatientForm("Rhea Naik");

        ((TextView) screen.findViewById(R.id.ed_ifsc_code)).setText("KONK0001234");

        TextView bank = screen.findViewById(R.id.ed_bank_name);
        Claims.waitFor("the bank", () -> "Konkan Co-op Bank".equals(bank.getText().toString()));
        assertEquals("Margao", ((TextView) screen.findViewById(R.id.ed_branch_add)).getText().toString());
    }
}
