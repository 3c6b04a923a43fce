/*
 * Handles a tap on the PDF icon inside a dialog. It cancels the dialog, then calls the activity's
 * static openPdfPicker, so the dialog is already closing when the picker is asked for.
 */
package app.cashless.listeners;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;

public class FuelPdfIconListener implements View.OnClickListener {
    public final FuelReimbursementActivity activity;
    public final Dialog dialog;

    public FuelPdfIconListener(FuelReimbursementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
        FuelReimbursementActivity.openPdfPicker(activity);
    }
}
