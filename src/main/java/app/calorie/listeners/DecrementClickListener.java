/*
 * Lowers the count shown in CircularProgressActivity.countText, with a floor of 1. The value lives
 * in counts[0], an array owned by the caller, so the change is seen outside this object.
 */
package app.calorie.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CircularProgressActivity;

public class DecrementClickListener implements View.OnClickListener {
    public final CircularProgressActivity activity;
    public final int[] counts;

    public DecrementClickListener(CircularProgressActivity activity, int[] counts) {
        this.activity = activity;
        this.counts = counts;
    }

    @Override
    public void onClick(View view) {
        // The floor is checked on the displayed text, not on counts[0]; starting from 3, two
        // clicks show 2 and then 1, and a third click disables the button and leaves the count at
        // 1.
        if (activity.countText.getText().toString().equalsIgnoreCase("1")) {
            activity.decrementImage.setEnabled(false);
        } else {
            activity.decrementImage.setEnabled(true);
            counts[0]--;
            activity.countText.setText(Integer.toString(counts[0]));
        }
    }
}
