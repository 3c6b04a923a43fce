/*
 * Lists the distinct cities of the local hospital_branch table so one can be picked in the
 * diagnostics flow. onCreateView queries the local database and keeps each city that passes
 * isValidString. It binds the result to an AppointmentContentAdapter, whose item clicks go to a
 * HospitalBranchItemClickListener holding this fragment. It also sets the toolbar title and icon
 * and hides the activity's location refresh bar.
 */
package app.diagnostics.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

import app.local.LocalDbHelper;
import app.diagnostics.adapters.AppointmentContentAdapter;

public class CitySelectFragment extends Fragment {
    public View rootView;
    public ListView listView;
    public String tag = getClass().getName();
    public LocalDbHelper dbHelper;
    /**
     * This is the same list object handed to the adapter, so list positions index into it.
     */
    public ArrayList<String> cities;
    public AppointmentContentAdapter cityAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_city, container, false);
        listView = rootView.findViewById(R.id.appointment_content_lv);
        dbHelper = new LocalDbHelper(getActivity());
        CommonMethods.hideKeyboard(getActivity());
        CommonMethods.setAppointmentToolbar(getActivity(), "City", getResources().getDrawable(R.drawable.icon_city));
        ArrayList<String> cityList = new ArrayList<>();
        // GROUP BY city returns one row per city and ORDER BY sorts them, so the list has no
        // duplicates and follows SQLite's default binary ordering, with uppercase before
        // lowercase.
        Cursor cursor = dbHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM hospital_branch GROUP BY city ORDER BY city", null);
        while (cursor.moveToNext()) {
            // Rows whose city value isValidString rejects are skipped, so they never appear in the
            // list.
            String city = cursor.getString(cursor.getColumnIndex("city"));
            if (CommonMethods.isValidString(city)) {
                cityList.add(city);
            }
        }
        cursor.close();
        cities = cityList;
        cityAdapter = new AppointmentContentAdapter(getActivity(), cities);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new HospitalBranchItemClickListener(this));
        // refreshLocationLayout is a static field of the activity. The try block keeps a failure
        // there from stopping the view from being returned.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
