/*
 * A Robolectric test opens the health tools dashboard from the home screen's Health Tools tile. It
 * checks that the dashboard lists four tiles, Body Fat Calculator first and Health Logs last, and
 * that each tile opens its own tool activity.
 */
package tests.wellness;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.TorveNia.BFC.BFCDetailsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Activity.BBTActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.HealthLogStart;
import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.TorveNia.VelriRel.HPDetailsActivity;
import com.peltezo.vidalhealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the home tile opens the health tools dashboard, which shows its tools, and each tile opens its tool. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void eachTileOpensItsTool() throws Exception {
        W.signIn("wel-dashboard");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((View) W.text(home.findViewById(R.id.rv_home_item), "Health Tools").getParent()).performClick();
        HealthToolDashBoard board = W.next(home, HealthToolDashBoard.class);
        RecyclerView tiles = W.laidOut(board.findViewById(R.id.recyclerView));

        assertEquals(4, tiles.getAdapter().getItemCount());
        assertEquals("Body Fat\nCalculator", W.text(tiles.getChildAt(0), R.id.tv_home_icon));
        assertEquals("Health\nLogs", W.text(tiles.getChildAt(3), R.id.tv_home_icon));
        // Tool classes in the same order as the tile positions, so tile i is expected to open
        // tools[i].
        Class<?>[] tools = {BFCDetailsActivity.class, HPDetailsActivity.class, BBTActivity.class, HealthLogStart.class};
        for (int i = 0; i < tools.length; i++) {
            tiles.getChildAt(i).performClick();
            // The cast is unchecked, and every entry in tools is an activity class.
            W.next(board, (Class<? extends android.app.Activity>) tools[i]);
        }
    }
}
