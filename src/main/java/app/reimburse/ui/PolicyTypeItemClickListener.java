package app.reimburse.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the policy types popup when an item is picked.
 */
public class PolicyTypeItemClickListener implements AdapterView.OnItemClickListener {
    private final ClaimTabsFragment fragment;

    public PolicyTypeItemClickListener(ClaimTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // cancel() runs the cancel listener, which clears isReady so the popup can open again.
        fragment.dialog.cancel();
    }
}
