/*
 * Starts a video consultation from the specialist screen by passing the video consult-type string
 * resource to the activity's startConsultation.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;

public class VideoConsultClickListener2 implements View.OnClickListener {
    public final SpecialistGarvavo activity;

    public VideoConsultClickListener2(SpecialistGarvavo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startConsultation(activity.getString(R.string.consult_type_video));
    }
}
