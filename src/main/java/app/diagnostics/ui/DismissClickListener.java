package app.diagnostics.ui;

import android.view.View;

import app.dialog.AppDialog;

/**
 * Closes the given dialog. The adapter argument is not kept.
 */
public class DismissClickListener implements View.OnClickListener {
        public final AppDialog dialog;

        public DismissClickListener(PreviewTestsFragment.TestPreviewAdapter testPreviewAdapter, AppDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
