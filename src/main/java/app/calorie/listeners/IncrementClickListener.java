/*
 * Raises the count in counts[0] by one on each click and shows it in countText, with no upper
 * bound.
 */
package app.calorie.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CircularProgressActivity;

public class IncrementClickListener implements View.OnClickListener {
    public final CircularProgressActivity activity;
    public final int[] counts;

    public IncrementClickListener(CircularProgressActivity activity, int[] counts) {
        this.activity = activity;
        this.counts = counts;
    }

    @Override
    public void onClick(View view) {
        counts[0]++;
        activity.countText.setText(Integer.toString(counts[0]));
        // The count is now at least 2, so this undoes the disable that DecrementClickListener sets
        // at 1.
        activity.decrementImage.setEnabled(true);
    }
}
