package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

import b.b.c.h_2;

/**
 * Closes the popup when any row is clicked. The clicked position is not used here.
 */
public class PolicyPopupItemClickListener implements AdapterView.OnItemClickListener {
    public final h_2 dialog;

    public PolicyPopupItemClickListener(NewEcardActivity newEcardActivity, h_2 popupDialog) {
        this.dialog = popupDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.dialog.cancel();
    }
}
