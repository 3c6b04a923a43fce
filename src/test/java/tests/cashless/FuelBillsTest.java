/*
 * Covers fuel reimbursement, opened from the policy home's EB tab, through to the stored fuel
 * claim and the return to the reimbursement screen. The helpers fill in the bill form fields and
 * feed a document back through onActivityResult, as the file picker would. Adding a bill needs
 * both the fields and a document. Each added bill goes into the breakup list and the running
 * total. The second test lays out the list after each removal, so the row at position 0 can be
 * found and tapped again.
 */
package tests.cashless;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;
import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5: fuel reimbursement, opened from the policy home's EB tab: each bill needs its fields and
 * a document; the bills are listed with their total, and submitting sends each bill's document to
 * the fuel claims gateway, which files the claim; the app then returns to the claims dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelBillsTest {

    @Test
    public void billsNeedADocumentAndAddUpToTheTotal() throws Exception {
        // FileProvider is registered with Robolectric so the app's FileProvider authority resolves
        // during the test.
        Robolectric.setupContentProvider(FileProvider.class);
        Claims.signedInGroup("Dev Malhotra", new JSONObject());
        // The policy home's EB tab opens the fuel claim (the first commit hides that tab for every group).
        HomeScreenActivityTPA home = Robolectric.buildActivity(HomeScreenActivityTPA.class).setup().get();
        // The EB tab's click starts the fuel screen, and the intent it started is reused to build
        // that screen.
        home.findViewById(R.id.rl_eb).performClick();
        FuelReimbursementActivity screen = Robolectric.buildActivity(FuelReimbursementActivity.class, Claims.started(home, FuelReimbursementActivity.class)).setup().get();

        // The amount field takes whole numbers only, as the bills' total adds them.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((TextView) screen.findViewById(R.id.ed_requested_amount)).getInputType());
        // Every field is filled but no document is attached yet, so the add below must be rejected
        // with a toast, and the submit area stays hidden.
        fill(screen, "Highway Fuels", "F-101", "120", "1500");
        screen.findViewById(R.id.add_bill_btn).performClick();
        assertEquals("Please fill all the required fields", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_final_submit).getVisibility());

        attach(screen, "f101.pdf");
        screen.findViewById(R.id.add_bill_btn).performClick();
        fill(screen, "City Fuels", "F-102", "80", "900");
        attach(screen, "f102.pdf");
        screen.findViewById(R.id.add_bill_btn).performClick();

        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.bill_breakup_recyclerView)).getAdapter().getItemCount());
        // The total is 1500 + 900 = 2400, shown as a double, hence 2400.0.
        assertEquals("2400.0", ((TextView) screen.findViewById(R.id.ed_total_req_amount)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_final_submit).getVisibility());

        screen.findViewById(R.id.final_submit).performClick();
        Claims.waitFor("the confirmation", () -> "Claim has been submitted".equals(Claims.dialogMessage()));
        // Claims.stored returns every fuel claim on the server, and the last one is taken as the
        // claim just filed.
        JSONArray fuel = Claims.stored("claims", "kind", "fuel");
        JSONObject claim = fuel.getJSONObject(fuel.length() - 1);
        // The files are listed in the order the bills were added.
        assertEquals("[\"f101.pdf\",\"f102.pdf\"]", claim.getJSONArray("files").toString());
        assertEquals("F-102", claim.getJSONArray("bills").getJSONObject(1).getString("billNo"));
        assertEquals("900", claim.getJSONArray("bills").getJSONObject(1).getString("billAmount"));
        assertEquals("FRC", claim.getString("claimSubType"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Claims.started(screen, ReimburseActivity.class);
    }

    @Test
    public void aRemoveTapTakesOutTheBillOfItsRow() throws Exception {
        Robolectric.setupContentProvider(FileProvider.class);
        Claims.signedInGroup("Asha Verma", new JSONObject());
        HomeScreenActivityTPA home = Robolectric.buildActivity(HomeScreenActivityTPA.class).setup().get();
        home.findViewById(R.id.rl_eb).performClick();
        FuelReimbursementActivity screen = Robolectric.buildActivity(FuelReimbursementActivity.class, Claims.started(home, FuelReimbursementActivity.class)).setup().get();
        // Three bills with distinct numbers are added, so the survivor can be told apart
        // afterwards.
        for (String no : new String[]{"F-201", "F-202", "F-203"}) {
            fill(screen, "Highway Fuels", no, "50", "500");
            attach(screen, no + ".pdf");
            screen.findViewById(R.id.add_bill_btn).performClick();
        }
        RecyclerView bills = screen.findViewById(R.id.bill_breakup_recyclerView);
        // the first bill, then the one that has moved up into its row
        for (int i = 0; i < 2; i++) {
            // The list is measured and laid out by hand before each lookup, because
            // findViewHolderForAdapterPosition finds only holders that are laid out, and removals
            // need a new layout pass.
            bills.measure(0, 0);
            bills.layout(0, 0, 480, 2000);
            // The first pass removes F-201; F-202 then moves up to position 0, and the second pass
            // removes it.
            bills.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton).performClick();
        }
        bills.measure(0, 0);
        bills.layout(0, 0, 480, 2000);
        // One bill is left, and it is F-203 in the first row.
        assertEquals(1, bills.getAdapter().getItemCount());
        assertEquals("F-203", ((TextView) bills.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bill_no_txt)).getText().toString());
    }

    /**
     * Sets all five form fields; it never attaches a document, which the add-bill check needs
     * separately.
     */
    private static void fill(Activity a, String supplier, String billNo, String km, String amount) {
        ((TextView) a.findViewById(R.id.ed_supplier_name)).setText(supplier);
        ((TextView) a.findViewById(R.id.ed_bill_no)).setText(billNo);
        ((TextView) a.findViewById(R.id.ed_kilometer)).setText(km);
        ((TextView) a.findViewById(R.id.ed_requested_amount)).setText(amount);
        ((TextView) a.findViewById(R.id.ed_bill_date)).setText("3-7-2026");
    }

    /** The document the member picks for the bill, as the file picker hands it back. */
    private static void attach(FuelReimbursementActivity a, String name) throws Exception {
        // The test relies on 120 being the request code the screen handles as a picked bill
        // document; Claims.document supplies the URI under the given name.
        a.onActivityResult(120, Activity.RESULT_OK, new Intent().setData(Claims.document(a, name)));
    }
}
