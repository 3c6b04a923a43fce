/*
 * Tapping any view wired with this listener finishes the activity held by the given
 * ChildItemAdapter, whichever row was tapped.
 */
package app.healthchecks.adapters;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final ChildItemAdapter adapter;

    public CancelClickListener(ChildItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.finish();
    }
}
