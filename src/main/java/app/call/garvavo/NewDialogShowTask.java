package app.call.garvavo;

import android.app.AlertDialog;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;

/**
 * <p>Task to show a dialog on the UI thread.</p>
 *
 */
public class NewDialogShowTask implements Runnable {
    public final AlertDialog dialog;

    public NewDialogShowTask(final VideoCallNew videoCall, final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The dialog must be fully built before this runs, because it is only shown here.
        dialog.show();
    }
}
