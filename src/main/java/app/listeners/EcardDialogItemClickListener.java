package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;
import b.b.c.h_2;

/**
 * Cancels the dialog on any item click. The activity argument is not kept.
 */
public class EcardDialogItemClickListener implements AdapterView.OnItemClickListener {
    public final h_2 dialog;

    public EcardDialogItemClickListener(SingleEcardActivity activity, h_2 dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dialog.cancel();
    }
}
