/*
 * Closes the policy dialog when any row is tapped; the chosen position is not read here.
 * Cancelling also runs the dialog's cancel listener, which clears pendingFlag.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

public class PolicyItemClickListener implements AdapterView.OnItemClickListener {
    public final CashlessFragment fragment;

    public PolicyItemClickListener(CashlessFragment cashlessFragment){
        fragment = cashlessFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        fragment.policyDialog.cancel();

    }
}
