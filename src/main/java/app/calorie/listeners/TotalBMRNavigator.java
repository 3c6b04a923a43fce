/*
 * Click handler that opens CalorieOptionsActivity and passes TotalBMRActivity's bmrValue along.
 * The value goes in a Bundle under the "BMR" key and is added to the intent as extras.
 */
package app.calorie.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalorieOptionsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.TotalBMRActivity;

/**
 * Forwards the active BMR result into CalorieOptionsActivity for calorie goal selection.
 */
public class TotalBMRNavigator implements View.OnClickListener {
    public final TotalBMRActivity activity;

    public TotalBMRNavigator(TotalBMRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CalorieOptionsActivity.class);
        Bundle bundle = new Bundle();
        // Stored as a string, not a number, so the receiving screen has to read it with
        // getString("BMR") and parse it itself if it needs arithmetic.
        bundle.putString("BMR", activity.bmrValue);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
