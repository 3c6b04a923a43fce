/*
 * Shows the registration-complete screen and binds its proceed control to a ShowFlagClickListener
 * for this fragment. While this step shows, it hides ScreenAppointmentNew's static
 * refreshLocationLayout, and any exception from that is only logged.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class RegistrationCompleteFragment extends Fragment {

    public View rootView;

    public String logTag = getClass().getName();

    public LinearLayout proceedLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_registation_complete, container, false);

        // Touches are dropped while another window covers this view.
        rootView.setFilterTouchesWhenObscured(true);

        LayoutInflater.from(getActivity());

        proceedLayout = (LinearLayout) rootView.findViewById(R.id.proceed_ly);

        proceedLayout.setOnClickListener(new ShowFlagClickListener(this));

        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);


        } catch (Exception e) {

            e.printStackTrace();
        }


        return rootView;
    }


}
