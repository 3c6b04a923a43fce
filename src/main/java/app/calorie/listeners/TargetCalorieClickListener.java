/*
 * Starts TargetCalorieActivity from CalorieOptionsActivity on click, using a plain intent with no
 * extras; the activity serves only as the intent's context and the launcher.
 */
package app.calorie.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalorieOptionsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.TargetCalorieActivity;

public class TargetCalorieClickListener implements View.OnClickListener {
    public final CalorieOptionsActivity activity;

    public TargetCalorieClickListener(CalorieOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, TargetCalorieActivity.class);
        this.activity.startActivity(intent);
    }
}
