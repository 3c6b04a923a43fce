/*
 * Copies the member picked in a spinner into the OPD claim screen. The member's IDs, names and
 * relation go into the screen's fields. The document-upload area is shown or hidden by the
 * member's mandatory-document flag, and claims are then submitted for that member's sequence ID.
 * The spinner position indexes straight into the claim list passed in, so both must list the same
 * members in the same order.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

import java.util.ArrayList;

/* Applies the selected member to the OPD claim form. */
public class ClaimMemberSelectionListener implements AdapterView.OnItemSelectedListener {
    public final NewCashLessSubmissionOPD opd;
    public final ArrayList claimList;

    public ClaimMemberSelectionListener(NewCashLessSubmissionOPD opd, ArrayList claimList) {
        this.opd = opd;
        this.claimList = claimList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = parent.getSelectedItemPosition();
        new ClaimListResult();
        // The list is raw, so this cast is unchecked. A position beyond the list's end throws.
        ClaimListResult claim = (ClaimListResult) claimList.get(selectedPosition);

        opd.memberSeqId = claim.getMemSeqId();
        opd.claimantName = claim.getPatentName();
        opd.enrollmentNumber = claim.getMemName();
        opd.patientRelation = claim.getRelationship();
        opd.patientNameText.setText(claim.getMemName());

        // The sum-insured text is refreshed only for group E0002, compared ignoring case; other
        // groups keep what was shown before. groupId must be non-null here.
        if (opd.groupId.equalsIgnoreCase("E0002")) {
            opd.opdAmountText.setText(claim.getOpdAvailSuminsured());
        }

        opd.submitFlag = claim.getClaimDocMandatoryYN();
        // Only a flag of N, in either case, hides the upload layout and shows both submit buttons.
        // A null, empty or any other flag shows the upload layout and leaves the buttons as they
        // were.
        if (opd.submitFlag != null && !opd.submitFlag.isEmpty()) {
            if (opd.submitFlag.equalsIgnoreCase("N")) {
                opd.finalSubmitDisableBtn.setVisibility(View.VISIBLE);
                opd.finalSubmitBtn.setVisibility(View.VISIBLE);
                opd.uploadLayout.setVisibility(View.GONE);
            } else {
                opd.uploadLayout.setVisibility(View.VISIBLE);
            }
        } else {
            opd.uploadLayout.setVisibility(View.VISIBLE);
        }

        opd.policyText.setVisibility(View.VISIBLE);
        opd.patientFilledIcon.setVisibility(View.VISIBLE);
        CommonUtils.setOpdTextColor(opd, R.color.seleted_text_green, opd.patientParText);
        // Runs after memberSeqId is assigned, so it uses the newly chosen member.
        opd.submitClaims(opd.memberSeqId);

        // Every group except H0001 and H0004, compared ignoring case, gets its member details
        // refreshed.
        if (!opd.groupId.equalsIgnoreCase("H0001") && !opd.groupId.equalsIgnoreCase("H0004")) {
            opd.refreshMemberDetails();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clearing the selection only resets the marker icon and label colour. The member fields
        // set earlier stay in place.
        opd.patientFilledIcon.setVisibility(View.GONE);
        CommonUtils.setOpdTextColor(opd, R.color.black, opd.patientParText);
    }
}
