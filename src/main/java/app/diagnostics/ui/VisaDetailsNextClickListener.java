/*
 * Handles the visa details next button. It trims the visa type, number and place of issue and
 * checks each with InputValidator.validateNotEmpty in that order. Only when all three pass does it
 * store them as activity values and advance the diagnostics activity.
 */
package app.diagnostics.ui;

import android.view.View;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

// Visa details next button
public class VisaDetailsNextClickListener implements View.OnClickListener
{
    public final VisaDetailsFragment visaFragment;

    public VisaDetailsNextClickListener(VisaDetailsFragment visaFragment)
    {
        this.visaFragment = visaFragment;
    }

    @Override
    public void onClick(View view)
    {
        String visaType = CommonUtils.trimmedText(visaFragment.visaTypeField);
        String visaNumber = CommonUtils.trimmedText(visaFragment.visaNumberField);
        String issuePlace = CommonUtils.trimmedText(visaFragment.placeOfIssueField);

        // The nested checks stop at the first field that fails, so later fields are not checked
        // until the earlier ones pass.
        if (InputValidator.validateNotEmpty(visaFragment.getActivity(), visaType, "Visa type"))
        {
            if (InputValidator.validateNotEmpty(visaFragment.getActivity(), visaNumber, "Visa Number"))
            {
                if (InputValidator.validateNotEmpty(visaFragment.getActivity(), issuePlace, "Place of issue"))
                {
                    // The values are stored in a different order from the checks (place before
                    // number); this has no effect, because all three are written before
                    // goToNextStep runs.
                    CommonMethods.putActivityValue(visaFragment.getActivity(), "visa_type", visaType);
                    CommonMethods.putActivityValue(visaFragment.getActivity(), "visa_issue_place", issuePlace);
                    CommonMethods.putActivityValue(visaFragment.getActivity(), "visa_number", visaNumber);
                    ((ScreenDiagnosticsActivity)visaFragment.getActivity()).goToNextStep(visaFragment,"false");
                }
            }
        }
    }
}
