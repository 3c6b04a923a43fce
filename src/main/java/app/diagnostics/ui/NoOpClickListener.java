/*
 * Click listener that ignores every click; its constructor accepts a view holder and discards it.
 */
package app.diagnostics.ui;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(PreviewTestsFragment.TestPreviewAdapter.TestPreviewViewHolder testPreviewViewHolder) {
    }

    @Override
    public void onClick(View v) {
    }
}
