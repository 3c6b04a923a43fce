/*
 * Each touch replaces value1Input's focus listener and leaves the touch itself unconsumed. When
 * value1Input then loses focus, the new listener clears the activity's empty statuses and runs
 * updateSystolicStatus or updateBloodPressureStatus.
 */
package app.health.records;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;

public class SecondFieldFocusListener implements View.OnTouchListener {
    public final AddHealthRecordActivity activity;
    public SecondFieldFocusListener(AddHealthRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.value1Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    activity.clearEmptyStatuses();
                    if(activity.recordType.equalsIgnoreCase("Blood Pressure")) {
                        // For Blood Pressure, systolic status runs only when value1 has trimmed
                        // text and value2 is blank, for example 120 with an empty value2;
                        // otherwise blood pressure status runs. Other types always run
                        // updateSystolicStatus.
                        if (activity.value1Input.getText().toString().trim().length() != 0 && activity.value2Input.getText().toString().trim().length() == 0) {
                            activity.updateSystolicStatus();
                        } else {
                            activity.updateBloodPressureStatus();
                        }
                    } else {
                        activity.updateSystolicStatus();
                    }
                }
            }
        });
        return false;
    }
}
