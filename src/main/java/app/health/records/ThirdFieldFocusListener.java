/*
 * Each touch replaces value2Input's focus listener. When value2Input then loses focus, empty
 * statuses are cleared and updateDiastolicStatus runs, followed by updateBloodPressureStatus for
 * Blood Pressure records.
 */
package app.health.records;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;

public class ThirdFieldFocusListener implements View.OnTouchListener {
    public final AddHealthRecordActivity activity;

    public ThirdFieldFocusListener(AddHealthRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Setting the listener again on each touch replaces the previous one rather than adding
        // another, so only one runs per focus loss.
        activity.value2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    activity.clearEmptyStatuses();
                    if(activity.recordType.equalsIgnoreCase("Blood Pressure")) {
                        activity.updateDiastolicStatus();
                        activity.updateBloodPressureStatus();
                    } else {
                        activity.updateDiastolicStatus();
                    }
                }
            }
        });
        // Returning false lets the touch continue, so the field still gains focus.
        return false;
    }
}
