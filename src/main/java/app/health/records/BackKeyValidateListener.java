/*
 * When the back key arrives before the IME, clears the activity's empty statuses. Only when
 * sourceMode is add does it also choose between updateBloodPressureStatus and
 * updateSystolicStatus, going by the record type and the first two inputs.
 */
package app.health.records;

import android.view.KeyEvent;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.ChatEditText;

public class BackKeyValidateListener implements ChatEditText.KeyImeChangeListener {
    public final AddHealthRecordActivity activity;
    public BackKeyValidateListener(AddHealthRecordActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPreImeKey(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            activity.clearEmptyStatuses();
            // In any other mode, such as edit, only the statuses are cleared.
            if (activity.sourceMode.equalsIgnoreCase("add")) {
                if(activity.recordType.equalsIgnoreCase("Blood Pressure")) {
                    // Systolic status runs only when value1 has text and value2 is blank after
                    // trimming. For example, 120 with an empty value2 gives updateSystolicStatus,
                    // while 120 and 80, or an empty value1, gives updateBloodPressureStatus.
                    if (activity.value1Input.getText().toString().trim().length() == 0 || activity.value2Input.getText().toString().trim().length() != 0) {
                        activity.updateBloodPressureStatus();
                    } else {
                        activity.updateSystolicStatus();
                    }
                } else {
                    activity.updateSystolicStatus();
                }
            }
        }
    }
}
