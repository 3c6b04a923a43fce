/*
 * Starts a text consultation on the specialist screen by passing the consult_type_text string
 * resource to startConsultation, so the type value comes from resources and not from this class.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;

public class SpecialistTextTypeListener implements View.OnClickListener {

    public final SpecialistGarvavo specialistActivity;

    public SpecialistTextTypeListener(SpecialistGarvavo specialistActivity) {
        this.specialistActivity = specialistActivity;
    }

    @Override
    public void onClick(View v) {
        specialistActivity.startConsultation(specialistActivity.getString(R.string.consult_type_text));
    }
}
