/*
 * Click handler that opens the blood sugar screen and passes it the blood sugar reading currently
 * held in the fragment's shared medicalResponse, under the extra key blood_sugar.
 */
package app.medical;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodSugarActivity;

public class BloodSugarClickListener implements View.OnClickListener {

    public final MedicalProfileFragment fragment;

    public BloodSugarClickListener(MedicalProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), BloodSugarActivity.class);
        intent.putExtra("blood_sugar", fragment.medicalResponse.getBlood_sugar().getBs());
        fragment.startActivity(intent);
    }
}
