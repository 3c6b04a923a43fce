/*
 * Runs when the user confirms the selected diagnostic tests. If at least one test is selected, it
 * saves them through the owning fragment and moves the activity to the next step. It then stores
 * the first test's appointment date and the start of the chosen time slot as activity values.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.TestPreviewModel;

import java.util.ArrayList;

public class AppointmentConfirmClickListener implements View.OnClickListener {
    public final SelectTestFragment owner;

    public AppointmentConfirmClickListener(SelectTestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ArrayList<TestPreviewModel> selectedTests = owner.selectedTests;
        // A null or empty selection does nothing, so the user stays on this screen.
        if (selectedTests != null && selectedTests.size() != 0) {
            SelectTestFragment.saveSelectedTests(owner, owner.selectedTests);
            ((ScreenDiagnosticsActivity) owner.getActivity()).goToNextStep(owner, "false");

            String selectedTimeSlot = CommonMethods.getActivityValue(owner.getActivity(), Constants.slotsKey);
            // Keeps only the text before the first hyphen, so "10:00 AM - 11:00 AM" becomes "10:00
            // AM " and is trimmed to "10:00 AM" when stored.
            selectedTimeSlot = selectedTimeSlot.split("-")[0];

            // The date comes from the first selected test alone; any later tests' dates are not
            // stored here.
            CommonMethods.putActivityValue(owner.getActivity(), "appointment_date", owner.selectedTests.get(0).getDateOfAppointment());
            CommonMethods.putActivityValue(owner.getActivity(), "appointment_slots", selectedTimeSlot.trim());
        }
    }
}
