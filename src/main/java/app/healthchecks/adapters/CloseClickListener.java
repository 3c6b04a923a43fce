/*
 * Tapping any view wired with this listener finishes the activity stored in ChildItemAdapter; the
 * adapter reference is kept only to reach that activity.
 */
package app.healthchecks.adapters;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final ChildItemAdapter adapter;

    public CloseClickListener(ChildItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
            public void onClick(View view) {
                adapter.activity.finish();
            }
}
