/*
 * An out-patient member deletes an intimation end to end. The test points the delete address at
 * this machine's backend, seeds the intimation for a group that allows intimation and out-patient
 * reimbursement, and confirms the delete in the dialog. It then waits until the backend holds no
 * intimation for the group and the row has left the screen, and checks that the dialog has closed.
 */
package tests.reimburse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tests.cashless.Claims;

/**
 * Job 3: an out-patient member deletes an intimation from the INTIMATION tab; the app sends it to
 * the address the setting names (this machine), the server drops it and the row goes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteIntimationTest {

    @Test
    public void confirmedDeleteRemovesTheIntimationOnTheServerAndFromTheList() throws Exception {
        // This must come before the screen is built so that the delete request reaches the backend
        // the test reads from.
        Claims.deleteHostHere();
        JSONObject group = Claims.signedInGroup("Kavya Rao", new JSONObject().put("claimIntiAccessYN", "IAA")
                .put("claimSubmisssionYN", "N").put("stopClmInward", "N").put("reimbursementIP", "N").put("reimbursementOPD", "IAA"));
        // The out-patient claim type matches the group's reimbursementOPD setting, the only
        // reimbursement kind it allows.
        Claims.loginValue("SelectedClaimType", "OPD");
        Claims.post("/__test/claims/intimation", new JSONObject().put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 0)).put("hospitalName", "Bayview Clinic").put("hospDateofAdmission", "2026-04-01 09:00:00"));

        ReimburseActivity screen = Robolectric.buildActivity(ReimburseActivity.class).setup().get();
        Claims.waitFor("the intimation", () -> Claims.shows(screen, "Bayview Clinic"));

        // With one intimation, the first delete_lay found is its row's.
        screen.findViewById(R.id.delete_lay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yes_btn).performClick();

        // Claims.stored throws checked exceptions, which a BooleanSupplier cannot declare, so they
        // are rethrown unchecked.
        Claims.waitFor("the delete", () -> {
            try {
                return Claims.stored("intimations", "group", group.getString("policyGroupSeqID")).length() == 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Claims.waitFor("the row to go", () -> !Claims.shows(screen, "Bayview Clinic"));
        // The confirmation dialog must be dismissed once the delete has gone through.
        assertFalse(confirm.isShowing());
        assertEquals(0, Claims.stored("intimations", "group", group.getString("policyGroupSeqID")).length());
    }
}
