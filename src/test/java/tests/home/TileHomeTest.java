/*
 * Checks the tile home screen and its claims fetch against the test server. The first test signs
 * in, sets an active profile and a corporate id, then checks the drawer name and the tile labels.
 * It also checks the screens that a tile and a drawer entry start. The second test seeds a
 * reimbursement claim with a shortfall question and expects the home screen to list exactly that
 * claim.
 */
package tests.home;

import static org.junit.Assert.assertEquals;

import java.util.List;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.Activity.AskDoctorActivity;
import com.peltezo.vidalhealth.Common.Activity.ScreenViewAppointments;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tests.cashless.Claims;

/** Job 1: the tile home shows tiles for the stored login, the active profile in the drawer, and opens screens. */
@RunWith(RobolectricTestRunner.class)
public class TileHomeTest {

    @Test
    public void tilesAndDrawerOpenTheirScreens() throws Exception {
        String member = H.signIn("uma@homepage.example", "Uma Reddy");
        H.activeProfile(member, "Uma Reddy", "1979-05-05", "F");
        // The corporate id is written to the login preferences before the screen is built, so it
        // is in place when the tiles are made. The label check on the second tile relies on this
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("corporate_id", "ITC").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The drawer header must show the active profile's name set just above.
        assertEquals("Uma Reddy", ((TextView) home.findViewById(R.id.txt_name)).getText().toString());
        RecyclerView tiles = home.findViewById(R.id.rv_home_item);
        H.waitFor("the tiles", () -> tiles.getChildCount() > 0);
        List<String> labels = new java.util.ArrayList<>();
        // Labels are collected in child order, which is the order the tiles were laid out. indexOf
        // on this list therefore gives the position of the tile to click.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            labels.add(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_home_icon)).getText().toString());
        }
        // Index 1 is the second tile, which is expected to carry the policy name.
        assertEquals("Northwind Medical Policy", labels.get(1));
        // The tile is found by its label rather than a fixed position. If the label is missing,
        // indexOf returns -1, getChildAt returns null and the click throws.
        tiles.getChildAt(labels.indexOf("Ask a Doctor")).performClick();
        // The started intent's from extra tells the doctor screen which tile opened it.
        assertEquals("ask_doctor", H.started(home, AskDoctorActivity.class).getStringExtra("from"));

        ListView drawer = home.findViewById(R.id.list_slidermenu);
        // Clicks the first drawer entry, at position 0 with id 0, which must start the
        // appointments screen.
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        H.started(home, ScreenViewAppointments.class);
    }

    @Test
    public void claimsAwaitingDocumentsAreFetched() throws Exception {
        H.signIn("ravi@homepage.example", "Ravi Menon");
        JSONObject group = Claims.signedInGroup("Ravi Menon", new JSONObject());
        // The claim is tied to the signed-in member's group and its first member, and is left In
        // Process.
        JSONObject claim = Claims.post("/__test/claims/claim", new JSONObject().put("kind", "reimburse").put("group", group.getString("policyGroupSeqID"))
                .put("member", Claims.member(group, 0)).put("hospitalName", "Palm Hospital").put("status", "In Process"));
        // A shortfall that asks for Bills puts the claim among those awaiting documents, the set
        // the home screen fetches.
        Claims.post("/__test/claims/shortfall", new JSONObject().put("claimSeqID", claim.getString("claimSeqID")).put("questions", new JSONArray().put("Bills")));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the list exists and holds exactly one claim, so any extra claim fails the
        // wait.
        H.waitFor("the claims", () -> home.claimsList != null && home.claimsList.size() == 1);
        // patIntimationId holds the claim number with a "Claim Number: " prefix, not the bare
        // number.
        assertEquals("Claim Number: " + claim.getString("claimNumber"), home.claimsList.get(0).patIntimationId);
        assertEquals(claim.getString("claimSeqID"), home.claimsList.get(0).claimSeqID);
    }
}
