/*
 * Starts CalculateBMRActivity from CalorieOptionsActivity with the extra "from" set to "editbmr",
 * which the opened screen can read to tell this entry apart from other ones.
 */
package app.calorie.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalorieOptionsActivity;

public class EditBmrClickListener implements View.OnClickListener {
    public final CalorieOptionsActivity activity;

    public EditBmrClickListener(CalorieOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, CalculateBMRActivity.class);
        intent.putExtra("from", "editbmr");
        this.activity.startActivity(intent);
    }
}
