/*
 * Click handler that splits the stored blood pressure string into its two readings and opens the
 * blood pressure screen with pressureType set to diastolic.
 */
package app.medical;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;

public class DiastolicClickListener implements View.OnClickListener {

    public final MedicalProfileFragment fragment;

    public DiastolicClickListener(MedicalProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            String bpData = fragment.medicalResponse.getBlood_pressure().getBp();
            // A value such as 120/80 gives systolic 120 and diastolic 80. Both readings are sent.
            String[] parts = bpData.split("/");
            String systolic = parts[0];
            String diastolic = parts[1];

            Intent intent = new Intent(fragment.requireContext(), BloodPressureActivity.class);
            intent.putExtra("pressureType", "diastolic");
            intent.putExtra("systolic_bp", systolic);
            intent.putExtra("diastolic_bp", diastolic);
            fragment.startActivity(intent);
        } catch (Exception exception) {
            // Any exception in the steps above is printed, and no screen opens.
            exception.printStackTrace();
        }
    }
}
