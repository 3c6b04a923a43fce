/*
 * Click handler that asks the hosting ScreenAppointmentNew activity to move on from the given
 * ChooseLocationFragment, passing the string "false" to navigateAfterFragment.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class BookingClickListener implements View.OnClickListener {
    public final ChooseLocationFragment fragment;
    public BookingClickListener(ChooseLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
    }
}
