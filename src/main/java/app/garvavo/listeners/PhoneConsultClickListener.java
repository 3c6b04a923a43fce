/*
 * On click, reads the consult_type_phone string resource and passes it to startConsultation on the
 * specialist activity. VideoConsultClickListener does the same with consult_type_video.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;

public class PhoneConsultClickListener implements View.OnClickListener {
    public final SpecialistGarvavo specialistActivity;

    public PhoneConsultClickListener(SpecialistGarvavo activity) {
        this.specialistActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String consultType = specialistActivity.getString(com.peltezo.vidalhealth.R.string.consult_type_phone);
        specialistActivity.startConsultation(consultType);
    }
}
