package app.call.garvavo;

import android.app.AlertDialog;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCall;

/**
 * <p>Task to show a dialog on the UI thread.</p>
 *
 */
public class DialogShowTask implements Runnable {
    public final AlertDialog dialog;

    public DialogShowTask(final VideoCall videoCall, final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The dialog must be fully built before this runs, because it is only shown here.
        dialog.show();
    }
}
