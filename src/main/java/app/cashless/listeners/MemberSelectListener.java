/*
 * Spinner listener for choosing the patient on the NewCashLessSubmission screen. It copies the
 * selected member's id, names and relationship into the activity's fields. It shows the final
 * submit buttons and hides the upload layout only when documents are not mandatory, then marks the
 * patient header green. It ends by calling submission.submitClaims with the member's sequence id.
 * Clearing the selection hides the filled icon and returns the header to black.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

import java.util.ArrayList;

import app.text.CommonUtils;

public class MemberSelectListener implements AdapterView.OnItemSelectedListener {
    public final NewCashLessSubmission submission;
    public final ArrayList memberList;

    public MemberSelectListener(NewCashLessSubmission newCashLessSubmission, ArrayList memberList) {
        this.submission = newCashLessSubmission;
        this.memberList = memberList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = parent.getSelectedItemPosition();

        ClaimListResult selectedMember = new ClaimListResult();
        // The spinner position indexes memberList directly, with no placeholder row, so the list
        // must match the spinner's items one to one.
        selectedMember = (ClaimListResult) memberList.get(selectedPosition);
        submission.memberSeqId = selectedMember.getMemSeqId();
        submission.claimantName = selectedMember.getPatentName();
        submission.enrollmentId = selectedMember.getMemName();
        submission.patientRelation = selectedMember.getRelationship();

        submission.patientNameText.setText(selectedMember.getMemName());
        submission.documentRequiredFlag = selectedMember.getClaimDocMandatoryYN();
        // The comparison ignores case, so "n" also counts as not mandatory; null, empty or "Y"
        // keep uploadLayout visible and leave the submit buttons as they were.
        if (submission.documentRequiredFlag != null && !submission.documentRequiredFlag.isEmpty()) {
            if (submission.documentRequiredFlag.equalsIgnoreCase("N")) {
                submission.finalSubmitDisableButton.setVisibility(View.VISIBLE);
                submission.finalSubmitButton.setVisibility(View.VISIBLE);
                submission.uploadLayout.setVisibility(View.GONE);
            } else {
                submission.uploadLayout.setVisibility(View.VISIBLE);
            }
        } else {
            submission.uploadLayout.setVisibility(View.VISIBLE);
        }
        submission.policyLabel.setVisibility(View.VISIBLE);
        submission.patientFilledIcon.setVisibility(View.VISIBLE);
        CommonUtils.setSubmissionTextColor(submission, R.color.seleted_text_green, submission.patientHeader);


        // submitClaims runs last, after all fields and views reflect the newly chosen member.
        String memberSeqId = submission.memberSeqId;
        submission.submitClaims(memberSeqId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        submission.patientFilledIcon.setVisibility(View.GONE);
        CommonUtils.setSubmissionTextColor(submission, R.color.black, submission.patientHeader);
    }
}
