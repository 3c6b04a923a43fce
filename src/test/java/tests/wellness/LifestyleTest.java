/*
 * Robolectric tests of the lifestyle quizzes and the tab that counts their answers. Each test
 * calls W.signIn with its own slug, which resets the app state and stores a session for that
 * patient. The test then opens a quiz from the tab or builds it directly, ticks radio buttons and
 * presses Next. It reads back what the test server keeps under "lifestyle" for that slug and
 * compares the stored answer codes. The first test also hosts a fresh tab and checks the "n/m are
 * answered" counts.
 */
package tests.wellness;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import app.lifestyle.LifestyleTabFragment;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.AlcoholActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.DepressionActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.StressActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the lifestyle profile's quizzes, and the lifestyle tab that counts the answers. */
@RunWith(RobolectricTestRunner.class)
public class LifestyleTest {

    @Test
    public void eatingHabitsAndStressAnswersAreSavedAndCounted() throws Exception {
        // The returned slug keys both the session and the server record that W.kept reads later.
        String slug = W.signIn("wel-lifestyle");
        // the profile's Lifestyle tab opens the quiz
        LifestyleTabFragment tab = new LifestyleTabFragment();
        FragmentActivity tabHost = W.host(tab);
        // The condition reads the fragment's response field, so the tab must have its saved
        // answers before the arrow is clicked.
        W.waitFor("the saved answers", () -> tab.response.getHealthy_eating() != null);
        tabHost.findViewById(R.id.arrowEatingHabits).performClick();
        // W.next builds the screen the tab host started from that start's intent, so whatever the
        // tab put in the intent reaches the quiz.
        EatingHabitsActivity eating = W.next(tabHost, EatingHabitsActivity.class);
        ((RadioButton) eating.findViewById(R.id.radio_threeServing)).setChecked(true);
        ((RadioButton) eating.findViewById(R.id.radio_fourVegServing)).setChecked(true);
        // Next is pressed after choosing three fruit and four vegetable servings.
        eating.findViewById(R.id.imgNext).performClick();
        W.next(eating, AlcoholActivity.class);
        // The servings are kept as strings: radio_threeServing gives "3" and radio_fourVegServing
        // gives "4".
        JSONObject kept = W.kept("lifestyle", slug).getJSONObject("healthy_eating");
        assertEquals("3", kept.getString("eating_fruit"));
        assertEquals("4", kept.getString("eating_veg"));

        // Built without the tab's intent, so the stress quiz starts with no saved answers.
        StressActivity stress = Robolectric.buildActivity(StressActivity.class).setup().get();
        AdapterViewFlipper pages = stress.findViewById(R.id.adapterViewFlipper);
        // One answer per page, in page order. The checks below pin two of them: radio_never on
        // page one is kept as "1", and radio_fairlyOften on page five is kept as "4".
        int[] answers = {R.id.radio_never, R.id.radio_sometimes, R.id.radio_veryOften, R.id.radio_almostNever, R.id.radio_fairlyOften};
        for (int answer : answers) {
            // The flipper shows a different page after each Next, so the current page is looked up
            // again on every pass.
            View page = pages.getCurrentView();
            ((RadioButton) page.findViewById(answer)).setChecked(true);
            page.findViewById(R.id.imgNext).performClick();
        }
        // Next on the fifth page leaves the stress quiz for the depression quiz.
        W.next(stress, DepressionActivity.class);
        JSONObject stressKept = W.kept("lifestyle", slug).getJSONObject("stress");
        assertEquals("1", stressKept.getString("question1"));
        assertEquals("4", stressKept.getString("question5"));

        // A new fragment in a new host reads the counts again. Stress shows 5/5 after the loop,
        // eating habits shows 2/2 for fruit and vegetables, and depression shows 0/5 because this
        // slug answered none.
        FragmentActivity host = W.host(new LifestyleTabFragment());
        W.waitFor("the answers counted", () -> "5/5 are answered".equals(W.text(host.getWindow().getDecorView(), R.id.et_stress)));
        assertEquals("2/2 are answered", W.text(host.getWindow().getDecorView(), R.id.et_txt_eatingHabits));
        assertEquals("0/5 are answered", W.text(host.getWindow().getDecorView(), R.id.et_depression));
    }

    @Test
    public void eatingHabitsWithoutAFruitServingAsksForIt() throws Exception {
        W.signIn("wel-lifestyle-empty");
        EatingHabitsActivity eating = Robolectric.buildActivity(EatingHabitsActivity.class).setup().get();
        ((RadioButton) eating.findViewById(R.id.radio_twoVegServing)).setChecked(true);
        // Only the vegetable serving is chosen, so Next is refused and a dialog names the missing
        // fruit serving.
        eating.findViewById(R.id.imgNext).performClick();

        assertEquals("Please select fruit serving", W.dialogMessage());
    }

    @Test
    public void veryOftenOnEveryDepressionPageIsSubmitted() throws Exception {
        String slug = W.signIn("wel-lifestyle-often");
        DepressionActivity depression = Robolectric.buildActivity(DepressionActivity.class).setup().get();
        AdapterViewFlipper pages = depression.findViewById(R.id.adapterViewFlipper);
        // All five pages get radio_veryOften, which the depression quiz keeps as "5".
        for (int i = 0; i < 5; i++) {
            View page = pages.getCurrentView();
            ((RadioButton) page.findViewById(R.id.radio_veryOften)).setChecked(true);
            page.findViewById(R.id.imgNext).performClick();
        }
        // Depression is the last quiz, so success is the activity finishing rather than a next
        // screen opening.
        W.waitFor("the answers sent", depression::isFinishing);
        assertEquals("5", W.kept("lifestyle", slug).getJSONObject("depression").getString("question5"));
    }

    @Test
    public void aSavedStressAnswerChangedBeforeGoingBackIsSubmittedChanged() throws Exception {
        String slug = W.signIn("wel-lifestyle-change");
        Intent saved = new Intent(RuntimeEnvironment.getApplication(), StressActivity.class);
        for (int i = 1; i <= 5; i++) {
            // Every question arrives as already answered with "1", as saved answers passed in.
            saved.putExtra("question" + i, "1");
        }
        StressActivity stress = Robolectric.buildActivity(StressActivity.class, saved).setup().get();
        AdapterViewFlipper pages = stress.findViewById(R.id.adapterViewFlipper);
        ((RadioButton) pages.getCurrentView().findViewById(R.id.radio_sometimes)).setChecked(true);
        // Page one is changed to radio_sometimes, then Next and Previous return to page one. The
        // five Nexts that follow walk pages one to five and submit, so pages two to five keep
        // their saved "1".
        pages.getCurrentView().findViewById(R.id.imgNext).performClick();
        pages.getCurrentView().findViewById(R.id.imgPrevious).performClick();
        for (int i = 0; i < 5; i++) {
            pages.getCurrentView().findViewById(R.id.imgNext).performClick();
        }
        W.next(stress, DepressionActivity.class);
        // "3" is radio_sometimes. The change made before going back survived instead of the saved
        // "1".
        assertEquals("3", W.kept("lifestyle", slug).getJSONObject("stress").getString("question1"));
    }
}
