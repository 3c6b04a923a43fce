/*
 * On click, reads the consult_type_video string resource and passes it to startConsultation on the
 * specialist activity, as the phone listener does with its own type.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;

public class VideoConsultClickListener implements View.OnClickListener {
    public final SpecialistGarvavo specialistActivity;

    public VideoConsultClickListener(SpecialistGarvavo activity) {
        this.specialistActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String consultType = specialistActivity.getString(com.peltezo.vidalhealth.R.string.consult_type_video);
        specialistActivity.startConsultation(consultType);
    }
}
