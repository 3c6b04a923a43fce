package app.login.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    private final RequiredUpdateProfileActivity activity;
    private final b.b.c.h_2 dialog;

    public DialogBackKeyListener(RequiredUpdateProfileActivity activity, b.b.c.h_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only when the back key is released and the press was not cancelled, so one press
        // cancels once. The down event and other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            this.dialog.cancel();
            activity.unusedFlagCopy = Boolean.FALSE;
            // Returning true consumes the key, so default back handling does not also run.
            return true;
        }
        return false;
    }
}
