/*
 * Clicks Calculate on the premium calculator with its default inputs and follows the started
 * Intent to the instalment list. It checks the list's length and the first row's title.
 */
package tests.tpa;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.PremiumCalcActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.PremiumCalcDisplyActivityTPA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the premium calculator's Calculate opens the instalment list. */
@RunWith(RobolectricTestRunner.class)
public class PremiumCalcTest {

    @Test
    public void calculateShowsTheInstalments() throws Exception {
        PremiumCalcActivityTPA calc = Robolectric.buildActivity(PremiumCalcActivityTPA.class).setup().get();
        calc.findViewById(R.id.btn_calculate).performClick();

        PremiumCalcDisplyActivityTPA shown = Robolectric.buildActivity(PremiumCalcDisplyActivityTPA.class,
                T.started(calc, PremiumCalcDisplyActivityTPA.class)).setup().get();
        RecyclerView list = shown.findViewById(R.id.recyle_view_premium_calc);
        // No field is filled before Calculate, so the seven rows come from the calculator's
        // defaults alone.
        assertEquals(7, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Instalment titles are numbered from 1.
        assertEquals("EMI 1", ((TextView) first.itemView.findViewById(R.id.txt_title)).getText().toString());
    }
}
