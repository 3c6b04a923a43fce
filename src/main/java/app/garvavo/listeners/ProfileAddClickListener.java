/*
 * Lets the view it is attached to open the profile add activity's gender spinner, by calling
 * performClick on that spinner whenever the view is clicked.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;

public class ProfileAddClickListener implements View.OnClickListener {

    public final NewConsultationProfileAddGarvavo profileAddActivity;

    public ProfileAddClickListener(NewConsultationProfileAddGarvavo profileAddActivity) {
        this.profileAddActivity = profileAddActivity;
    }

    @Override
    public void onClick(View v) {
        profileAddActivity.genderSpinner.performClick();
    }
}
