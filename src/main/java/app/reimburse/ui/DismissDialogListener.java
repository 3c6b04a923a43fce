/*
 * Closes the dialog stored most recently in the adapter's adapterHelper field; it serves as the
 * "no" button of the delete confirmation.
 */
package app.reimburse.ui;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    public final IntimationAdapter holder;

    public DismissDialogListener(IntimationAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapterHelper.dismiss();
    }
}
