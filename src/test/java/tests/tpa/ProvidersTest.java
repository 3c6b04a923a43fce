/*
 * Follows a corporate member from home's tile through the discount e-card to the provider list for
 * a pin code. The member is written to the stored login and given an app account. The login
 * preferences also receive a corporate id, a survey flag and the tile title that home's tile list
 * shows. The e-card's radio buttons are checked to allow only one choice. Proceed then opens the
 * provider list, where the pin code goes in through an input dialog.
 */
package tests.tpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.ProviderListActivity;
import com.peltezo.vidalhealth.TPA.Activities.WilsonEcardActivity;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: from the corporate's home tile and its discount e-card, the discounted providers at a pin code are listed. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    @Test
    public void providersAtThePinCodeAreListed() throws Exception {
        // Two providers at different pin codes are seeded, and only the one at 560001 should be
        // listed.
        T.signedIn(T.portalMember(new JSONObject().put("user", "PR951").put("providers", new JSONArray()
                .put(new JSONObject().put("name", "Sunrise Clinic").put("pincode", "560001").put("category", "OPD")
                        .put("address", "Brigade Road").put("distance", "1200").put("discount", "10").put("logo", "logos/sunrise.png"))
                .put(new JSONObject().put("name", "Lakeside Clinic").put("pincode", "400001").put("category", "OPD")
                        .put("address", "Fort").put("distance", "800").put("discount", "5").put("logo", "logos/lake.png")))));
        T.appAccount("PR951");
        // commit writes synchronously, so the home built next already reads the corporate id and
        // the Demo Benefits title.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("corporate_id", "VIDALDEMO")
                .putBoolean("survey_required", true).putString("icon_title", "Demo Benefits").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv_home_item);
        T.waitFor("the tiles", () -> tiles.getChildCount() > 0);
        ((View) T.text(tiles, "Demo Benefits").getParent()).performClick();
        WilsonEcardActivity card = Robolectric.buildActivity(WilsonEcardActivity.class, T.started(home, WilsonEcardActivity.class)).setup().get();
        assertTrue(T.texts(card.getWindow().getDecorView()).containsAll(List.of("OPD Consultation", "Diagnostics", "Click to Call", "Pharmacy", "Proceed")));
        ((RadioButton) card.findViewById(R.id.pharmacyRadioButton)).setChecked(true);
        ((RadioButton) card.findViewById(R.id.opdConsultationRadioButton)).setChecked(true);
        // Checking OPD consultation must uncheck pharmacy, so the buttons allow only one choice.
        assertFalse(((RadioButton) card.findViewById(R.id.pharmacyRadioButton)).isChecked());
        card.findViewById(R.id.proceedRadioButton).performClick();
        ProviderListActivity screen = Robolectric.buildActivity(ProviderListActivity.class, T.started(card, ProviderListActivity.class)).setup().get();
        screen.findViewById(R.id.pick_location_ly).performClick();
        // The pin code dialog is the latest dialog shown after pick location is tapped.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.etUserInput)).setText("560001");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted before the list is
        // checked.
        ShadowLooper.idleMainLooper();

        RecyclerView list = screen.findViewById(R.id.doctor_list_rv);
        T.waitFor("the providers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The list is laid out by hand so the first row's holder exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hospital_name_tv);
        assertEquals("Sunrise Clinic", name.getText().toString());
    }
}
