/*
 * Lets the back key cancel the profile dialog, and clears the activity's isDoneClicked flag when
 * it does.
 */
package app.login.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    private final RequiredUpdateProfileActivity activity;
    private final androidx.appcompat.app.AlertDialog dialog;

    public DialogBackKeyListener(RequiredUpdateProfileActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on an uncancelled key-up handles each press once. Returning true consumes
        // the press, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            this.dialog.cancel();
            activity.isDoneClicked = Boolean.FALSE;
            return true;
        }
        return false;
    }
}
