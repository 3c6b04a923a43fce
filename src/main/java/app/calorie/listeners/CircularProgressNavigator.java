/*
 * Click handler on the circular progress screen that starts TargetCalorieActivity with a plain
 * explicit intent: it adds no extras and no flags, and it does not finish the current activity.
 */
package app.calorie.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CircularProgressActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.TargetCalorieActivity;

/**
 * Opens TargetCalorieActivity from the circular progress screen.
 */
public class CircularProgressNavigator implements View.OnClickListener {
    /**
     * Used both as the intent's context and as the caller of startActivity.
     */
    public final CircularProgressActivity activity;

    public CircularProgressNavigator(CircularProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TargetCalorieActivity.class);
        activity.startActivity(intent);
    }
}
