/*
 * When the gallery option is tapped, closes the choice dialog and opens the fuel activity's image
 * picker.
 */
package app.cashless.listeners;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;

public class FuelGalleryTextListener implements View.OnClickListener {
    public final FuelReimbursementActivity activity;
    public final Dialog dialog;
    public FuelGalleryTextListener(FuelReimbursementActivity activity, Dialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled first, so it is already closed when the picker opens.
        dialog.cancel();
        FuelReimbursementActivity.openImagePicker(activity);
    }
}
