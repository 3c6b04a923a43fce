package tests.cashless;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-patient claim form (declared, started by nothing) opened as the claims dashboard opens
 * its sibling forms: the patients of the policy group, the states, the bill document types and the
 * member's saved bank details load; a patient's earlier stays, and a stay's hospital and city, follow the choices;
 * the section headers open their sections; the claim goes to the server with the documents picked and the values
 * the form shows at the final submit.
 */
@RunWith(RobolectricTestRunner.class)
public class IpdFormTest {

    @Test
    public void formLoadsPatientsStatesDocumentsAndBankDetails() throws Exception {
        JSONObject group = Claims.signedInGroup("Meera Pillai", new JSONObject());
        Claims.post("/__test/claims/branch", new JSONObject().put("IFSC", "KONK0005678").put("BANK", "Konkan Co-op Bank").put("BRANCH", "Margao"));
        Claims.networkHospital("Coral Hospital");
        JSONObject earlier = Claims.post("/__test/claims/claim", new JSONObject().put("kind", "reimburse").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 1)).put("hospitalName", "Coral Hospital").put("statusTypeID", "STL"));
        Claims.post("/__test/claims/bank", new JSONObject().put("policyGroupSeqID", group.getString("policyGroupSeqID"))
                .put("accountHolderName", "Meera Pillai").put("accountNumber", "5566778899").put("accountType", "SB").put("ifscCode", "KONK0005678")
                .put("bankName", "Konkan Co-op Bank").put("branchLocation", "Margao").put("mobileNumber", "9822000003").put("emailId", "meera@mail.example"));
        NewCashLessSubmissionIPD screen = open();

        Spinner patients = screen.findViewById(R.id.spinner_policy);
        Claims.waitFor("the patients", () -> patients.getAdapter() != null && patients.getAdapter().getCount() == 2);
        assertEquals("Arun Meera Pillai/Spouse", patients.getAdapter().getItem(1).toString());
        Spinner states = screen.findViewById(R.id.state_searchableSpinner);
        Claims.waitFor("the states of the network", () -> states.getAdapter() != null && screen.stateMap.containsValue("Goa"));
        Spinner bills = screen.findViewById(R.id.bill_breakup_doc_searchableSpinner);
        Claims.waitFor("the bill types", () -> bills.getAdapter() != null && bills.getAdapter().getCount() == 3);
        TextView bank = screen.findViewById(R.id.ed_bank_name);
        Claims.waitFor("the saved bank details", () -> "Konkan Co-op Bank".equals(bank.getText().toString()));
        assertEquals("Meera Pillai", ((TextView) screen.findViewById(R.id.ed_ah_name)).getText().toString());
        assertEquals("meera@mail.example", ((TextView) screen.findViewById(R.id.ed_email)).getText().toString());
        assertEquals(View.GONE, screen.bankChequeLayout.getVisibility());
        // A new account number keeps the cheque upload shown though the holder name is typed again as saved.
        ((TextView) screen.findViewById(R.id.ed_acc_no)).setText("5566778800");
        ((TextView) screen.findViewById(R.id.ed_ah_name)).setText("Meera Pillai");
        assertEquals(View.VISIBLE, screen.bankChequeLayout.getVisibility());
        ((TextView) screen.findViewById(R.id.ed_acc_no)).setText("5566778899");

        // The spouse as patient: the earlier stays a pre or post hospitalisation claim may follow.
        patients.setSelection(1);
        Spinner stays = screen.findViewById(R.id.hos_info_searchableSpinner);
        Claims.waitFor("the earlier stays", () -> stays.getAdapter() != null && stays.getAdapter().getCount() > 0);
        assertEquals(earlier.getString("claimNumber") + " - Coral Hospital", stays.getAdapter().getItem(0).toString());
        // The earlier stay chosen: its hospital, state and city (the state's cities loaded).
        stays.setSelection(0);
        Claims.waitFor("the city", () -> "Panaji".equals(((TextView) screen.findViewById(R.id.lrt_rcity)).getText().toString()));
        assertEquals("Coral Hospital", ((TextView) screen.findViewById(R.id.lrt_rshos)).getText().toString());

        // The stay's hospital confirmed, its date, ailment and amount given (NEXT), two bills picked at once and added,
        // the ailment and amount corrected, and the claim submitted with both bills and the corrected values.
        screen.findViewById(R.id.hbtn_submit).performClick();
        stay(screen, "Fever", "40000");
        screen.findViewById(R.id.hpbtn_submit).performClick();
        assertEquals(View.VISIBLE, screen.accountDetailsLayout.getVisibility());
        Robolectric.setupContentProvider(FileProvider.class);
        ClipData picked = ClipData.newRawUri("bills", Claims.document(screen, "bill-1.pdf"));
        picked.addItem(new ClipData.Item(Claims.document(screen, "bill-2.pdf")));
        Intent result = new Intent();
        result.setClipData(picked);
        screen.onActivityResult(120, Activity.RESULT_OK, result);
        screen.findViewById(R.id.doc_submit).performClick();
        stay(screen, "Dengue fever", "45000");
        ((CheckBox) screen.findViewById(R.id.bankCheckBox)).setChecked(true);
        screen.findViewById(R.id.final_submit).performClick();
        Claims.waitFor("the claim with both bills", () -> {
            try {
                return Claims.stored("claims", "group", group.getString("policyGroupSeqID")).length() == 2;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        JSONObject claim = Claims.stored("claims", "group", group.getString("policyGroupSeqID")).getJSONObject(1);
        assertEquals(2, claim.getInt("documents"));
        assertEquals("Dengue fever 45000", claim.getString("ailment_description") + " " + claim.getString("pat_requested_amount"));
    }

    @Test
    public void sectionHeadersOpenTheirSectionsAndTheAccountResetClearsItsOwn() throws Exception {
        Claims.signedInGroup("Kavya Shetty", new JSONObject());
        NewCashLessSubmissionIPD screen = open();
        Spinner patients = screen.findViewById(R.id.spinner_policy);
        Claims.waitFor("the patients", () -> patients.getAdapter() != null && patients.getAdapter().getCount() == 2);
        patients.setSelection(1);
        Claims.waitFor("the patient", () -> !screen.patientNameText.getText().toString().isEmpty());

        // The patient's Submit opens the hospital section and its header closes it again.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, screen.hospitalDetailLayout.getVisibility());
        screen.findViewById(R.id.rl_hospital).performClick();
        assertEquals(View.GONE, screen.hospitalDetailLayout.getVisibility());
        // With the stay filled in, the documents header opens the documents and closes the others.
        stay(screen, "Fever", "40000");
        screen.findViewById(R.id.rl_upload).performClick();
        assertEquals(View.VISIBLE, screen.documentsLayout.getVisibility());
        assertEquals(View.GONE, screen.accountDetailsLayout.getVisibility());

        // The account section's Reset empties its fields.
        ((TextView) screen.findViewById(R.id.ed_ah_name)).setText("Kavya Shetty");
        ((TextView) screen.findViewById(R.id.ed_acc_no)).setText("1122334455");
        screen.findViewById(R.id.abtn_reset).performClick();
        assertEquals("", ((TextView) screen.findViewById(R.id.ed_ah_name)).getText() + "" + ((TextView) screen.findViewById(R.id.ed_acc_no)).getText());
    }

    private static NewCashLessSubmissionIPD open() {
        ReimburseActivity.reimburseTag = "IPD";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCashLessSubmissionIPD.class)
                .putExtra("FROM", "app.reimburse.ui.IntimationFragment");
        return Robolectric.buildActivity(NewCashLessSubmissionIPD.class, open).setup().get();
    }

    /** The stay as the member gives it: the admission date (picked), the ailment and the amount asked. */
    private static void stay(NewCashLessSubmissionIPD screen, String ailment, String amount) {
        screen.admissionDateText.setText("10/06/2026");
        ((TextView) screen.findViewById(R.id.ed_ailment_name)).setText(ailment);
        ((TextView) screen.findViewById(R.id.ed_new_req_amt)).setText(amount);
    }
}
