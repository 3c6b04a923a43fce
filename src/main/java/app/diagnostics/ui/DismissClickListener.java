/*
 * Closes a given AlertDialog when the view it is set on is clicked. Of its constructor arguments
 * it holds only the dialog, so it needs no other state.
 */
package app.diagnostics.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissClickListener implements View.OnClickListener {
        public final AlertDialog dialog;

        public DismissClickListener(PreviewTestsFragment.TestPreviewAdapter testPreviewAdapter, AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
