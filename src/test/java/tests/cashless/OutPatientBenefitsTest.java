/*
 * Two tests of the out-patient benefit form. The first seeds a group with two benefits and checks
 * that the screen's name and id lists come out in posting order. The second marks the login as an
 * individual out-patient login, then chooses a document type and a claim type. It hands the screen
 * a picked bill under request code 110, enters an amount and adds the bill. It waits until that
 * adding shows the final submit. A final submit with the account fields empty must toast a request
 * for all details. After the account fields and the amount are filled, the same submit must raise
 * no toast.
 */
package tests.cashless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The out-patient benefit form (declared, started by nothing) lists the benefits of the member's policy group; outside
 * OPD logins its final submit sends the claim only with the account details and the requested amount given.
 */
@RunWith(RobolectricTestRunner.class)
public class OutPatientBenefitsTest {

    @Test
    public void benefitsOfTheGroupAreListed() throws Exception {
        // Dental is posted before Vision, with ids B1 and B2, so both lists are expected in that
        // order.
        Claims.signedInGroup("Ira Kapoor", new JSONObject().put("benefits", new JSONArray()
                .put(new JSONObject().put("benefitName", "Dental").put("medicalBenefitYN", "N").put("benefitId", "B1").put("requiredDeclarationFormYN", "Y"))
                .put(new JSONObject().put("benefitName", "Vision").put("medicalBenefitYN", "Y").put("benefitId", "B2").put("requiredDeclarationFormYN", "N"))));
        NewCashLessSubmissionOPD_Temp screen = Robolectric.buildActivity(NewCashLessSubmissionOPD_Temp.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCashLessSubmissionOPD_Temp.class)).setup().get();

        // The benefits load after setup, so their count is awaited before the lists are compared.
        Claims.waitFor("the benefits", () -> screen.benefitNames.size() == 2);
        assertEquals("[Dental, Vision]", screen.benefitNames.toString());
        assertEquals("[B1, B2]", screen.benefitIds.toString());
    }

    @Test
    public void finalSubmitOfAnIndividualClaimWaitsForTheAccountDetailsAndRequestedAmount() throws Exception {
        Claims.signedInGroup("Nisha Rao", new JSONObject());
        // Set before the activity is built, so the screen reads this claim type during setup.
        Claims.loginValue("SelectedClaimType", "IndividualOPLogin");
        // The FileProvider is registered before the screen is created and handles the picked file.
        Robolectric.setupContentProvider(FileProvider.class);
        NewCashLessSubmissionOPD_Temp screen = Robolectric.buildActivity(NewCashLessSubmissionOPD_Temp.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCashLessSubmissionOPD_Temp.class)).setup().get();
        Spinner docTypes = screen.findViewById(R.id.spinner_doc_type);
        Claims.waitFor("the document types", () -> docTypes.getAdapter() != null && docTypes.getAdapter().getCount() > 1);
        docTypes.setSelection(1);
        ((Spinner) screen.findViewById(R.id.spinner_claim_type)).setSelection(1);
        // Its result is unused. The next line names the file by its cache-directory path and
        // relies on this call having placed it there.
        Claims.document(screen, "op-bill.pdf");
        // 110 must match the request code this screen checks for a picked bill.
        screen.onActivityResult(110, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(screen.getCacheDir(), "op-bill.pdf"))));
        ((TextView) screen.findViewById(R.id.ed_req_amt)).setText("1500");
        screen.findViewById(R.id.doc_submit).performClick();
        // The final submit only becomes visible once a bill has been added.
        Claims.waitFor("the listed bill", () -> screen.findViewById(R.id.final_submit).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.final_submit).performClick();
        // The bill and amount alone do not pass, because the account details are still empty.
        assertEquals("Please Fill all details", ShadowToast.getTextOfLatestToast());

        // fields and values are index-aligned, so the two arrays must keep the same order and
        // length.
        int[] fields = {R.id.ed_ah_name, R.id.ed_ifsc_code, R.id.ed_branch_micr, R.id.ed_acc_no, R.id.ed_branch_add, R.id.ed_remark, R.id.ed_req_amt};
        String[] values = {"Nisha Rao", "KONK0001234", "403002001", "112233445566", "Panaji", "Clinic visit", "1500"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) screen.findViewById(fields[i])).setText(values[i]);
        }
        // Clears the earlier toast, so the null check below sees only what this second submit
        // does.
        ShadowToast.reset();
        screen.findViewById(R.id.final_submit).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
