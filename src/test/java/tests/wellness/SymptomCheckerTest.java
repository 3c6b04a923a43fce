/*
 * A Robolectric test of the symptom checker, followed from the greeting screen to the list of
 * possible conditions. Each step opens the next screen through W.next, and each list is laid out
 * before its rows are read. The tests search with "fev", pick a symptom by its row or by its add
 * icon, and answer the symptom's question and three general questions. They enter age and gender,
 * then open one possible condition. Both tests sign in the same slug, and W.signIn resets the app
 * state first.
 */
package tests.wellness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.AddSymptomActivity;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.GeneralQuestionsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.PossibleConditionsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.SelectedSymptomActivity;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.StartActivity;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.SymptomQuestionsActivity;
import com.peltezo.vidalhealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the symptom checker, from the greeting to the possible conditions. */
@RunWith(RobolectricTestRunner.class)
public class SymptomCheckerTest {

    /**
     * Ticks the first child of the group, which must be a RadioButton or the cast throws.
     */
    static void check(RadioGroup group) {
        ((RadioButton) group.getChildAt(0)).setChecked(true);
    }

    @Test
    public void symptomsQuestionsAndPossibleConditions() throws Exception {
        W.signIn("wel-symptoms");
        // dashboardTitles is a static list, cleared before the start screen is built so the test
        // begins with it empty.
        HealthToolDashBoard.dashboardTitles.clear();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The name comes from the full_name that W.signIn writes into the local patient row.
        assertEquals("Hello Meera Iyer", W.text(start.getWindow().getDecorView(), R.id.txt_name));
        start.findViewById(R.id.btn_start).performClick();
        AddSymptomActivity add = W.next(start, AddSymptomActivity.class);

        ((EditText) add.findViewById(R.id.ed_search)).setText("fev");
        RecyclerView found = add.findViewById(R.id.recycler_search);
        // Typing "fev" searches; the wait ends once two symptoms are listed, with Typhoid Fever
        // second.
        W.waitFor("the symptoms found", () -> found.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView has no child rows, and getChildAt
        // would return null.
        W.laidOut(found);
        assertEquals("Typhoid Fever", W.text(found.getChildAt(1), R.id.txt_symptome_name));
        // Clicking the first row picks "Fever".
        found.getChildAt(0).performClick();
        // the picked symptom shows as a chip, and Next is enabled
        RecyclerView chips = W.laidOut(add.findViewById(R.id.flex_box_recycler_view));
        assertEquals("Fever", W.text(chips.getChildAt(0), R.id.txt_symptom));
        assertTrue(add.findViewById(R.id.btn_next).isEnabled());

        SelectedSymptomActivity selected = W.next(add, SelectedSymptomActivity.class);
        assertEquals("Fever", W.text(selected.getWindow().getDecorView(), R.id.txt_symptom));
        selected.findViewById(R.id.btn_next).performClick();
        SymptomQuestionsActivity questions = W.next(selected, SymptomQuestionsActivity.class);
        // The add button stays disabled until an option of the symptom's question is ticked.
        assertFalse(questions.addButton.isEnabled());
        ((RadioButton) questions.findViewById(R.id.radio_option2)).setChecked(true);
        assertTrue(questions.addButton.isEnabled());
        questions.addButton.performClick();

        GeneralQuestionsActivity general = W.next(questions, GeneralQuestionsActivity.class);
        // Each of the three general questions gets its first option.
        check(general.findViewById(R.id.radio_grp_ans));
        check(general.findViewById(R.id.radio_grp_ans2));
        check(general.findViewById(R.id.radio_grp_ans3));
        general.ageInput.setText("34");
        // Age alone leaves Next disabled; it turns on only once gender is also filled.
        assertFalse(general.nextButton.isEnabled());
        general.genderInput.setText("Female");
        assertTrue(general.nextButton.isEnabled());
        general.nextButton.performClick();

        PossibleConditionsActivity conditions = W.next(general, PossibleConditionsActivity.class);
        RecyclerView list = W.laidOut(conditions.findViewById(R.id.recycler_possible_conditions));
        // Four conditions are listed; the second is Common Cold at "30%".
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Common Cold", W.text(list.getChildAt(1), R.id.txt_symptom_name));
        assertEquals("30%", W.text(list.getChildAt(1), R.id.txt_percentage));
        // Clicking a condition opens SelectedSymptomActivity again, this time showing the
        // condition's name.
        list.getChildAt(1).performClick();
        SelectedSymptomActivity condition = W.next(conditions, SelectedSymptomActivity.class);
        assertEquals("Common Cold", W.text(condition.getWindow().getDecorView(), R.id.txt_symptom));
    }

    @Test
    public void theAddIconOfAFoundSymptomPicksIt() throws Exception {
        W.signIn("wel-symptoms");
        HealthToolDashBoard.dashboardTitles.clear();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        AddSymptomActivity add = W.next(start, AddSymptomActivity.class);
        ((EditText) add.findViewById(R.id.ed_search)).setText("fev");
        RecyclerView found = add.findViewById(R.id.recycler_search);
        W.waitFor("the symptoms found", () -> found.getAdapter().getItemCount() == 2);
        W.laidOut(found);

        // Pressing the second row's add icon, not the row itself, picks Typhoid Fever, leaving
        // exactly one chip.
        found.getChildAt(1).findViewById(R.id.img_btn_add_symptom).performClick();
        RecyclerView chips = W.laidOut(add.findViewById(R.id.flex_box_recycler_view));
        assertEquals(1, chips.getAdapter().getItemCount());
        assertEquals("Typhoid Fever", W.text(chips.getChildAt(0), R.id.txt_symptom));
    }
}
