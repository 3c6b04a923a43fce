/*
 * Handles the choice made in the IPD/OPD claim type dialog that ReimburseOngoingFragment shows.
 * Item 0 opens the IPD submission screen and item 1 the OPD one. Each closes the dialog and
 * records the chosen type in the static ReimburseActivity.reimburseTag, where later screens can
 * read it.
 */
package app.reimburse.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

public class ClaimTypeDialogListener implements DialogInterface.OnClickListener {
  public final ReimburseOngoingFragment fragment;

  public ClaimTypeDialogListener(ReimburseOngoingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is the index in the dialog's item array {"IPD", "OPD"}; any other value matches no
    // case and nothing happens.
    switch (which) {
      case 0:
        Intent intent = new Intent(fragment.getActivity(), NewCashLessSubmission.class);
        fragment.getActivity().startActivity(intent);
        dialog.cancel();
        ReimburseActivity.reimburseTag = "IPD";
        break;

      case 1:
        Intent intent2 = new Intent(fragment.getActivity(), NewCashLessSubmissionOPD.class);
        fragment.getActivity().startActivity(intent2);
        dialog.cancel();
        ReimburseActivity.reimburseTag = "OPD";
        break;

    }

  }
}
