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
 * the claim goes to the server with the documents picked.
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
        ReimburseActivity.reimburseTag = "IPD";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCashLessSubmissionIPD.class)
                .putExtra("FROM", "app.reimburse.ui.IntimationFragment");
        NewCashLessSubmissionIPD screen = Robolectric.buildActivity(NewCashLessSubmissionIPD.class, open).setup().get();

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

        // The spouse as patient: the earlier stays a pre or post hospitalisation claim may follow.
        patients.setSelection(1);
        Spinner stays = screen.findViewById(R.id.hos_info_searchableSpinner);
        Claims.waitFor("the earlier stays", () -> stays.getAdapter() != null && stays.getAdapter().getCount() > 0);
        assertEquals(earlier.getString("claimNumber") + " - Coral Hospital", stays.getAdapter().getItem(0).toString());
        // The earlier stay chosen: its hospital, state and city (the state's cities loaded).
        stays.setSelection(0);
        Claims.waitFor("the city", () -> "Panaji".equals(((TextView) screen.findViewById(R.id.lrt_rcity)).getText().toString()));
        assertEquals("Coral Hospital", ((TextView) screen.findViewById(R.id.lrt_rshos)).getText().toString());

        // The stay's hospital confirmed, two bills picked at once and added, and the claim submitted with both.
        screen.findViewById(R.id.hbtn_submit).performClick();
        Robolectric.setupContentProvider(FileProvider.class);
        ClipData picked = ClipData.newRawUri("bills", Claims.document(screen, "bill-1.pdf"));
        picked.addItem(new ClipData.Item(Claims.document(screen, "bill-2.pdf")));
        Intent result = new Intent();
        result.setClipData(picked);
        screen.onActivityResult(120, Activity.RESULT_OK, result);
        screen.findViewById(R.id.doc_submit).performClick();
        ((CheckBox) screen.findViewById(R.id.bankCheckBox)).setChecked(true);
        screen.findViewById(R.id.final_submit).performClick();
        Claims.waitFor("the claim with both bills", () -> {
            try {
                return Claims.stored("claims", "group", group.getString("policyGroupSeqID")).length() == 2;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(2, Claims.stored("claims", "group", group.getString("policyGroupSeqID")).getJSONObject(1).getInt("documents"));
    }
}
