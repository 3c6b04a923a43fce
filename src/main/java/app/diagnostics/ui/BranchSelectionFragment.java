/*
 * Lists the hospital branches of the city chosen earlier in the flow. onCreateView reads
 * patient_city from the activity values and loads the matching hospital_branch rows from the local
 * database into branches. It copies their names in the same order into branchNames and shows them
 * through an AppointmentContentAdapter. Item clicks go to a BranchItemClickListener that is given
 * this fragment and its public fields.
 */
package app.diagnostics.ui;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.local.LocalDbHelper;
import app.diagnostics.adapters.AppointmentContentAdapter;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.HospitalBranchModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class BranchSelectionFragment extends Fragment {

    public LocalDbHelper database;
    public View rootView;
    public ListView branchListView;
    public AppointmentContentAdapter adapter;

    public ArrayList<HospitalBranchModel> branches;
    public ArrayList<String> branchNames;

    public String className = getClass().getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_hospital_branch, container, false);

        // refreshLocationLayout is a static view on the activity; if hiding it throws, the error
        // is only printed and the list still loads.
        try
        {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        branchListView = (ListView) rootView.findViewById(R.id.appointment_content_lv);

        database = new LocalDbHelper(getActivity());

        CommonMethods.setAppointmentToolbar(getActivity(), "Branch", getResources().getDrawable(R.drawable.icon_branch));
        branchNames = new ArrayList<>();
        CommonMethods.hideKeyboard(getActivity());
        String city_name =CommonMethods.getActivityValue(getActivity(), "patient_city");

        // Branches of the selected city, read from the local database
        ArrayList<HospitalBranchModel> cityBranches = new ArrayList<>();
        // String.valueOf turns a null city into the text "null". sqlEscapeString wraps the value
        // in single quotes and doubles any quote inside it, so a city such as O'Fallon becomes
        // 'O''Fallon' and cannot break the query.
        Cursor cursor = database.queryRaw("SELECT * FROM hospital_branch WHERE city=" + DatabaseUtils.sqlEscapeString(String.valueOf(city_name)));
        while (cursor.moveToNext()) {
            cityBranches.add((HospitalBranchModel) database.cursorToModel(HospitalBranchModel.class, cursor));
        }
        // The cursor is closed once every row has been copied into a model, before the list is
        // built.
        cursor.close();
        branches = cityBranches;
        branchNames = new ArrayList<>();

        // Names keep the order of branches, so list position i shows branches.get(i).name; a city
        // with no rows gives an empty list.
        for(int i=0; i<branches.size(); i++)
        {
            branchNames.add(branches.get(i).name);
        }

        adapter = new AppointmentContentAdapter(getActivity(), branchNames);
        branchListView.setAdapter(adapter);
        branchListView.setOnItemClickListener(new BranchItemClickListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
