/*
 * Click handler for the height field that opens the health profile screen through
 * MedicalProfileFragment.openHealthProfile, passing the current response values.
 */
package app.medical;

import android.view.View;

public class HeightFieldClickListener implements View.OnClickListener {

    public final MedicalProfileFragment fragment;

    public HeightFieldClickListener(MedicalProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MedicalProfileFragment.openHealthProfile(fragment);
    }
}
