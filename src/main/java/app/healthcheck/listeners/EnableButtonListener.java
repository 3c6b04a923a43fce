/*
 * Makes the details screen's submit button usable on click: it enables the button, swaps in the
 * active background drawable and shows the bottom layout that HideViewListener hides.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;
import com.peltezo.vidalhealth.R;

public class EnableButtonListener implements View.OnClickListener {
    public final AppointmentDetails details;

    public EnableButtonListener(AppointmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        details.submitButton.setEnabled(true);
        details.submitButton.setBackground(details.getResources().getDrawable(R.drawable.catbg_login));
        details.bottomLayout.setVisibility(View.VISIBLE);
    }
}
