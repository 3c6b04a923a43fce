/*
 * Starts CalculateBMRActivity from CalorieStartActivity on click, with a plain intent that carries
 * no "from" extra, unlike the path in EditBmrClickListener.
 */
package app.calorie.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalorieStartActivity;

public class CalculateBmrClickListener implements View.OnClickListener {
    public final CalorieStartActivity activity;

    public CalculateBmrClickListener(CalorieStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, CalculateBMRActivity.class);
        this.activity.startActivity(intent);
    }
}
