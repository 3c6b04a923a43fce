/*
 * Item click handler that cancels the popup dialog it was built with, whichever row is tapped. The
 * host activity is accepted but not kept, and the tapped row's position is not read.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

import androidx.appcompat.app.AlertDialog;

public class PolicyPopupItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;

    public PolicyPopupItemClickListener(NewEcardActivity newEcardActivity, AlertDialog popupDialog) {
        this.dialog = popupDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.dialog.cancel();
    }
}
