package app.patient.basicinfo;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;

/**
 * Stores the tapped nationality, then refreshes the owner before closing the dialog.
 */
public class NationalityItemClickListener implements AdapterView.OnItemClickListener {
    public final b.b.c.h_2 dialog;
    public final IdProofFragment owner;

    public NationalityItemClickListener(IdProofFragment idProofFragment, b.b.c.h_2 appDialog) {
        this.owner = idProofFragment;
        this.dialog = appDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Both the "India" branch and the other branch store the value, call
        // refreshCountryAndType, and cancel.
        if (((String) this.owner.countryList.get(i)).equals("India")) {
            CommonMethods.putActivityValue(EditProfileActivity.activity, "patient_nationality", (String) this.owner.countryList.get(i));
            this.owner.refreshCountryAndType();
            this.dialog.cancel();
            return;
        }
        CommonMethods.putActivityValue(EditProfileActivity.activity, "patient_nationality", (String) this.owner.countryList.get(i));
        this.owner.refreshCountryAndType();
        this.dialog.cancel();
    }
}
