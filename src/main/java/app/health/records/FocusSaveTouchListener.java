/*
 * Each touch on the view this is attached to replaces value3Input's focus listener. The new
 * listener waits until value3Input loses focus, then clears the empty statuses and runs
 * updateThirdValueStatus.
 */
package app.health.records;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;

public class FocusSaveTouchListener implements View.OnTouchListener {
    public final AddHealthRecordActivity activity;

    public FocusSaveTouchListener(AddHealthRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.value3Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    activity.clearEmptyStatuses();
                    activity.updateThirdValueStatus();
                }
            }
        });
        // Returning false lets the touch go on to normal handling, so the field still takes focus
        // and the cursor.
        return false;
    }
}
