/*
 * Handles a tap in the ID type list dialog. The label is set to Constants.ID_TYPES at the tapped
 * position, and the owning IdProofFragment is reset. The choice is stored under "id_type" on
 * EditProfileActivity.activity, then the dialog is cancelled.
 */
package app.patient.basicinfo;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import androidx.appcompat.app.AlertDialog;
public class IdTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;
    public final IdProofFragment owner;

    public IdTypeItemClickListener(IdProofFragment obj, AlertDialog appDialog) {
        this.owner = obj;
        this.dialog = appDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.owner.proofTypeText.setText(Constants.ID_TYPES.get(i));
        // reset() runs after the label is set and before the value is stored, so it happens on
        // every selection, including choosing the current type again.
        this.owner.reset();
        CommonMethods.putActivityValue(EditProfileActivity.activity, "id_type", Constants.ID_TYPES.get(i));
        this.dialog.cancel();
    }
}
