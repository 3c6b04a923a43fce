/*
 * Handles the OK button of a dialog raised from the test preview: it closes the dialog, then hands
 * the fragment to the hosting diagnostics activity for routing.
 */
package app.diagnostics.ui;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class DialogOkClickListener implements DialogInterface.OnClickListener {
        public final PreviewTestsFragment fragment;

        public DialogOkClickListener(PreviewTestsFragment previewTestsFragment) {
            this.fragment = previewTestsFragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The cast below requires the fragment to be attached to ScreenDiagnosticsActivity. An
            // empty amount string is passed.
            dialog.dismiss();

            ((ScreenDiagnosticsActivity) fragment.getActivity()).routeFragmentWithAmount(fragment, "");
        }
    }
