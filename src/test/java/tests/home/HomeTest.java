package tests.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateHealthCheckActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: home after login shows the member's corporate tiles, and a tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheCorporatesTilesAndATileOpensItsScreen() throws Exception {
        H.post("/__test/home/corporates", new JSONObject().put("name", "Acme Mills").put("domain", "acme.example")
                .put("wellness", new JSONArray()
                        .put(new JSONObject().put("key", "health_blogs").put("name", "Health Blogs").put("icon", H.SERVER + "/icons/blogs.png"))
                        .put(new JSONObject().put("key", "health_checks").put("name", "Health Checks").put("icon", H.SERVER + "/icons/checks.png"))));

        HomeScreenActivity home = H.home("meera@acme.example", "Meera Iyer");

        assertEquals("Meera Iyer", home.userNameText.getText().toString());
        RecyclerView tiles = home.findViewById(R.id.my_recycler_view);
        H.waitFor("the corporate tiles", () -> tiles.getChildCount() == 2);
        TextView second = tiles.getChildAt(1).findViewById(R.id.serviceText);
        assertEquals("Health Checks", second.getText().toString());

        second.performClick();
        Intent next = H.started(home, CorporateHealthCheckActivity.class);
        assertEquals("", next.getStringExtra("from"));
    }
}
