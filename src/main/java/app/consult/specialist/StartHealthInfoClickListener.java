/*
 * Starts the new-consultation health info screen from the empty health info message, after setting
 * the shared ConsultationFlow.isSelected flag to true.
 */
package app.consult.specialist;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationHealthInfoNew;

import app.call.session.ConsultationFlow;

public class StartHealthInfoClickListener implements View.OnClickListener {
    public final HealthInfoFragment fragment;

    public StartHealthInfoClickListener(HealthInfoFragment healthInfoFragment) {
        this.fragment = healthInfoFragment;
    }

    @Override
    public void onClick(View v) {
        ConsultationFlow.isSelected = true;
        Intent intenthealthinfo = new Intent(fragment.getActivity(), NewConsultationHealthInfoNew.class);
        // setFlags overwrites any flags already on the intent rather than adding to them, leaving
        // only the new-task flag.
        intenthealthinfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intenthealthinfo);
    }
}
