/*
 * Handles the proceed button on the test preview. An empty selection raises a non-cancelable
 * prompt whose OK button routes through DialogOkClickListener. Otherwise the selected tests are
 * saved as JSON in the login preferences and the flow advances.
 */
package app.diagnostics.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import app.claims.upload.EcardHelper;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.util.Objects;

public class ProceedClickListener implements View.OnClickListener {
        public final PreviewTestsFragment fragment;

        public ProceedClickListener(PreviewTestsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Only a non-null empty list shows the prompt. A null list takes the else branch and
            // is serialized as it stands.
            if (fragment.tests != null && fragment.tests.size() == 0) {
                Objects.requireNonNull(fragment);
                AlertDialog alertDialog = new AlertDialog.Builder(
                        fragment.getActivity(), R.style.AlertDialogCustom).create();
                alertDialog.setMessage("Please select test to proceed");
                alertDialog.setCancelable(false);
                try {
                    alertDialog.setTitle("");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This one-argument setButton form sets the positive button.
                alertDialog.setButton("Ok", new DialogOkClickListener(fragment));

                alertDialog.show();
                // The button exists only once the dialog is shown, so it is looked up and
                // recoloured after show().
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(fragment.getActivity().getResources().getColor(R.color.green_600));
            } else {
                Gson gson = new Gson();
                String testJson = gson.toJson(fragment.tests);
                EcardHelper.putPrefString(fragment.getActivity(), "login", CommonMethods.diagnosticsListKey, testJson);
                ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
            }
        }
    }
