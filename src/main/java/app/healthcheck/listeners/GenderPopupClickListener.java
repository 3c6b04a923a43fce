/*
 * Shows a focusable popup centered over the clicked view, with a listener holding the screen on
 * each of its four choices. The window is stored on the screen as popupWindow, replacing any
 * earlier one.
 */
package app.healthcheck.listeners;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;
import com.peltezo.vidalhealth.R;

/**
 * Opens the gender choice of the member form (Male, Female, Other, Cancel) as a popup.
 */
public class GenderPopupClickListener implements View.OnClickListener {

    public final AppointmentDetails details;

    public GenderPopupClickListener(AppointmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // Inflated with a null parent because the popup window, not a view group, hosts the view.
        View popupView = details.getLayoutInflater().inflate(R.layout.health_check_gender_popup, null);
        popupView.findViewById(R.id.male_tv).setOnClickListener(new MaleClickListener(details));
        popupView.findViewById(R.id.female_tv).setOnClickListener(new FemaleClickListener(details));
        popupView.findViewById(R.id.other_tv).setOnClickListener(new OtherClickListener(details));
        popupView.findViewById(R.id.cancel_tv).setOnClickListener(new DismissDialogClickListener(details));
        // The true flag makes the popup focusable, so it takes input focus and the back key
        // reaches it.
        details.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gravity.CENTER with zero offsets centers the popup in the window that holds v.
        details.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
