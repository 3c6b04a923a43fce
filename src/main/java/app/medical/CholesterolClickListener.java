/*
 * Click handler that opens the cholesterol screen. It passes two extras read from the fragment's
 * medicalResponse at click time: total cholesterol under cholesterol, and the blood sugar reading
 * under blood_sugar.
 */
package app.medical;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.CholesterolActivity;

public class CholesterolClickListener implements View.OnClickListener {

    public final MedicalProfileFragment fragment;

    public CholesterolClickListener(MedicalProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), CholesterolActivity.class);
        intent.putExtra("cholesterol", fragment.medicalResponse.getCholesterol().getTotal_cholesterol());
        intent.putExtra("blood_sugar", fragment.medicalResponse.getBlood_sugar().getBs());
        fragment.startActivity(intent);
    }
}
