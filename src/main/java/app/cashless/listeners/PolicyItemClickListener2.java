/*
 * Closes the fragment's policy dialog when any row of its list is tapped; which row was tapped is
 * not read.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

public class PolicyItemClickListener2 implements AdapterView.OnItemClickListener {
    public final CashlessFragment fragment;

    public PolicyItemClickListener2(CashlessFragment cashlessFragment)
    {
        fragment = cashlessFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.policyDialog.cancel();
    }
}
