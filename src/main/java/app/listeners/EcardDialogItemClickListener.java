/*
 * Closes the given alert dialog when any item in its list is tapped. The tapped position and id
 * are not used, and only the dialog reference is kept.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;
import androidx.appcompat.app.AlertDialog;

public class EcardDialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;

    public EcardDialogItemClickListener(SingleEcardActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dialog.cancel();
    }
}
