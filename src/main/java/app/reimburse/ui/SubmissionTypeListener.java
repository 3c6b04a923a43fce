/*
 * Handles a choice in a claim-type dialog. Item 0 opens the inpatient cashless submission screen
 * and item 1 the outpatient one. Both pass the fragment's className as "FROM" and set
 * ReimburseActivity.reimburseTag to "IPD" or "OPD"; any other index does nothing.
 */
package app.reimburse.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

public class SubmissionTypeListener implements DialogInterface.OnClickListener {
    public final IntimationFragment owner;

    public SubmissionTypeListener(IntimationFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Both branches start the same screen with the same extra; only the non-Domestic
                // branch cancels the dialog itself.
                if (owner.serverName.equalsIgnoreCase("Domestic")) {
                    Intent intent = new Intent(owner.getActivity(), NewCashLessSubmission.class);
                    intent.putExtra("FROM", owner.className);
                    owner.getActivity().startActivity(intent);
                    // The static tag is set after startActivity; the new screen is created later
                    // on the main thread, so it reads the value set here.
                    ReimburseActivity.reimburseTag = "IPD";
                }
                else {
                    Intent intent = new Intent(owner.getActivity(), NewCashLessSubmission.class);
                    intent.putExtra("FROM", owner.className);
                    owner.getActivity().startActivity(intent);
                    dialog.cancel();
                    ReimburseActivity.reimburseTag = "IPD";
                }
                break;
            case 1:

                Intent intent = new Intent(owner.getActivity(), NewCashLessSubmissionOPD.class);
                intent.putExtra("FROM", owner.className);
                owner.getActivity().startActivity(intent);
                dialog.cancel();
                ReimburseActivity.reimburseTag = "OPD";
                break;
        }


    }
}
