/*
 * Click handler that finishes the owning ParentPackageAdapter's activity; that adapter attaches it
 * to each row's add-member button.
 */
package app.healthchecks.adapters;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {
    public final ParentPackageAdapter owner;

    public FinishClickListener(ParentPackageAdapter adapter) {
        owner=adapter;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
