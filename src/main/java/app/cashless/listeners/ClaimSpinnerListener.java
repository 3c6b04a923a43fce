/*
 * Keeps the intimation activity's patient fields in step with a claim spinner whose first entry is
 * a placeholder. Picking the placeholder clears the patient name, hides the policy view and the
 * filled icon, and resets the label colour to black. Picking a real entry copies that claim's
 * member data into the activity, marks the patient section as filled, and calls
 * fetchSubmittedClaims for that member.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResult;

import java.util.ArrayList;

public class ClaimSpinnerListener implements AdapterView.OnItemSelectedListener {
        public final CashLessIntimationActivity activity;
        /**
         * Raw list of ClaimListResult items in the same order as the spinner's real entries, which
         * come after the placeholder; each element is cast when it is read.
         */
        public final ArrayList claims;

        public ClaimSpinnerListener(CashLessIntimationActivity activity, ArrayList claimList) {
            this.activity = activity;
            this.claims = claimList;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is always the placeholder entry.
            int selectedItemPosition = parent.getSelectedItemPosition();
            if (parent.getSelectedItemPosition() == 0) {
                activity.patientName.setText("");
                activity.policyTv.setVisibility(View.GONE);
                activity.patientFilledIcon.setVisibility(View.GONE);
                CommonUtils.setCashlessTextColor(activity,R.color.black,activity.patientParTv);
            } else {
                // the first spinner entry is a placeholder, so the list is offset by one
                ClaimListResult result = new ClaimListResult();
                // Spinner position 3 reads claims index 2, so the list must have at least as many
                // items as the spinner has real entries.
                result = (ClaimListResult) claims.get(selectedItemPosition - 1);
                activity.memberSeqId = result.getMemSeqId();
                result.getPatentName();

                // enrollmentNbr gets the member name, which is the same value shown in
                // patientName.
                activity.enrollmentNbr = result.getMemName();
                activity.patientName.setText(result.getMemName());
                activity.policyTv.setVisibility(View.VISIBLE);
                activity.patientFilledIcon.setVisibility(View.VISIBLE);
                CommonUtils.setCashlessTextColor(activity,R.color.seleted_text_green,activity.patientParTv);
                // Must run after memberSeqId is set, because the new value is what gets passed in.
                activity.fetchSubmittedClaims(activity.memberSeqId);



            }

        }

        /**
         * Unlike picking the placeholder, this leaves patientName and policyTv as they are; only
         * the icon and the label colour are reset.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            activity.patientFilledIcon.setVisibility(View.GONE);
            CommonUtils.setCashlessTextColor(activity,R.color.black,activity.patientParTv);
        }
    }
