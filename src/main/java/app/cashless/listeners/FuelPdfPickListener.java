/*
 * Click handler for a button on a dialog over the fuel reimbursement screen. It cancels the dialog
 * and then opens the activity's PDF picker.
 */
package app.cashless.listeners;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;

public class FuelPdfPickListener implements View.OnClickListener {
    public final FuelReimbursementActivity activity;
    public final Dialog dialog;

    public FuelPdfPickListener(FuelReimbursementActivity fuelReimbursementActivity, Dialog dialog) {
        this.activity=fuelReimbursementActivity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View dialogView) {
        // The dialog is cancelled first so it is not left open behind the picker.
        dialog.cancel();
        FuelReimbursementActivity.openPdfPicker(activity);
    }
}
