/*
 * Drives the cashless claims dashboard under Robolectric against claims seeded through a test
 * endpoint, then checks its tabs, pager pages, call button and download buttons. Each test seeds a
 * signed-in group and its claims through Claims, builds CashLessActivity, and then polls with
 * Claims.waitFor, because the tabs and lists fill only after their data arrives. Switching the
 * ViewPager to page 1 is what brings the history list into view. The row helper climbs from a
 * shown text to the list item, so that a click lands on that claim's own button.
 */
package tests.cashless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the cashless dashboard shows the member's policy, ONGOING and HISTORY with the group's
 * claims, the Dr Discharge tab when the policy rules say so, and the call button dials support.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void tabsShowTheGroupsCashlessClaimsAndTheCallButtonDialsSupport() throws Exception {
        // The group setting doctorsAdviceDodYN set to PCDY is what the test expects to add the
        // third tab.
        JSONObject group = Claims.signedInGroup("Nisha Pillai", new JSONObject().put("doctorsAdviceDodYN", "PCDY"));
        // This claim has no statusTypeID, so it is expected on the ongoing page (pager index 0).
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "cashless").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 0)).put("hospitalName", "Greenfield Hospital").put("status", "In Process"));
        // The statusTypeID STL moves this claim to the history page, so it is looked for only
        // after the pager switches to index 1.
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "cashless").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 1)).put("hospitalName", "Harbour Hospital").put("statusTypeID", "STL").put("status", "Settled"));
        // CALL_PHONE is granted before the activity is built, because the app needs that
        // permission for an ACTION_CALL intent.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        CashLessActivity screen = Robolectric.buildActivity(CashLessActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabstop);
        // The tabs are added only once the group data arrives, so the test polls until exactly
        // three are present.
        Claims.waitFor("the tabs", () -> tabs.getTabCount() == 3);
        // Tab titles sit in a custom view under custom_text rather than in the tab's own text, so
        // the third tab is read through that view.
        assertEquals("Dr Discharge", ((android.widget.TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.custom_text)).getText().toString());
        Claims.waitFor("the ongoing claim", () -> Claims.shows(screen, "Greenfield Hospital"));
        ((ViewPager) screen.findViewById(R.id.viewpager1)).setCurrentItem(1);
        Claims.waitFor("the settled claim", () -> Claims.shows(screen, "Harbour Hospital"));

        // The shadow records the activities the screen starts, so the dial intent is read back
        // from that queue instead of being launched.
        screen.findViewById(R.id.img_call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001234", call.getData().toString());
    }

    @Test
    public void claimLettersDownloadWithoutASecondDownloadsEntry() throws Exception {
        // A group with no extra settings is enough here, because only the ongoing and history
        // pages are used.
        JSONObject group = Claims.signedInGroup("Tara Menon", new JSONObject());
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "cashless").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 0)).put("hospitalName", "Lotus Hospital").put("status", "In Process").put("authNumber", "AU-4401"));
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "cashless").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 1)).put("hospitalName", "Cedar Hospital").put("statusTypeID", "STL").put("status", "Settled")
                .put("settlementNo", "ST-4402"));

        CashLessActivity screen = Robolectric.buildActivity(CashLessActivity.class).setup().get();
        Claims.waitFor("the ongoing claim", () -> Claims.shows(screen, "Lotus Hospital"));
        // The download button is found inside this claim's own row, so the click is tied to the
        // claim with the authorisation number.
        row(screen, "Lotus Hospital").findViewById(R.id.download_btn).performClick();
        ((ViewPager) screen.findViewById(R.id.viewpager1)).setCurrentItem(1);
        Claims.waitFor("the settled claim", () -> Claims.shows(screen, "Cedar Hospital"));
        row(screen, "Cedar Hospital").findViewById(R.id.download_btn).performClick();
        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly two requests are expected, one for each letter, one from the ongoing page and
        // one from the history page.
        assertEquals(2, shadowOf(manager).getRequestCount());
        // No rows are inserted through the content resolver, so the download manager's requests
        // are the only record of the two letters.
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
    }

    /** The list row that shows the text. */
    private static View row(CashLessActivity screen, String text) {
        // The search starts from the window's decor view, so it covers whichever pager page is
        // showing.
        View row = Claims.text(screen.getWindow().getDecorView(), text);
        // It climbs parents until the direct child of a RecyclerView is reached, which is the item
        // view that holds that row's buttons.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
