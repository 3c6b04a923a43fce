/*
 * Click handler that dismisses the dialog passed to it at construction; the upload picker dialog
 * uses it for its back button.
 */
package app.cashless.listeners;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(FuelReimbursementActivity fuelReimbursementActivity, Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
