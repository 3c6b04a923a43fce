package app.core.common.base.health.records;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;

/**
 * Keyboard action on the third value field: Enter, Done or Next clears the statuses and checks
 * the third value.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
    public final AddHealthRecordActivity activity;

    public EditorActionListener(AddHealthRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
            activity.clearEmptyStatuses();
            activity.updateThirdValueStatus();
        }
        // false keeps the default Done and Next handling.
        return false;
    }
}
