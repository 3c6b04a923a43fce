/*
 * When the user presses Enter or the IME Done or Next action in a field, clears the activity's
 * empty statuses and runs updateDiastolicStatus, plus updateBloodPressureStatus for Blood Pressure
 * records.
 */
package app.health.records;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;

public class EditorSaveListener implements TextView.OnEditorActionListener {

    public final AddHealthRecordActivity activity;

    public EditorSaveListener(AddHealthRecordActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for plain IME actions, so it is checked before its key code is read.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
            activity.clearEmptyStatuses();
            if(activity.recordType.equalsIgnoreCase("Blood Pressure")) {
                activity.updateDiastolicStatus();
                activity.updateBloodPressureStatus();
            } else {
                activity.updateDiastolicStatus();
            }
        }
        // Returning false leaves the action unconsumed, so default handling, such as moving focus
        // on Next, still happens.
        return false;
    }
}
