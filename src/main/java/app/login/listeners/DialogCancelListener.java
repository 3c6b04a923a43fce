package app.login.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final RequiredUpdateProfileActivity activity;

    public DialogCancelListener(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Any cancel of the dialog, whatever the cause, resets isDoneClicked to false.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.isDoneClicked = Boolean.FALSE;
    }
}
