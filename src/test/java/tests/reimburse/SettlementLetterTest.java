/*
 * Tests that a settled claim's download button in the history tab fetches its letter. The test
 * seeds a settled claim with a settlement number and approved amount, opens page 3, and finds that
 * row's button by a depth-first search for the list row showing the hospital. It then fetches the
 * URL of the last queued download, checks that the body is a PDF naming the number and the amount,
 * and checks that nothing was inserted through the content resolver.
 */
package tests.reimburse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tests.cashless.Claims;

/** A settled claim's download button in the history tab fetches its settlement letter. */
@RunWith(RobolectricTestRunner.class)
public class SettlementLetterTest {

    @Test
    public void settledClaimDownloadsItsLetter() throws Exception {
        JSONObject group = Claims.signedInGroup("Neel Bose", new JSONObject().put("claimIntiAccessYN", "IAA").put("claimSubmisssionYN", "IAA")
                .put("stopClmInward", "N").put("reimbursementIP", "IAA").put("reimbursementOPD", "N"));
        // The settlement number is derived from the group ID, so the letter's text can be matched
        // against this test's claim only.
        String settlement = "ST-" + group.getString("policyGroupSeqID");
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "reimburse").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 0)).put("hospitalName", "Dune Hospital").put("statusTypeID", "STL").put("status", "Settled")
                .put("settlementNo", settlement).put("totalApprovedAmount", "38000"));

        ReimburseActivity screen = Robolectric.buildActivity(ReimburseActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager1);
        Claims.waitFor("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        Claims.waitFor("the settled claim", () -> Claims.shows(screen, "Dune Hospital"));
        // The settled row is searched for, not taken by index, because the history list could show
        // other rows.
        download(screen.getWindow().getDecorView()).performClick();

        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request's URI is read from the shadow and fetched with a plain HTTP call, since no
        // real download runs.
        String url = shadowOf(shadowOf(manager).getRequest(shadowOf(manager).getRequestCount() - 1)).getUri().toString();
        String letter = Claims.request("GET", url, null, null);
        // The amount 38000 seeded as totalApprovedAmount must appear as "INR 38000". The letter is
        // passed as the message so a failure shows its text.
        assertTrue(letter, letter.startsWith("%PDF") && letter.contains(settlement) && letter.contains("INR 38000"));
        // The download manager lists the file in Downloads itself; no second, empty entry is added.
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
    }

    /** The download button of the history row that shows the hospital. */
    private static View download(View v) {
        // Only rows currently laid out as children are checked. A recycler that shows the hospital
        // but has no matching child falls through to the recursive search below.
        if (v instanceof RecyclerView && Claims.shows(v, "Dune Hospital")) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View row = ((RecyclerView) v).getChildAt(i);
                if (Claims.shows(row, "Dune Hospital")) {
                    return row.findViewById(R.id.download_btn);
                }
            }
        }
        // The search is depth-first in child order, and the first button found wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View b = download(((ViewGroup) v).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        // Null means no row showed the hospital, and the caller's performClick would then fail
        // with a NullPointerException.
        return null;
    }
}
