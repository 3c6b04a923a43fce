/*
 * Checks the reimbursement dashboard against a policy that allows both intimation and submission.
 * The first test seeds one intimation, one in-process claim and one settled claim, then expects
 * four tabs headed by INTIMATION, with each record on its own page: intimation on 0, ongoing on 2,
 * settled on 3. The second test checks that an ongoing claim's download button queues exactly one
 * DownloadManager request and inserts nothing through the content resolver. The third checks that
 * the settled page still lists its claim while the rating host cannot be reached.
 */
package tests.reimburse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tests.cashless.Claims;

/** Job 1: the reimbursement dashboard shows the policy, the tabs the policy allows and its claims. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void tabsFollowThePolicyRulesAndShowTheGroupsClaims() throws Exception {
        JSONObject group = Claims.signedInGroup("Meera Nair", new JSONObject().put("claimIntiAccessYN", "IAA").put("claimSubmisssionYN", "IAA")
                .put("stopClmInward", "N").put("reimbursementIP", "IAA").put("reimbursementOPD", "N"));
        Claims.post("/__test/claims/intimation", new JSONObject().put("group", group.getString("policyGroupSeqID")).put("member", Claims.member(group, 0))
                .put("hospitalName", "Lakeside Hospital").put("hospDateofAdmission", "2026-03-02 10:00:00"));
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "reimburse").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 1)).put("hospitalName", "Hilltop Clinic").put("status", "In Process"));
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "reimburse").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 0)).put("hospitalName", "River Care").put("statusTypeID", "STL").put("status", "Settled"));

        ReimburseActivity screen = Robolectric.buildActivity(ReimburseActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabstop);
        // The tabs are built after the policy loads off the main thread, so the count is awaited
        // rather than read at once.
        Claims.waitFor("the tabs", () -> tabs.getTabCount() == 4);
        // A tab with a custom view can have null text, in which case the title is read from the
        // custom view instead.
        assertEquals("INTIMATION", tabs.getTabAt(0).getText() == null ? titleOf(tabs, 0) : tabs.getTabAt(0).getText().toString());
        Claims.waitFor("the intimation", () -> Claims.shows(screen, "Lakeside Hospital"));

        ViewPager pager = screen.findViewById(R.id.viewpager1);
        // Pages 2 and 3 are the ongoing and settled lists, which holds only with all four tabs
        // present.
        pager.setCurrentItem(2);
        Claims.waitFor("the ongoing claim", () -> Claims.shows(screen, "Hilltop Clinic"));
        pager.setCurrentItem(3);
        Claims.waitFor("the settled claim", () -> Claims.shows(screen, "River Care"));
    }

    @Test
    public void anOngoingClaimsLetterDownloadsWithoutASecondDownloadsEntry() throws Exception {
        JSONObject group = Claims.signedInGroup("Kavya Rao", new JSONObject().put("claimIntiAccessYN", "IAA").put("claimSubmisssionYN", "IAA")
                .put("stopClmInward", "N").put("reimbursementIP", "IAA").put("reimbursementOPD", "N"));
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "reimburse").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 0)).put("hospitalName", "Banyan Clinic").put("status", "In Process").put("settlementNo", "ST-5501"));

        ReimburseActivity screen = Robolectric.buildActivity(ReimburseActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager1);
        // Awaiting a count of 4 ensures page 2 exists before it is selected.
        Claims.waitFor("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(2);
        Claims.waitFor("the ongoing claim", () -> Claims.shows(screen, "Banyan Clinic"));
        // From the hospital's text the loop climbs parents until it reaches the direct child of
        // the RecyclerView, which is the claim's row, so the row's own download button is clicked.
        View row = Claims.text(screen.getWindow().getDecorView(), "Banyan Clinic");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.download_btn).performClick();
        // Exactly one request must be queued for the single click.
        assertEquals(1, shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        // Any insert into the content resolver would be a second Downloads entry beside the one
        // the download manager makes itself.
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void theSettledClaimsShowWhenTheRatingServerCannotBeReached() throws Exception {
        JSONObject group = Claims.signedInGroup("Ritu Bose", new JSONObject().put("claimIntiAccessYN", "IAA").put("claimSubmisssionYN", "IAA")
                .put("stopClmInward", "N").put("reimbursementIP", "IAA").put("reimbursementOPD", "N"));
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "reimburse").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 0)).put("hospitalName", "Cedar Clinic").put("statusTypeID", "STL").put("status", "Settled"));

        // The whole dashboard run happens inside the block, with that host unreachable for its
        // duration.
        Claims.unreachable("rating-server.example", () -> {
            ReimburseActivity screen = Robolectric.buildActivity(ReimburseActivity.class).setup().get();
            ViewPager pager = screen.findViewById(R.id.viewpager1);
            Claims.waitFor("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
            pager.setCurrentItem(3);
            Claims.waitFor("the settled claim", () -> Claims.shows(screen, "Cedar Clinic"));
        });
    }

    private static String titleOf(TabLayout tabs, int i) {
        // The title is read from the custom view's custom_text. A tab without a custom view would
        // throw here, so this is used only as the fallback for null tab text.
        return ((android.widget.TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.custom_text)).getText().toString();
    }
}
