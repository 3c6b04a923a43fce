/*
 * Applies a benefit picked from a list dialog to the cashless submission screen. It stores the
 * benefit's id as vCode, shows its label, marks the choice green, hides the chooser and sets two
 * flags. The index which reads the parallel lists benefitIds, benefitChoices, benefitFlags and
 * docFlags, so all four must match in order and length.
 */
package app.cashless.listeners;

import android.content.DialogInterface;
import android.view.View;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class SubmissionItemSelectListener implements DialogInterface.OnClickListener {
    public final NewCashLessSubmission submission;

    public SubmissionItemSelectListener(NewCashLessSubmission newCashLessSubmission) {
        this.submission = newCashLessSubmission;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        submission.vCode = submission.benefitIds.get(which);
        submission.benefitText.setText(submission.benefitChoices.get(which));

        CommonUtils.setSubmissionTextColor(this.submission, R.color.seleted_text_green, this.submission.chooseBenefitText);
        this.submission.chooseBenefitIcon.setVisibility(View.VISIBLE);
        this.submission.chooseBenefitLayout.setVisibility(View.GONE);

        // Only an exact, case-sensitive "Y" flags the benefit; any other value clears the flag.
        if(this.submission.benefitFlags.get(which).equals("Y")) {
            this.submission.isBenefitFlagged = true;
        } else {
            this.submission.isBenefitFlagged = false;
        }

        // A "Y" means a document upload is needed: the upload section replaces the document input
        // section and isUploadRequired is set. Any other value reverses both.
        if(this.submission.docFlags.get(which).equals("Y")) {
            this.submission.uploadDocInputLayout.setVisibility(View.GONE);
            this.submission.uploadLayout.setVisibility(View.VISIBLE);
            this.submission.isUploadRequired = true;
        } else {
            this.submission.uploadDocInputLayout.setVisibility(View.VISIBLE);
            this.submission.uploadLayout.setVisibility(View.GONE);
            this.submission.isUploadRequired = false;
        }
    }
}
