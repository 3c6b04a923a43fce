/*
 * On each click, builds and shows a new themed dialog over CalorieOptionsActivity that holds the
 * calorie count chart layout on a grey background.
 */
package app.calorie.listeners;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalorieOptionsActivity;
import com.peltezo.vidalhealth.R;

public class CalorieChartDialogListener implements View.OnClickListener {
    public final CalorieOptionsActivity activity;

    public CalorieChartDialogListener(CalorieOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(this.activity, R.style.MyDialogTheme);
        // Requested before setContentView, since window features must be set before content is
        // added.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.activity_calorie_count_chart);
        dialog.getWindow().setBackgroundDrawableResource(R.color.light_grey_tpa_home);
        dialog.show();
    }
}
