/*
 * When at least one test is selected, saves the first selected test's appointment date and the
 * start of the stored slot as activity values; with no test selected it only shows an OK dialog.
 */
package app.diagnostics.ui;

import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

// Stores the appointment date and slot, or asks to select a test first
public class AppointmentDateClickListener implements View.OnClickListener
{
    public final SelectTestFragment testFragment;

    public AppointmentDateClickListener(SelectTestFragment testFragment)
    {
        this.testFragment = testFragment;
    }

    @Override
    public void onClick(View view)
    {
        if (!(testFragment.selectedTests.size() == 0))
        {
            String appointmentSlot = CommonMethods.getActivityValue(testFragment.getActivity(),
                    Constants.APPOINTMENT_SLOT);
            // Keeps the text before the first hyphen, e.g. "10:00 - 11:00" gives "10:00 ", which
            // is trimmed to "10:00" when stored below.
            String[] parts = appointmentSlot.split("-");
            String selectedSlot = parts[0];

            CommonMethods.putActivityValue(testFragment.getActivity(),
                    "appointment_date", testFragment.selectedTests.get(0).getDateOfAppointment());
            CommonMethods.putActivityValue(testFragment.getActivity(),
                    "appointment_slots", selectedSlot.trim());
        }
        else
        {
            EcardHelper.showOkDialog(
                    testFragment.getActivity(),
                    "",
                    "Select test to proceed");
        }
    }
}
