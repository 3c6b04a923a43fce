/*
 * Click handler that only makes the activity's sub-limit layout visible; it never hides the layout
 * again.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

public class BfhlShowClickListener implements View.OnClickListener {
    public final BFHLActivity activity;
    public BfhlShowClickListener(BFHLActivity activity){ this.activity = activity; }
    @Override public void onClick(View view) { activity.subLimitLayout.setVisibility(View.VISIBLE); }
}
