/*
 * When the back key reaches a ChatEditText before the IME handles it, clears the activity's empty
 * statuses and then runs updateThirdValueStatus.
 */
package app.health.records;

import android.view.KeyEvent;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.ChatEditText;

public class BackKeyResetListener implements ChatEditText.KeyImeChangeListener {
    public final AddHealthRecordActivity activity;

    public BackKeyResetListener(AddHealthRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPreImeKey(int keyCode, KeyEvent event) {

        // Only the event's key code is checked, not its action, so both press and release events
        // trigger the updates.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            activity.clearEmptyStatuses();
            activity.updateThirdValueStatus();
        }
    }
}
