package app.call.garvavo;

import android.app.AlertDialog;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCall;

/**
 * <p>Task to show an alert on the UI thread.</p>
 *
 */
public class AlertShowTask implements Runnable {
    public final AlertDialog dialog;

    public AlertShowTask(final VideoCall videoCall, final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Same behaviour as DialogShowTask. The dialog must be built before this runs.
        dialog.show();
    }
}
