/*
 * Shows the city step of the appointment flow. It inflates the city list layout, loads the
 * hospital cities from the local database helper and binds them to an AppointmentListAdapter. It
 * then installs a CityItemClickListener, which later reads the same cities list by row position.
 * It also hides the keyboard, sets the shared appointment toolbar and hides the activity's static
 * refresh-location layout.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import adapter.AppointmentListAdapter;
import app.database.LocalDbHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.ArrayList;

public class CitySelectFragment extends Fragment {
    public LocalDbHelper dbHelper;
    public AppointmentListAdapter cityAdapter;
    // Views
    public ListView cityList;
    public ArrayList<String> cities;
    public String className = this.getClass().getName();
    public View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Relate the inflated layout from XML to the Java object
        rootView = inflater.inflate(R.layout.fragment_select_city, container, false);
        // Touches are dropped while another window covers this view.
        rootView.setFilterTouchesWhenObscured(true);

        cityList = (ListView) rootView.findViewById(R.id.appointment_content_lv);
        dbHelper = Constants.getDbHelper(getActivity());
        CommonMethods.hideKeyboard(getActivity());

        CommonMethods.setAppointmentToolbar(getActivity(), "City", getResources().getDrawable(R.drawable.icon_city));

        // cities must stay the same list instance that is handed to the adapter, because the click
        // listener looks up the tapped city in it by position.
        cities = dbHelper.getHospitalCities();
        cityAdapter = new AppointmentListAdapter(getActivity(), cities);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new CityItemClickListener(this));

        // refreshLocationLayout is a static field of the activity. Any exception from touching it
        // is printed, and the view is still returned.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
