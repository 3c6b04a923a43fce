/*
 * When the back key arrives before the IME, clears the activity's empty statuses and then runs
 * updateDiastolicStatus. For Blood Pressure records it also runs updateBloodPressureStatus
 * afterward.
 */
package app.health.records;

import android.view.KeyEvent;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.ChatEditText;

public class BackKeySaveListener implements ChatEditText.KeyImeChangeListener {
    public final AddHealthRecordActivity activity;
    public BackKeySaveListener(AddHealthRecordActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPreImeKey(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            activity.clearEmptyStatuses();
            // The record type is matched ignoring case; every other type, or any differently
            // spelled one, gets only updateDiastolicStatus.
            if(activity.recordType.equalsIgnoreCase("Blood Pressure")) {
                activity.updateDiastolicStatus();
                activity.updateBloodPressureStatus();
            } else {
                activity.updateDiastolicStatus();
            }
        }
    }
}
