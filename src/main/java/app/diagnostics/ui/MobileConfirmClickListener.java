/*
 * Submits the mobile number step. The trimmed text of the fragment's field is validated. Only a
 * valid number is stored under mobile and moves the activity to the next step; an invalid one
 * stores nothing and leaves the user on this screen.
 */
package app.diagnostics.ui;

import android.view.View;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class MobileConfirmClickListener implements View.OnClickListener {

    public final MobileNumberFragment fragment;

    public MobileConfirmClickListener(MobileNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String mobile = CommonUtils.trimmedText(fragment.mobileEditText);

        if (InputValidator.validateMobile(fragment.getActivity(), mobile)) {
            CommonMethods.putActivityValue(fragment.getActivity(), "mobile", mobile);
            ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
        }
    }
}
