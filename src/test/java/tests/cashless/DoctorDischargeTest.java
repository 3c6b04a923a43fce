/*
 * Checks the Dr Discharge tab for a group whose claims take the doctor's advice. The test seeds
 * one cashless claim that has a probable discharge time, then checks how the tab's row shows that
 * time. It then edits the advised date and time, submits, and checks both the stored value and a
 * freshly built dashboard. The row helper builds a new dashboard on every call, moves to the third
 * page and searches the window for the list with a DischargeAdapter, so the second read reflects
 * what the server saved.
 */
package tests.cashless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessActivity;

import app.cashless.listeners.DischargeAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Dr Discharge tab (a policy group whose claims take the doctor's advice) lists the cashless
 * claims in progress; the member sends the discharge the doctor advised and the tab shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorDischargeTest {

    @Test
    public void advisedDischargeIsSavedAndShown() throws Exception {
        // PCDY on the group is what makes the dashboard offer the third tab.
        JSONObject group = Claims.signedInGroup("Kabir Joshi", new JSONObject().put("doctorsAdviceDodYN", "PCDY"));
        // The preauth number includes the group's sequence ID, so the stored-claim lookup by
        // preauthNumber matches only this test's claim.
        String preauth = "PA/" + group.getString("policyGroupSeqID") + "/9";
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "cashless").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 0)).put("hospitalName", "Hill Hospital").put("preauthNumber", preauth)
                .put("probable_date_of_discharge", "2026-07-14 10:00:00"));

        View row = row(preauth);
        // The seeded server date-time is shown reformatted as day/month/year and a 12-hour clock,
        // so 10:00:00 appears as 10:00 AM.
        assertTrue(Claims.shows(row, "14/07/2026") && Claims.shows(row, "10:00 AM"));
        ((TextView) row.findViewById(R.id.dr_advised_discharge_date)).setText("16/7/2026");
        ((TextView) row.findViewById(R.id.dr_advised_discharge_time)).setText("02:30 PM");
        row.findViewById(R.id.submit_Button).performClick();
        Claims.waitFor("the confirmation", () -> "Submitted Successfully".equals(Claims.dialogMessage()));

        // What the member typed is converted back to the server format: a single-digit month is
        // zero-padded and 02:30 PM becomes 14:30:00.
        assertEquals("2026-07-16 14:30:00", Claims.stored("claims", "preauthNumber", preauth).getJSONObject(0).getString("doctorAdviceDOD"));
        // Calling row again builds a new dashboard, so this reads the value reloaded from the
        // server, not the text typed before submitting.
        assertEquals("16/07/2026", ((TextView) row(preauth).findViewById(R.id.dr_advised_discharge_date)).getText().toString());
    }

    /** The claim's row of the claims dashboard's Dr Discharge tab. */
    private static View row(String preauth) throws Exception {
        CashLessActivity screen = Robolectric.buildActivity(CashLessActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager1);
        // The pager adapter is set only after the group data loads, so the test waits for it and
        // its three pages before switching to index 2.
        Claims.waitFor("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2);
        // The Dr Discharge page's list is created after the switch, so the whole window is
        // searched until it appears.
        Claims.waitFor("the claim", () -> discharges(screen.getWindow().getDecorView()) != null);
        RecyclerView list = discharges(screen.getWindow().getDecorView());
        Claims.waitFor("the row", () -> list.getChildCount() > 0);
        // Only one claim is seeded, so the first child is that claim's row.
        return list.getChildAt(0);
    }

    private static RecyclerView discharges(View v) {
        // Matching on DischargeAdapter picks this tab's list out from the other pages'
        // RecyclerViews in the same window.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof DischargeAdapter) {
            return (RecyclerView) v;
        }
        // The search is depth-first through child views and returns the first match; it returns
        // null when nothing matches yet, which waitFor retries.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = discharges(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }
}
