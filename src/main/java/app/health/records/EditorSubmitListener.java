/*
 * Handles Enter or the IME Done or Next action by clearing the activity's empty statuses and then
 * running either updateSystolicStatus or updateBloodPressureStatus.
 */
package app.health.records;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;

public class EditorSubmitListener implements TextView.OnEditorActionListener {
    public final AddHealthRecordActivity activity;

    public EditorSubmitListener(AddHealthRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
            activity.clearEmptyStatuses();
            if (activity.recordType.equalsIgnoreCase("Blood Pressure")) {
                // For Blood Pressure, systolic status runs only when value1 has trimmed text and
                // value2 is blank, for example 130 with an empty value2; any other mix gives blood
                // pressure status. Other types always run updateSystolicStatus.
                if (activity.value1Input.getText().toString().trim().length() == 0 || activity.value2Input.getText().toString().trim().length() != 0) {
                    activity.updateBloodPressureStatus();
                } else {
                        activity.updateSystolicStatus();
                }
            } else {
                activity.updateSystolicStatus();
            }
        }
        // Not consuming the action keeps the platform's default focus and keyboard handling.
        return false;
    }
}
