/*
 * Keeps the activity and chooser dialog from construction. Each click cancels the dialog first, so
 * it is not left showing and its cancel listener fires, then opens the image picker through a
 * static call.
 */
package app.cashless.listeners;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;

/**
 * Cancels the dialog, then opens the image picker from the given activity.
 */
public class FuelGalleryIconListener implements View.OnClickListener {
    public final FuelReimbursementActivity activity;
    public final Dialog dialog;

    public FuelGalleryIconListener(FuelReimbursementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        FuelReimbursementActivity.openImagePicker(activity);
    }
}
