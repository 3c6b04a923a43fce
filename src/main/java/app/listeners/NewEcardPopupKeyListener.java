package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

import b.b.c.h_2;

public class NewEcardPopupKeyListener implements DialogInterface.OnKeyListener {
    public final h_2 dialog;

    public final NewEcardActivity activity;

    public NewEcardPopupKeyListener(NewEcardActivity newEcardActivity, h_2 popupDialog) {
        this.activity = newEcardActivity;
        this.dialog = popupDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Only react to the back key being released
        if (i != 4 || keyEvent.getAction() != 1 || keyEvent.isCanceled()) {
            return false;
        }
        // Clearing isLoaded lets the popup open again. Returning true consumes the key, so the
        // default back handling does not also run.
        this.dialog.cancel();
        this.activity.isLoaded = false;
        return true;
    }
}
