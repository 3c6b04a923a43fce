package app.call.garvavo;

import android.app.AlertDialog;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;

/**
 * <p>Task to show an alert on the UI thread.</p>
 *
 */
public class NewAlertShowTask implements Runnable {
    public final AlertDialog dialog;

    public NewAlertShowTask(final VideoCallNew videoCall, final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Same behaviour as NewDialogShowTask. The dialog must be built before this runs.
        dialog.show();
    }
}
