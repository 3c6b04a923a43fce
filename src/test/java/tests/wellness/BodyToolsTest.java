/*
 * Robolectric tests fill the body fat calculator and height predictor forms, then check the
 * figures shown on their result screens. A further case checks the prompt shown when no gender is
 * chosen. One test runs under a German default locale, whose number format writes decimal commas,
 * and restores the previous default afterwards. The pickHeight helper selects a row in the height
 * picker dialog by its label.
 */
package tests.wellness;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.TorveNia.BFC.BFCDetailsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.BFC.BFCResultActivity;
import com.peltezo.vidalhealth.Common.TorveNia.VelriRel.HPDetailsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.VelriRel.HPResultActivity;
import com.peltezo.vidalhealth.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: the body fat calculator and the height predictor, each from its form to its result. */
@RunWith(RobolectricTestRunner.class)
public class BodyToolsTest {

    @Test
    public void aMansBodyFatFromWeightAndWaist() throws Exception {
        W.signIn("wel-bfc");
        BFCDetailsActivity form = Robolectric.buildActivity(BFCDetailsActivity.class).setup().get();
        // Only weight and waist are filled for a man; the woman's case below also needs wrist, hip
        // and forearm.
        form.findViewById(R.id.rel_male).performClick();
        ((EditText) form.findViewById(R.id.ltr_weight)).setText("70");
        ((EditText) form.findViewById(R.id.ed_waist_c)).setText("32");
        form.findViewById(R.id.btn_proceed).performClick();

        // Going on from the lean mass below, fat is 154.32 - 128.60 = 25.72 lb of 154.32 lb, which
        // is 16.67% and shows to one decimal as 16.7%.
        BFCResultActivity result = W.next(form, BFCResultActivity.class);
        // 70 kg = 154.32 lb; lean mass 1.082 x 154.32 + 94.42 - 4.15 x 32 = 128.60 lb
        assertEquals("16.7%", W.text(result.getWindow().getDecorView(), R.id.tv_bf_perct));
    }

    @Test
    public void aWomansBodyFatOnAPhoneThatWritesDecimalCommas() throws Exception {
        W.signIn("wel-bfc-de");
        // The default locale is process-wide, so it is saved here and restored in the finally
        // block for the tests that run later.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            BFCDetailsActivity form = Robolectric.buildActivity(BFCDetailsActivity.class).setup().get();
            form.findViewById(R.id.rel_female).performClick();
            ((EditText) form.findViewById(R.id.ltr_weight)).setText("60");
            ((EditText) form.findViewById(R.id.ed_waist_c)).setText("30.5");
            ((EditText) form.findViewById(R.id.ed_wrist_c)).setText("6.5");
            ((EditText) form.findViewById(R.id.ed_hip_c)).setText("38.5");
            ((EditText) form.findViewById(R.id.ed_forearm)).setText("10.5");
            // The inputs are typed with dot decimals such as 30.5 while the default locale writes
            // commas; for them the assertions expect 25.9% and Average.
            form.findViewById(R.id.btn_proceed).performClick();

            BFCResultActivity result = W.next(form, BFCResultActivity.class);
            assertEquals("25.9%", W.text(result.getWindow().getDecorView(), R.id.tv_bf_perct));
            assertEquals("Average", W.text(result.getWindow().getDecorView(), R.id.tv_bf_type));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void withoutAGenderTheCalculatorAsksForIt() throws Exception {
        W.signIn("wel-bfc-gender");
        BFCDetailsActivity form = Robolectric.buildActivity(BFCDetailsActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.ltr_weight)).setText("70");
        // Weight is filled but no gender is tapped, so proceeding is expected to stop at the
        // prompt below; the double space is part of the exact message matched.
        form.findViewById(R.id.btn_proceed).performClick();

        assertEquals("Please select  your Gender", W.dialogMessage());
    }

    /**
     * Walks the newest dialog's height list, building each row's view from the adapter, and clicks
     * the first row whose text equals the label; when none matches it fails with that label rather
     * than leaving the height unset.
     */
    static void pickHeight(String label) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView heights = picker.findViewById(R.id.height_lv);
        for (int i = 0; i < heights.getAdapter().getCount(); i++) {
            TextView row = heights.getAdapter().getView(i, null, heights).findViewById(R.id.list_content_tv);
            if (label.equals(row.getText().toString())) {
                heights.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no height " + label);
    }

    @Test
    public void aSonsHeightFromHisParents() throws Exception {
        W.signIn("wel-hp");
        HPDetailsActivity form = Robolectric.buildActivity(HPDetailsActivity.class).setup().get();
        form.findViewById(R.id.rel_male).performClick();
        form.findViewById(R.id.father_height_iv_rl).performClick();
        // 5'10" and 5'4" are 70 and 64 inches; the son's height expected below, 5 feet 9 inches,
        // is 69 inches.
        pickHeight("5'10\"");
        form.findViewById(R.id.mother_height_iv_rl).performClick();
        pickHeight("5'4\"");
        form.findViewById(R.id.btn_proceed).performClick();

        HPResultActivity result = W.next(form, HPResultActivity.class);
        assertEquals("5 feet 9 inches", W.text(result.getWindow().getDecorView(), R.id.tv_bf_perct));
        assertEquals("Predicted height of your son", W.text(result.getWindow().getDecorView(), R.id.tv_bf_label));
    }
}
