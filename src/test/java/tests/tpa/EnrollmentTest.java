package tests.tpa;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollMembersActivityTPA;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: enrollment lists the members on the policy and offers to add one. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentTest {

    @Test
    public void theEnrolledMembersAreListed() throws Exception {
        T.signedIn(T.member(new JSONObject().put("user", "EN801").put("name", "Vikram Rao").put("family",
                new JSONArray().put(new JSONObject().put("name", "Sita Rao").put("relation", "Spouse").put("age", "33").put("gender", "Female")))));
        EnrollMembersActivityTPA screen = Robolectric.buildActivity(EnrollMembersActivityTPA.class).setup().get();
        GridView grid = screen.findViewById(R.id.grid_add_member);
        T.waitFor("the members", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        View spouse = grid.getAdapter().getView(1, null, grid);
        assertEquals("Sita Rao", ((TextView) spouse.findViewById(R.id.txt_name)).getText().toString());
        T.waitFor("the add button", () -> screen.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPolicyWithoutEnrollmentIsTold() throws Exception {
        T.signedIn(T.member(new JSONObject().put("user", "EN802")).put("policygrpseqid", "PG-none"));
        Robolectric.buildActivity(EnrollMembersActivityTPA.class).setup();
        T.waitFor("the refusal", () -> "No enrollment is open for this policy".equals(T.dialogMessage()));
    }
}
