package tests.tpa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.EnrollActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.WilsonEcardActivity;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollMembersActivityTPA;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 24: the discount e-card's options and the enrollment's success dialog show their words; the options are one choice. */
@RunWith(RobolectricTestRunner.class)
public class ScreenWordsTest {

    @Test
    public void discountCardOptionsAndEnrollDialogShowTheirWords() throws Exception {
        T.signedIn(T.portalMember(new JSONObject().put("user", "WD241").put("name", "Usha Words")));
        T.appAccount("WD241");
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("corporate_id", "VIDALDEMO")
                .putBoolean("survey_required", true).putString("icon_title", "Demo Benefits").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv_home_item);
        T.waitFor("the tiles", () -> tiles.getChildCount() > 0);
        ((View) T.text(tiles, "Demo Benefits").getParent()).performClick();
        WilsonEcardActivity card = Robolectric.buildActivity(WilsonEcardActivity.class, T.started(home, WilsonEcardActivity.class)).setup().get();
        List<String> shown = T.texts(card.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("OPD Consultation", "Diagnostics", "Click to Call", "Pharmacy", "Proceed")));
        ((RadioButton) card.findViewById(R.id.opdConsultationRadioButton)).setChecked(true);
        ((RadioButton) card.findViewById(R.id.pharmacyRadioButton)).setChecked(true);
        assertFalse(((RadioButton) card.findViewById(R.id.opdConsultationRadioButton)).isChecked());

        EnrollMembersActivityTPA list = Robolectric.buildActivity(EnrollMembersActivityTPA.class).setup().get();
        T.waitFor("the add button", () -> list.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.fab).performClick();
        EnrollActivityTPA form = Robolectric.buildActivity(EnrollActivityTPA.class, T.started(list, EnrollActivityTPA.class)).setup().get();
        T.waitFor("the relations", () -> !form.relationshipList.isEmpty());
        T.type(form, R.id.ed_name, "Ravi Words");
        T.type(form, R.id.ed_dob, "12-05-2016");
        T.type(form, R.id.ed_age, "9");
        T.type(form, R.id.spinner_gender, "Male");
        T.type(form, R.id.spinner_relationship, "Son");
        form.findViewById(R.id.btn_submit).performClick();
        T.waitFor("the success", () -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_no_thanks) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        shown = T.texts(success.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Add New Member", "No Thanks")));
    }
}
