/*
 * Handles a pick in the patient-selection dialog's list. It stores the chosen patient's slug as
 * the ACTIVE_PATIENT preference, closes the dialog, refreshes the host's header and then opens
 * HomeScreenActivity.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.util.AppUtils;
import androidx.appcompat.app.AlertDialog;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.ArrayList;

public class HomePatientClickListener implements AdapterView.OnItemClickListener {
    public final HomeActivity2 host;
    public final ArrayList patients;
    public final AlertDialog dialog;
    public HomePatientClickListener(HomeActivity2 host, ArrayList patients, AlertDialog dialog) {
        this.host = host;
        this.patients = patients;
        this.dialog = dialog;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes patients directly, so the list must be in the same order as
        // the dialog's rows. Every element must be a PatientModel, or the cast throws.
        AppUtils.savePreference("ACTIVE_PATIENT", ((PatientModel) this.patients.get(position)).patient_slug);
        this.dialog.dismiss();
        this.host.updateHeader();
        Intent intent = new Intent(this.host, HomeScreenActivity.class);
        this.host.startActivity(intent);
    }
}
