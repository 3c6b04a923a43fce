/*
 * Click handler for the weight field that opens the health profile screen through
 * MedicalProfileFragment.openHealthProfile, passing the current response values.
 */
package app.medical;

import android.view.View;

public class WeightFieldClickListener implements View.OnClickListener {

    public final MedicalProfileFragment fragment;

    public WeightFieldClickListener(MedicalProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MedicalProfileFragment.openHealthProfile(fragment);
    }
}
