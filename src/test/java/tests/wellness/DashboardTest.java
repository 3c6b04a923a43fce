package tests.wellness;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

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

/** Job 1: the health tools dashboard shows its tools, and each tile opens its tool. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void eachTileOpensItsTool() throws Exception {
        W.signIn("wel-dashboard");
        HealthToolDashBoard board = Robolectric.buildActivity(HealthToolDashBoard.class).setup().get();
        RecyclerView tiles = W.laidOut(board.findViewById(R.id.recyclerView));

        assertEquals(4, tiles.getAdapter().getItemCount());
        assertEquals("Body Fat\nCalculator", W.text(tiles.getChildAt(0), R.id.tv_home_icon));
        assertEquals("Health\nLogs", W.text(tiles.getChildAt(3), R.id.tv_home_icon));
        Class<?>[] tools = {BFCDetailsActivity.class, HPDetailsActivity.class, BBTActivity.class, HealthLogStart.class};
        for (int i = 0; i < tools.length; i++) {
            tiles.getChildAt(i).performClick();
            W.next(board, (Class<? extends android.app.Activity>) tools[i]);
        }
    }
}
