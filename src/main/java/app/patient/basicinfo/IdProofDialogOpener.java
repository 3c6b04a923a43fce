/*
 * Click handler on IdProofFragment that opens a list dialog of the types in
 * Constants.ID_PROOF_TYPES. A picked item is passed to IdTypeItemClickListener. The owner's
 * loading flag is set while the dialog is up, and IdProofCancelListener clears it on cancel.
 */
package app.patient.basicinfo;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.profile.StringListAdapter;


import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

import androidx.appcompat.app.AlertDialog;
/*
Opens the ID proof type picker, only while no picker is open and the country is India.
 */
public class IdProofDialogOpener implements View.OnClickListener
{
    public final IdProofFragment owner;

    public IdProofDialogOpener(IdProofFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.loading)
        {
            return;
        }
        // The country text must equal India exactly, with matching case. Any other text, including
        // empty, does nothing and leaves loading unchanged.
        if (owner.countryText.getText().toString().equals("India"))
        {
            // Set before the dialog is built, so a repeated click returns at the check above.
            owner.loading = Boolean.TRUE;
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
            View dialogView = owner.getActivity().getLayoutInflater().inflate(R.layout.secondary_card_dialog, null);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            ListView commonListView = dialogView.findViewById(R.id.common_list_lv);
            TextView titleText = dialogView.findViewById(R.id.title_tv);
            titleText.setText("SELECT ID PROOF");
            commonListView.setAdapter(new StringListAdapter(owner.getContext(), Constants.ID_PROOF_TYPES));
            commonListView.setOnItemClickListener(new IdTypeItemClickListener(owner, dialog));
            dialog.setCancelable(true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.show();
            // Width is 320 dp converted to pixels, and the height wraps the list content.
            dialog.getWindow().setLayout(CommonMethods.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setOnKeyListener(new SecondaryDialogKeyListener(owner, dialog));
            // Cancelling by back key, outside touch or item handling all reach this listener, so
            // loading is cleared on each of them.
            dialog.setOnCancelListener(new IdProofCancelListener(owner));
        }
    }
}
