/*
 * Click handler that finishes the owning ParentPackageAdapter's activity; that adapter attaches it
 * to each row's date layout.
 */
package app.healthchecks.adapters;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final ParentPackageAdapter owner;

    public DismissClickListener(ParentPackageAdapter adapter) {
        owner=adapter;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
