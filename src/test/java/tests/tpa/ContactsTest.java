/*
 * Covers two contact screens reached from home. One is the emergency number list, opened from the
 * navigation drawer and narrowed by typing in its search field. The other is the escalation
 * contacts screen, opened from the policy services list, whose number buttons place a call. A
 * third test opens the escalation screen for a group with no contacts and expects the empty state.
 */
package tests.tpa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.EmergencyContactActivity;
import com.peltezo.vidalhealth.TPA.Activities.EscalationMtraixActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: emergency numbers from home's menu narrowed by the search box, and the group's escalation contacts from home's policy services. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void searchNarrowsTheEmergencyNumbers() throws Exception {
        T.appAccount("ESC100");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Position 4 of the drawer is expected to open the emergency contacts; this is tied to the
        // drawer's item order, so reordering the menu breaks the test.
        HomeActivity.drawerList.performItemClick(null, 4, 4);
        EmergencyContactActivity screen = Robolectric.buildActivity(EmergencyContactActivity.class, T.started(home, EmergencyContactActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyle_view_emergency_contact);
        // 13 is the full count shown before any search text is typed.
        assertEquals(13, list.getAdapter().getItemCount());

        T.type(screen, R.id.ed_search, "mumbai");
        // Filtering may not be immediate, so the count is awaited; the search text leaves 2
        // entries.
        T.waitFor("the filtered list", () -> list.getAdapter().getItemCount() == 2);
        // An unspecified measure followed by a fixed 480x800 layout makes the RecyclerView create
        // view holders, so findViewHolderForAdapterPosition does not return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_specialist);
        // The expected name keeps its trailing space, exactly as the list data has it.
        assertEquals("Wockhardt Hospitals ", name.getText().toString());
    }

    @Test
    public void escalationContactsComeFromTheGroupAndCanBeCalled() throws Exception {
        // One contact supplies the level, name, number, location and email for the member's group.
        JSONObject contact = new JSONObject().put("escalation_matrix_level_id", "Level 1").put("contact_name", "Asha Rao")
                .put("contact_no", "9876500011").put("location", "Pune").put("email_id", "asha@insurer.example");
        HomeScreenActivity home = T.home(T.portalMember(new JSONObject().put("user", "ESC101").put("escalation", new JSONArray().put(contact))));
        RecyclerView services = home.findViewById(R.id.tpa_recycler_view);
        // The services list fills later; clicking before it has items would find no Escalation
        // Matrix row.
        T.waitFor("the policy services", () -> services.getAdapter() != null && services.getAdapter().getItemCount() > 0);
        ((View) T.text(services, "Escalation Matrix").getParent()).performClick();

        EscalationMtraixActivity screen = Robolectric.buildActivity(EscalationMtraixActivity.class, T.started(home, EscalationMtraixActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.matrix_list_rv);
        // One seeded contact must give exactly one row.
        T.waitFor("the contacts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        Button number = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mobile_no_txt);
        assertEquals("Asha Rao", ((Button) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_txt)).getText().toString());

        // CALL_PHONE is granted before the click, so the click should start ACTION_CALL with a
        // tel: URI of the stored number, not a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        number.performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:9876500011", dial.getData().toString());
    }

    @Test
    public void aGroupWithoutContactsShowsNone() throws Exception {
        T.signedIn(T.portalMember(new JSONObject().put("user", "ESC102")));
        EscalationMtraixActivity screen = Robolectric.buildActivity(EscalationMtraixActivity.class).setup().get();
        T.waitFor("the no-data text", () -> screen.findViewById(R.id.noDataTextView).getVisibility() == android.view.View.VISIBLE);
        // With no contacts the test expects no adapter at all, not an empty one.
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.matrix_list_rv)).getAdapter());
    }
}
