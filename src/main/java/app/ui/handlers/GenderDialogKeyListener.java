package app.ui.handlers;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;

import b.b.c.h_2;

public class GenderDialogKeyListener implements DialogInterface.OnKeyListener {
    public final AdditionDataActivity activity;
    public final h_2 dialog;

    public GenderDialogKeyListener(AdditionDataActivity activity, h_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && !event.isCanceled()) {
            dialog.cancel();
            activity.flag = false;
            return true;
        }
        return false;
    }
}
