/*
 * Robolectric tests of the medical profile flow: height, weight and blood group, then cholesterol
 * and blood sugar. savedProfile fills the profile screen and presses Next; spin turns a
 * NumberPicker so that its listener fires. The first test reaches the profile through the medical
 * tab's Proceed button. It then reads what the test server keeps under "medical" for the slug, and
 * checks how a freshly hosted tab shows those values. The other tests cover the dialogs for
 * missing input, and an Authorization token replaced by one the server rejects.
 */
package tests.wellness;

import static org.junit.Assert.assertEquals;

import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import app.medical.MedicalProfileFragment;

import com.peltezo.vidalhealth.Common.Activity.SessionLogoutActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodSugarActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.CholesterolActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;
import com.peltezo.vidalhealth.R;

import java.lang.reflect.Field;

import ke.tang.ruler.RulerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the medical profile, height, weight and blood group, then cholesterol, shown on the medical tab. */
@RunWith(RobolectricTestRunner.class)
public class MedicalProfileTest {

    /** The wheel turned to the value, as a finger does (the picker tells its listener). */
    static void spin(NumberPicker picker, int value) throws Exception {
        // The old value is read before setValue, so the listener is told the real change from old
        // to new.
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not notify the change listener, so the platform's private
        // listener field is read and called by hand, as a finger's scroll would.
        Field f = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        f.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) f.get(picker)).onValueChange(picker, old, value);
    }

    /** Height 5'6", 64 kg and blood group B+ chosen, then Next. */
    static HealthProfileActivity savedProfile(HealthProfileActivity profile) throws Exception {
        ((SeekBar) profile.findViewById(R.id.heightSeekBar)).setProgress(66);
        ((SeekBar) profile.findViewById(R.id.weightSeekBar)).setProgress(64);
        // Tapping the label opens the blood group picker. After spinning to value 2 and pressing
        // Done, the label must read "B+".
        profile.findViewById(R.id.tvSelectbloodGroup).performClick();
        spin(profile.findViewById(R.id.systoilcNumberPicker), 2);
        profile.findViewById(R.id.txt_done).performClick();
        assertEquals("B+", W.text(profile.getWindow().getDecorView(), R.id.tvSelectbloodGroup));
        profile.findViewById(R.id.imgNext).performClick();
        return profile;
    }

    /**
     * The height seek bar counts inches. Progress 66 is 5 × 12 + 6, so the tab later shows 5'6;
     * weight progress 64 shows as "64.0 kg".
     */
    @Test
    public void heightWeightBloodGroupAndCholesterolAreSavedAndShown() throws Exception {
        String slug = W.signIn("wel-medical");
        // the profile's Medical tab: Proceed opens the first section not answered yet
        MedicalProfileFragment tab = new MedicalProfileFragment();
        FragmentActivity tabHost = W.host(tab);
        // Proceed is pressed only once the fragment's medicalResponse has its obesity details,
        // since the flow opens the first section not answered yet.
        W.waitFor("the medical details", () -> tab.medicalResponse.getObesity() != null);
        tabHost.findViewById(R.id.btn_proceed).performClick();
        // For a new slug nothing is answered, so Proceed lands on HealthProfileActivity.
        HealthProfileActivity profile = savedProfile(W.next(tabHost, HealthProfileActivity.class));

        CholesterolActivity cholesterol = W.next(profile, CholesterolActivity.class);
        ((RulerView) cholesterol.findViewById(R.id.ruler_picker)).setValue(190);
        cholesterol.findViewById(R.id.imgNext).performClick();
        // Reaching the blood sugar screen shows the cholesterol Next went through.
        W.next(cholesterol, BloodSugarActivity.class);
        JSONObject kept = W.kept("medical", slug);
        // Height and weight are kept as numbers, but total_cholesterol is kept as the string
        // "190".
        assertEquals(66, kept.getInt("patient_height"));
        assertEquals(64, kept.getInt("patient_weight"));
        assertEquals("B+", kept.getString("blood_group"));
        assertEquals("190", kept.getString("total_cholesterol"));

        // A new tab in a new host reads the saved details; the wait ends once the height reads
        // 5'6.
        FragmentActivity host = W.host(new MedicalProfileFragment());
        W.waitFor("the medical details", () -> "5'6".equals(W.text(host.getWindow().getDecorView(), R.id.et_txt_height)));
        assertEquals("64.0 kg", W.text(host.getWindow().getDecorView(), R.id.et_txt_weight));
        assertEquals("B+", W.text(host.getWindow().getDecorView(), R.id.et_txt_blood_group));
        assertEquals("190", W.text(host.getWindow().getDecorView(), R.id.et_txt_cholesterol));
    }

    @Test
    public void proceedWithHeightAndWeightButNoBloodGroupAsksForIt() throws Exception {
        W.signIn("wel-medical-no-group");
        MedicalProfileFragment tab = new MedicalProfileFragment();
        FragmentActivity tabHost = W.host(tab);
        W.waitFor("the medical details", () -> tab.medicalResponse.getObesity() != null);
        tabHost.findViewById(R.id.btn_proceed).performClick();
        HealthProfileActivity profile = W.next(tabHost, HealthProfileActivity.class);
        ((SeekBar) profile.findViewById(R.id.heightSeekBar)).setProgress(66);
        ((SeekBar) profile.findViewById(R.id.weightSeekBar)).setProgress(64);
        // Height and weight are set but the blood group picker was never opened, so Next is
        // refused with a dialog.
        profile.findViewById(R.id.imgNext).performClick();

        assertEquals("Please select blood group", W.dialogMessage());
    }

    @Test
    public void savingTheBloodSugarOrCholesterolRulerUntouchedAsksForALevel() throws Exception {
        W.signIn("wel-medical-sugar");
        // Built directly and Next pressed with the ruler untouched; each screen asks for its own
        // level.
        BloodSugarActivity sugar = Robolectric.buildActivity(BloodSugarActivity.class).setup().get();
        sugar.findViewById(R.id.imgNext).performClick();
        assertEquals("Please select blood sugar level", W.dialogMessage());

        CholesterolActivity cholesterol = Robolectric.buildActivity(CholesterolActivity.class).setup().get();
        cholesterol.findViewById(R.id.imgNext).performClick();
        assertEquals("Please select cholesterol level", W.dialogMessage());
    }

    @Test
    public void anExpiredSessionIsRefusedAndLogsOut() throws Exception {
        // Overwrites the token that signIn stored in the same preferences file (package name, mode
        // 0), so the next request carries "expired".
        String slug = W.signIn("wel-medical-expired");
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0)
                .edit().putString("Authorization", "expired").commit();
        // Next in savedProfile sends the profile, which the server refuses.
        HealthProfileActivity profile = savedProfile(Robolectric.buildActivity(HealthProfileActivity.class).setup().get());

        W.next(profile, SessionLogoutActivity.class);
        // The refused request leaves the server's medical record for this slug empty.
        assertEquals(0, W.kept("medical", slug).length());
    }
}
