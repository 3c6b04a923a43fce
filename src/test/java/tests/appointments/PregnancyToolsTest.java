/*
 * Robolectric tests of the child height predictor screen. pickHeight opens a parent's height
 * dialog and taps the row worked out from a feet-and-inches string. tapChip picks a chip by its
 * label. Each test then taps calculate and reads the result text or the latest toast.
 */
package tests.appointments;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenVelriRel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the child height predictor, from the parents' heights. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyToolsTest {

    static void pickHeight(ScreenVelriRel screen, int layout, String height) {
        screen.findViewById(layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView heights = picker.findViewById(R.id.height_lv);
        // the picker lists 4 ft 0 in to 6 ft 11 in, an inch a row
        String[] parts = height.split(" ft | in");
        // The row is the number of inches above 4 ft 0 in: 5 ft 10 in gives (5-4)*12+10 = 22, and
        // 5 ft 4 in gives 16.
        int row = (Integer.parseInt(parts[0]) - 4) * 12 + Integer.parseInt(parts[1]);
        // The row's view is built from the adapter and clicked with its index as both position and
        // id.
        heights.performItemClick(heights.getAdapter().getView(row, null, heights), row, row);
    }

    static void tapChip(View root, String label) {
        // Searches only the flow layout under the given root. Each chip holds its label in
        // choice_item_tv, and the chip itself, not the text, is clicked.
        ViewGroup chips = root.findViewById(R.id.flow_layout);
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView t = chips.getChildAt(i).findViewById(R.id.choice_item_tv);
            if (label.equals(t.getText().toString())) {
                chips.getChildAt(i).performClick();
                return;
            }
        }
        // No chip carries the label, so the screen does not offer that choice.
        throw new AssertionError("no chip " + label);
    }

    @Test
    public void aSonOfParentsOf5ft10And5ft4IsPredictedAt5ft9() {
        ScreenVelriRel screen = Robolectric.buildActivity(ScreenVelriRel.class).setup().get();
        pickHeight(screen, R.id.father_hgt_ly, "5 ft 10 in");
        pickHeight(screen, R.id.mother_hgt_ly, "5 ft 4 in");
        tapChip(screen.findViewById(R.id.fragment_height_predictor), "Boy");

        screen.findViewById(R.id.calculate_ly).performClick();
        // Idles the main looper before the result is read, so work queued by the calculate tap has
        // run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // The predicted 69 inches, for parents of 70 and 64 inches, shows as 5 feet 9 inches.
        assertEquals("5 feet 9 inches", ((TextView) screen.findViewById(R.id.result_tv)).getText().toString());
        assertEquals("son", ((TextView) screen.findViewById(R.id.child_tv)).getText().toString());
    }

    @Test
    public void calculatingWithoutTheMothersHeightAsksForIt() {
        ScreenVelriRel screen = Robolectric.buildActivity(ScreenVelriRel.class).setup().get();
        pickHeight(screen, R.id.father_hgt_ly, "5 ft 10 in");

        // Only the father's height is set, so calculate must refuse with a toast naming the
        // missing height.
        screen.findViewById(R.id.calculate_ly).performClick();

        assertEquals("Mother's height missing", ShadowToast.getTextOfLatestToast());
    }
}
