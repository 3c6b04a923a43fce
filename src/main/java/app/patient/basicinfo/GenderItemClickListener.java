/*
 * Handles a tap in the gender list dialog. The row position indexes Constants.GENDERS; that text
 * is shown in the owner's genderText and stored under "patient_gender" on the owner's activity.
 * The dialog is then cancelled.
 */
package app.patient.basicinfo;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import androidx.appcompat.app.AlertDialog;
public class GenderItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;
    public final BasicInfoFragment owner;

    public GenderItemClickListener(BasicInfoFragment fragment, AlertDialog appDialog) {
        this.owner = fragment;
        this.dialog = appDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Row position i must line up with Constants.GENDERS order, e.g. row 0 maps to
        // GENDERS.get(0).
        this.owner.genderText.setText(Constants.GENDERS.get(i));
        CommonMethods.putActivityValue(this.owner.getActivity(), "patient_gender", Constants.GENDERS.get(i));
        this.dialog.cancel();
    }
}
