/*
 * Drives the bank-detail fields of the claim forms under Robolectric, against records posted
 * through the Claims helper's test-only endpoints. One test posts a branch record for an IFSC
 * code. It then types that code into the out-patient form and waits for the bank and branch fields
 * to fill. The other two tests post a saved account for a policy group, open either the claim form
 * or the out-patient form, and hand the screen to chequeStaysForANewNumber. That helper waits for
 * the saved number to appear, types a different one and expects the hidden cheque upload to show.
 */
package tests.cashless;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The claim forms' bank details: a valid IFSC code typed fills the bank and branch the lookup
 * holds; the cheque upload shows while any detail differs from the saved account.
 */
@RunWith(RobolectricTestRunner.class)
public class IfscLookupTest {

    @Test
    public void typedIfscFillsBankAndBranch() throws Exception {
        // The lookup can only find this branch if the record is posted before the code is typed.
        Claims.post("/__test/claims/branch", new JSONObject().put("IFSC", "KONK0001234").put("BANK", "Konkan Co-op Bank")
                .put("BRANCH", "Margao").put("ADDRESS", "Station Road").put("CITY", "Margao").put("STATE", "Goa"));
        NewCashLessSubmissionOPD screen = Claims.outPatientForm("Rhea Naik");

        ((TextView) screen.findViewById(R.id.ed_ifsc_code)).setText("KONK0001234");

        TextView bank = screen.findViewById(R.id.ed_bank_name);
        // The bank name arrives after the typed code is looked up, so it is awaited. The branch is
        // read only once the bank has filled.
        Claims.waitFor("the bank", () -> "Konkan Co-op Bank".equals(bank.getText().toString()));
        assertEquals("Margao", ((TextView) screen.findViewById(R.id.ed_branch_add)).getText().toString());
    }

    @Test
    public void aChangedAccountNumberKeepsTheChequeUploadOnTheClaimForm() throws Exception {
        // The group's policyGroupSeqID keys the saved account posted next. It is posted before the
        // form is built, so the form's first load finds it.
        JSONObject group = Claims.signedInGroup("Nisha Rao", new JSONObject());
        savedAccount(group.getString("policyGroupSeqID"), "Nisha Rao");
        NewCashLessSubmission screen = Robolectric.buildActivity(NewCashLessSubmission.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCashLessSubmission.class)).setup().get();

        chequeStaysForANewNumber(screen, "Nisha Rao");
    }

    @Test
    public void aChangedAccountNumberKeepsTheChequeUploadOnTheOutPatientForm() throws Exception {
        NewCashLessSubmissionOPD screen = Claims.outPatientForm("Omkar Joshi");
        // The out-patient form is already open here, so the account is keyed by the form's own
        // dischargeGrpId.
        savedAccount(screen.dischargeGrpId, "Omkar Joshi");
        // choosing the patient loads the saved account again
        Spinner patients = screen.findViewById(R.id.spinner_policy);
        // Position 1 is selected next, so the adapter must first hold at least two entries.
        Claims.waitFor("the patients", () -> patients.getAdapter() != null && patients.getAdapter().getCount() >= 2);
        patients.setSelection(1);

        chequeStaysForANewNumber(screen, "Omkar Joshi");
    }

    /**
     * Saves number 7788990011. chequeStaysForANewNumber waits for that exact number and then types
     * 7788990022, so the two must stay different.
     */
    private static void savedAccount(String group, String holder) throws Exception {
        Claims.post("/__test/claims/bank", new JSONObject().put("policyGroupSeqID", group).put("accountHolderName", holder)
                .put("accountNumber", "7788990011").put("accountType", "SB").put("ifscCode", "KONK0001234").put("bankName", "Konkan Co-op Bank")
                .put("branchLocation", "Margao").put("mobileNumber", "9822000004").put("emailId", "saved@mail.example"));
    }

    /** A new account number typed (twice), then the holder name typed again as saved: the cheque upload stays shown. */
    private static void chequeStaysForANewNumber(Activity screen, String holder) throws Exception {
        TextView number = screen.findViewById(R.id.ed_acc_no);
        // Until the saved number shows, the form still holds no account, and the visibility checks
        // would test an empty form.
        Claims.waitFor("the saved account", () -> "7788990011".equals(number.getText().toString()));
        View cheque = screen.findViewById(R.id.bank_cheque_lay);
        assertEquals(View.GONE, cheque.getVisibility());
        number.setText("7788990022");
        ((TextView) screen.findViewById(R.id.ed_re_acc_no)).setText("7788990022");
        ((TextView) screen.findViewById(R.id.ed_ah_name)).setText(holder);
        // Retyping the holder name as saved leaves the account number as the one differing detail,
        // and that alone keeps the upload shown.
        assertEquals(View.VISIBLE, cheque.getVisibility());
    }
}
