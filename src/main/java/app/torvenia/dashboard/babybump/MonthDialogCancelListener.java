/*
 * Click handler for a SelectedMonthActivity dialog button: it cancels the dialog, then asks the
 * activity to open the gallery.
 */
package app.torvenia.dashboard.babybump;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Activity.SelectedMonthActivity;

public class MonthDialogCancelListener implements View.OnClickListener {
    public final SelectedMonthActivity activity;
    public final Dialog dialog;
    public MonthDialogCancelListener(SelectedMonthActivity act, Dialog dialog){
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before openGallery runs, so it is dismissed whatever that call
        // does.
        dialog.cancel();
        activity.openGallery();
    }
}
