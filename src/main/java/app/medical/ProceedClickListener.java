/*
 * Click handler for the proceed button that sends the user to the first medical section not yet
 * answered. It checks the flags in medicalResponse in a fixed order: obesity, then cholesterol,
 * then blood sugar. When all three are answered, it opens the blood pressure screen.
 */
package app.medical;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodSugarActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.CholesterolActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;

public class ProceedClickListener implements View.OnClickListener {

    public final MedicalProfileFragment fragment;

    public ProceedClickListener(MedicalProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // For example, with obesity answered and cholesterol not, the user goes to the cholesterol
        // screen with the total cholesterol extra. With obesity unanswered, the user goes to the
        // health profile screen, which receives height, weight and blood group.
        Boolean obesityAnswered = fragment.medicalResponse.getObesity().getAnswered();
        if (obesityAnswered.equals(Boolean.TRUE)) {
            Boolean cholesterolAnswered = fragment.medicalResponse.getCholesterol().getAnswered();
            if (cholesterolAnswered.equals(Boolean.TRUE)) {
                Boolean bloodSugarAnswered = fragment.medicalResponse.getBlood_sugar().getAnswered();
                if (bloodSugarAnswered.equals(Boolean.TRUE)) {
                    // Neither the blood pressure screen nor the blood sugar screen receives extras
                    // on this path.
                    Intent intent = new Intent(fragment.requireContext(), BloodPressureActivity.class);
                    fragment.startActivity(intent);
                } else {
                    Intent intent = new Intent(fragment.requireContext(), BloodSugarActivity.class);
                    fragment.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(fragment.requireContext(), CholesterolActivity.class);
                intent.putExtra("cholesterol", fragment.medicalResponse.getCholesterol().getTotal_cholesterol());
                fragment.startActivity(intent);
            }
        } else {
            MedicalProfileFragment.openHealthProfile(fragment);
        }
    }
}
