package app.ui.appointment;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final BookingNavigator owner;
    public final Dialog dialog;

    public DialogDismissListener(BookingNavigator o, Dialog d) {
        owner = o;
        dialog = d;
    }

    /**
     * Cancels the dialog before opening the camera through the owning BookingNavigator.
     */
    @Override
    public void onClick(View v) {
        this.dialog.cancel();
        this.owner.openCamera();
    }
}
