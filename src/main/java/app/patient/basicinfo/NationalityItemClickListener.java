/*
 * Handles a tap in the nationality list. The value at the tapped position of the owner's
 * countryList is stored under "patient_nationality" on EditProfileActivity.activity. The owner's
 * refreshCountryAndType is then called and the dialog is cancelled.
 */
package app.patient.basicinfo;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;

import androidx.appcompat.app.AlertDialog;
public class NationalityItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;
    public final IdProofFragment owner;

    public NationalityItemClickListener(IdProofFragment idProofFragment, AlertDialog appDialog) {
        this.owner = idProofFragment;
        this.dialog = appDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Both the "India" branch and the fallthrough path run the same three steps in the same
        // order. Position i indexes owner.countryList, not the adapter's own list.
        if (this.owner.countryList.get(i).equals("India")) {
            CommonMethods.putActivityValue(EditProfileActivity.activity, "patient_nationality", this.owner.countryList.get(i));
            this.owner.refreshCountryAndType();
            // cancel() also triggers the dialog's cancel listener, which clears the owner's
            // loading flag.
            this.dialog.cancel();
            return;
        }
        CommonMethods.putActivityValue(EditProfileActivity.activity, "patient_nationality", this.owner.countryList.get(i));
        this.owner.refreshCountryAndType();
        this.dialog.cancel();
    }
}
