/*
 * Click handler for the bookings screen's button that selects the first tab of the hosting
 * HomeHealthCheck activity's tab layout; any other host activity fails the cast.
 */
package healthcheck.booking.ui;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.HomeHealthCheck;

public class BookNowButtonListener implements View.OnClickListener {
    public final MyBookingsFragment fragment;

    public BookNowButtonListener(MyBookingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((HomeHealthCheck)fragment.getActivity()).tabLayout.getTabAt(0).select();
    }
}
