package tests.cashless;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
        Robolectric.setupContentProvider(FileProvider.class);
        JSONObject group = Claims.signedInGroup("Vikram Shah", new JSONObject().put("claimIntiAccessYN", "N")
                .put("claimSubmisssionYN", "IAA").put("stopClmInward", "N").put("reimbursementIP", "N").put("reimbursementOPD", "IAA"));
        Claims.post("/__test/claims/hospital", new JSONObject().put("strHosName", "Cedar Clinic").put("stateName", "Goa")
                .put("strCityName", "Panaji").put("strCityTypeId", "PNJ").put("strStateTypeId", "GA").put("strAddress1", "Beach Road"));

        ReimburseActivity dashboard = Robolectric.buildActivity(ReimburseActivity.class).setup().get();
        Claims.waitFor("the submission tab", () -> dashboard.findViewById(R.id.fab_add_intimation) != null);
        dashboard.findViewById(R.id.fab_add_intimation).performClick();
        Intent open = Claims.started(dashboard, NewCashLessSubmissionOPD.class);

        NewCashLessSubmissionOPD screen = Robolectric.buildActivity(NewCashLessSubmissionOPD.class, open).setup().get();
        Spinner members = screen.findViewById(R.id.spinner_policy);
        Claims.waitFor("the members", () -> members.getAdapter() != null && members.getAdapter().getCount() >= 2);
        members.setSelection(members.getAdapter().getCount() - 1);
        Claims.waitFor("the hospitals", () -> screen.hospitalResults != null);
        screen.findViewById(R.id.autoComplete_hospital).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView hospitals = picker.findViewById(R.id.rv_search_spinner);
        Claims.waitFor("the hospital", () -> Claims.shows(hospitals, "Cedar Clinic"));
        for (int i = 0; i < hospitals.getChildCount(); i++) {
            if (Claims.shows(hospitals.getChildAt(i), "Cedar Clinic")) {
                hospitals.getChildAt(i).performClick();
                break;
            }
        }

        type(screen, R.id.ltr_doa, "10/7/2026");
        type(screen, R.id.ltr_dta, "10:00 AM");
        type(screen, R.id.ltr_dod, "13/7/2026");
        type(screen, R.id.ed_phy_name, "Dr Fernandes");
        type(screen, R.id.ed_phy_phone, "9822000002");
        type(screen, R.id.ed_ailment_name, "Migraine");
        type(screen, R.id.ed_new_req_amt, "42000");
        type(screen, R.id.ed_req_amt, "42000");
        type(screen, R.id.ed_ah_name, "Vikram Shah");
        type(screen, R.id.ed_bank_name, "Coastal Bank");
        type(screen, R.id.ed_branch_micr, "403002001");
        type(screen, R.id.ed_acc_no, "112233445566");
        type(screen, R.id.ed_re_acc_no, "112233445566");
        type(screen, R.id.ed_acc_type, "Saving Account");
        type(screen, R.id.ed_branch_add, "Panaji");
        type(screen, R.id.ed_remark, "Hospitalised 3 days");

        Spinner docTypes = screen.findViewById(R.id.spinner_doc_type);
        Claims.waitFor("the document types", () -> docTypes.getAdapter() != null && docTypes.getAdapter().getCount() > 1);
        docTypes.setSelection(1);
        File bill = new File(screen.getCacheDir(), "opd-bill.pdf");
        Files.write(bill.toPath(), "%PDF-1.4 bill".getBytes());
        Intent picked = new Intent().setData(FileProvider.getUriForFile(screen, "com.peltezo.vidalhealth.provider", bill));
        screen.onActivityResult(120, Activity.RESULT_OK, picked);
        screen.findViewById(R.id.doc_submit).performClick();
        ((CheckBox) screen.findViewById(R.id.bankCheckBox)).setChecked(true);
        screen.findViewById(R.id.final_submit).performClick();

        String g = group.getString("policyGroupSeqID");
        try {
            Claims.waitFor("the claim on the server", () -> {
                try {
                    return Claims.stored("claims", "group", g).length() == 1;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " toast=" + ShadowToast.getTextOfLatestToast() + " dialog=" + Claims.dialogMessage()
                    + " docs=" + screen.uploadedDocs + " up=" + ((TextView) screen.findViewById(R.id.ed_upload_doc)).getText());
        }
        JSONObject claim = Claims.stored("claims", "group", g).getJSONObject(0);
        assertEquals("Cedar Clinic", claim.getString("hospitalName"));
        assertEquals("Migraine", claim.getString("ailment_description"));
        assertEquals(1, claim.getInt("documents"));
        Claims.waitFor("the confirmation", () -> "Claim has been submitted".equals(Claims.dialogMessage()));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Intent back = Claims.started(screen, ReimburseActivity.class);

        ReimburseActivity again = Robolectric.buildActivity(ReimburseActivity.class, back).setup().get();
        Claims.waitFor("the tabs", () -> again.findViewById(R.id.viewpager1) != null
                && ((androidx.viewpager.widget.ViewPager) again.findViewById(R.id.viewpager1)).getAdapter() != null);
        ((androidx.viewpager.widget.ViewPager) again.findViewById(R.id.viewpager1)).setCurrentItem(1);
        Claims.waitFor("the ongoing claim", () -> Claims.shows(again, "Cedar Clinic"));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
