/*
 * Expands or collapses one ongoing-claim row by flipping the adapter's isEnabled flag and showing
 * or hiding the holder's twoLayout and separatorText.
 */
package app.reimburse.ui;

import android.view.View;

public class OngoingExpandToggleListener implements View.OnClickListener {
    private final OngoingClaimsAdapter parent;
    private final OngoingClaimsAdapter.OngoingClaimViewHolder holder;

    public OngoingExpandToggleListener(
            OngoingClaimsAdapter parent,
            OngoingClaimsAdapter.OngoingClaimViewHolder holder
    ) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The flag is kept on the adapter, so all rows share it: after row A is expanded, a tap on
        // row B sets it false and hides B's views.
        if (this.parent.isEnabled) {
            this.parent.isEnabled = false;
            this.holder.twoLayout.setVisibility(View.GONE);
            this.holder.separatorText.setVisibility(View.GONE);
        } else {
            this.parent.isEnabled = true;
            this.holder.twoLayout.setVisibility(View.VISIBLE);
            this.holder.separatorText.setVisibility(View.VISIBLE);
        }
    }
}
