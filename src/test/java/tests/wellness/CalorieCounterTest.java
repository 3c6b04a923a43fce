/*
 * Robolectric tests walk the calorie counter. They fill the BMR form through its pickers, show the
 * daily calories with tips, and move on to the options screen. From there they search foods,
 * choose servings and reach the day's target with its meal tabs. filledForm is shared setup that
 * returns a completed BMR form. One test changes a static start value of the height dialog and
 * resets it in a finally block, because the other tests read the same JVM-wide field.
 */
package tests.wellness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.AddFoodActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalorieOptionsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalorieStartActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CircularProgressActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.EditFoodActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.FoodItemsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.TargetCalorieActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.TotalBMRActivity;
import com.peltezo.vidalhealth.R;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 2: the calorie counter, from the BMR form to the food search, servings and the day's target. */
@RunWith(RobolectricTestRunner.class)
public class CalorieCounterTest {

    /** The form filled as a member does: pickers for gender, birth date, height, weight and activity. */
    static CalculateBMRActivity filledForm() throws Exception {
        // The form is reached through the start screen's button, as a member opens it, rather than
        // being built directly.
        CalorieStartActivity start = Robolectric.buildActivity(CalorieStartActivity.class).setup().get();
        start.findViewById(R.id.btn_calculate_bmr).performClick();
        CalculateBMRActivity form = W.next(start, CalculateBMRActivity.class);
        W.tap(form.genderInput);
        ListView genders = ShadowDialog.getLatestDialog().findViewById(R.id.common_list_lv);
        // Row 1 of the gender list is chosen; the test below expects it to read Female.
        genders.performItemClick(genders.getAdapter().getView(1, null, genders), 1, 1);
        form.dobInput.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in updateDate, so 0 is January and the field is expected to read
        // 15-01-1994.
        date.updateDate(1994, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work, so the date chosen in the dialog lands in the form
        // before the next picker opens.
        ShadowLooper.idleMainLooper();
        W.tap(form.heightInput);
        // Continue is pressed without moving the scale, so the dialog's starting value is taken;
        // the test expects 5'5", and likewise 60.0 kg for the weight below.
        ShadowDialog.getLatestDialog().findViewById(R.id.continueBtn).performClick();
        W.tap(form.weightInput);
        ShadowDialog.getLatestDialog().findViewById(R.id.continueBtn).performClick();
        W.tap(form.activityInput);
        ListView levels = ShadowDialog.getLatestDialog().findViewById(R.id.common_list_lv);
        // Row 2 of the activity list is chosen, expected to read Moderately Active.
        levels.performItemClick(levels.getAdapter().getView(2, null, levels), 2, 2);
        return form;
    }

    @Test
    public void theFormGivesTheDailyCaloriesWithTipsAndTheOptions() throws Exception {
        W.signIn("wel-calorie");
        CalculateBMRActivity form = filledForm();
        assertEquals("Female", form.genderInput.getText().toString());
        assertEquals("15-01-1994", form.dobInput.getText().toString());
        assertEquals("5'5\"", form.heightInput.getText().toString());
        assertEquals("60.0 kg", form.weightInput.getText().toString());
        assertEquals("Moderately Active", form.activityInput.getText().toString());
        // With every picker filled, the calculate button is expected to be enabled.
        assertTrue(form.calculateButton.isEnabled());

        form.calculateButton.performClick();

        // Harris-Benedict for a woman of 60 kg, 165.1 cm, moderately active
        int age = Period.between(LocalDate.of(1994, 1, 15), LocalDate.now()).getYears();
        // 5'5" is 65 inches, or 165.1 cm, and 1.55 is the moderately active multiplier; the age
        // comes from today's date, so the expected figure changes each year once the birthday
        // passes.
        long calories = Math.round((655.1 + 9.563 * 60 + 1.850 * 165.1 - 4.676 * age) * 1.55);
        TotalBMRActivity total = W.next(form, TotalBMRActivity.class);
        assertEquals(calories + " cal/day", W.text(total.getWindow().getDecorView(), R.id.txt_bmr));
        LinearLayout tips = total.findViewById(R.id.linear_content);
        // The first child of the first tip row is the TIP heading.
        assertEquals("TIP", ((TextView) ((LinearLayout) tips.getChildAt(0)).getChildAt(0)).getText().toString());
        total.findViewById(R.id.btn_ok).performClick();
        CalorieOptionsActivity options = W.next(total, CalorieOptionsActivity.class);
        // The options screen repeats the same daily figure.
        assertEquals(calories + " cal/day", W.text(options.getWindow().getDecorView(), R.id.txt_bmr));

        // editing the BMR starts from what was entered
        options.findViewById(R.id.lay_edit_bmr).performClick();
        // Reopening the form from the options screen must show the values entered earlier.
        CalculateBMRActivity edit = W.next(options, CalculateBMRActivity.class);
        assertEquals("Female", edit.genderInput.getText().toString());
        assertEquals("60.0 kg", edit.weightInput.getText().toString());
    }

    @Test
    public void calculateWaitsForAllSixFields() throws Exception {
        W.signIn("wel-calorie-empty");
        CalorieStartActivity start = Robolectric.buildActivity(CalorieStartActivity.class).setup().get();
        start.findViewById(R.id.btn_calculate_bmr).performClick();
        CalculateBMRActivity form = W.next(start, CalculateBMRActivity.class);
        ((EditText) form.findViewById(R.id.ed_gender)).setText("Male");
        ((EditText) form.findViewById(R.id.ed_weight)).setText("70.0 kg");

        // Only gender and weight have text, so calculate must stay disabled.
        assertFalse(((Button) form.findViewById(R.id.btn_calculate)).isEnabled());
    }

    @Test
    public void aHeightOfTenInchesOpensAgainAsTenInches() throws Exception {
        W.signIn("wel-calorie-height");
        CalorieStartActivity start = Robolectric.buildActivity(CalorieStartActivity.class).setup().get();
        start.findViewById(R.id.btn_calculate_bmr).performClick();
        CalculateBMRActivity form = W.next(start, CalculateBMRActivity.class);
        // try/finally is used because the picker changes a static start value that outlives this
        // test.
        try {
            W.tap(form.heightInput);
            Dialog picker = ShadowDialog.getLatestDialog();
            // The inches scale is spun to 10 before continuing, so 5 feet and 10 inches are
            // expected to read 5'10".
            MedicalProfileTest.spin(picker.findViewById(R.id.my_scale_inches), 10);
            picker.findViewById(R.id.continueBtn).performClick();
            assertEquals("5'10\"", form.heightInput.getText().toString());

            W.tap(form.heightInput);
            Dialog again = ShadowDialog.getLatestDialog();
            // Reopening the picker must start it at 5'10", with its inches scale at 10.
            assertEquals("5'10\"", W.text(again.getWindow().getDecorView(), R.id.selectedValTxt));
            assertEquals(10, ((NumberPicker) again.findViewById(R.id.my_scale_inches)).getValue());
        } finally {
            // the dialog's start is a static field, which the other tests expect at its default
            CalculateBMRActivity.heightFeetInches = 5.5f;
        }
    }

    @Test
    public void foundFoodGoesToServingsAndTheDaysTargetWithMealTabs() throws Exception {
        W.signIn("wel-food");
        CalorieOptionsActivity options = Robolectric.buildActivity(CalorieOptionsActivity.class,
                new android.content.Intent().putExtra("BMR", "2000")).setup().get();
        options.findViewById(R.id.lay_food_items).performClick();
        FoodItemsActivity foods = W.next(options, FoodItemsActivity.class);

        ((EditText) foods.findViewById(R.id.ed_search)).setText("apple");
        RecyclerView list = foods.findViewById(R.id.recycler_food_items);
        // The search completes asynchronously, so the test polls until the list holds the two
        // results expected for apple.
        W.waitFor("the foods found", () -> list.getAdapter().getItemCount() == 2);
        W.laidOut(list);
        assertEquals("apple, raw", W.text(list.getChildAt(0), R.id.txt_name));
        // fat 0.17 g x 9, carbohydrate 13.81 g x 4, protein 0.26 g x 4, each cut to whole calories
        assertEquals("57 Cal", W.text(list.getChildAt(0), R.id.txt_calorie));

        list.getChildAt(0).performClick();
        CircularProgressActivity servings = W.next(foods, CircularProgressActivity.class);
        servings.findViewById(R.id.img_increment).performClick();
        servings.findViewById(R.id.img_increment).performClick();
        servings.findViewById(R.id.img_decrement).performClick();
        // Two increments and one decrement end at 2, so the count starts at 1.
        assertEquals("2", W.text(servings.getWindow().getDecorView(), R.id.txt_count));
        servings.findViewById(R.id.btn_done).performClick();
        TargetCalorieActivity target = W.next(servings, TargetCalorieActivity.class);
        // The tabs are polled for because the target screen may not have built them yet when it
        // first opens.
        W.waitFor("the meal tabs", () -> target.findViewById(R.id.sliding_tabs) != null);
        TabLayout tabs = target.findViewById(R.id.sliding_tabs);
        // Four meal tabs, from BREAKFAST at position 0 to DINNER at position 3.
        assertEquals(4, tabs.getTabCount());
        assertEquals("BREAKFAST", W.text(tabs.getTabAt(0).getCustomView(), R.id.tab_title));
        assertEquals("DINNER", W.text(tabs.getTabAt(3).getCustomView(), R.id.tab_title));

        // the search is kept as a recent one, which Add Food lists
        target.findViewById(R.id.btn_add_food).performClick();
        AddFoodActivity add = W.next(target, AddFoodActivity.class);
        add.findViewById(R.id.txt_show_foods).performClick();
        // Waits until the recent-foods list has an adapter holding one item, the apple searched
        // above.
        W.waitFor("the recent foods", () -> add.foodList.getAdapter() != null && add.foodList.getAdapter().getItemCount() == 1);
        W.laidOut(add.foodList);
        assertEquals("apple, raw", W.text(add.foodList.getChildAt(0), R.id.txt_symptom));

        target.findViewById(R.id.btn_edit_food).performClick();
        EditFoodActivity edit = W.next(target, EditFoodActivity.class);
        edit.findViewById(R.id.btn_done).performClick();
        TargetCalorieActivity back = W.next(edit, TargetCalorieActivity.class);
        // Leaving the editor with done returns to a target screen that reports 0 food items.
        assertEquals("0 food items", W.text(back.getWindow().getDecorView(), R.id.txt_food_items));
    }
}
