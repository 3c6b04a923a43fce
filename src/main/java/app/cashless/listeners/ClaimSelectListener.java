/*
 * Reacts to a choice in a patient spinner whose first row is a placeholder, so each later row maps
 * to the claims entry one index lower. A real choice copies the member's sequence id, name and
 * relationship onto the screen, shows the filled-in markers and asks the screen to fetch that
 * member's submitted claims. The placeholder clears the name and hides the markers.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

import java.util.ArrayList;

public class ClaimSelectListener implements AdapterView.OnItemSelectedListener{

    public final NewCashLessSubmissionOPD_Temp screen;
    /**
     * Raw list of ClaimListResult objects; list index 0 matches spinner position 1.
     */
    public final ArrayList claims;

    public ClaimSelectListener(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPDTemp, ArrayList tempClaims){
        screen = newCashLessSubmissionOPDTemp;
        claims = tempClaims;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = parent.getSelectedItemPosition();
        // Position 0 is the placeholder row, so no claim is looked up.
        if (parent.getSelectedItemPosition() == 0) {
            screen.patientNameText.setText("");
            screen.policyLabel.setVisibility(View.GONE);
            screen.patientFilledIcon.setVisibility(View.GONE);
            screen.patientTitle.setTextColor(screen.getResources().getColor(R.color.black));
        } else {
            ClaimListResult claimData = new ClaimListResult();
            // Spinner position 3 reads claims index 2. The list must hold at least as many entries
            // as the spinner has non-placeholder rows, or get throws.
            claimData =(ClaimListResult) claims.get(selectedPosition -1);
            screen.memberSeqId = claimData.getMemSeqId();
            claimData.getPatentName();
            screen.enrollmentId = claimData.getMemName();
            screen.patientRelation=claimData.getRelationship();
            screen.patientNameText.setText(claimData.getMemName());
            screen.policyLabel.setVisibility(View.VISIBLE);
            screen.patientFilledIcon.setVisibility(View.VISIBLE);
            screen.patientTitle.setTextColor(screen.getResources().getColor(R.color.seleted_text_green));
            // Runs last so the fetch sees the memberSeqId set a few lines above.
            screen.fetchSubmittedClaims(screen.memberSeqId);



        }
    }

    /**
     * Hides the icon and resets the title colour, but leaves the name text and the policy label as
     * they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        screen.patientFilledIcon.setVisibility(View.GONE);
        screen.patientTitle.setTextColor(screen.getResources().getColor(R.color.black));
    }
}
