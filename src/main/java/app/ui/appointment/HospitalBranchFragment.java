/*
 * Lists the hospital branches in the patient's city for selection. onCreateView reads patient_city
 * from the activity values and loads the matching hospital_branch rows into branches. It then
 * copies each name into branchNames in the same order and shows them. BranchItemClickListener
 * later maps a tapped position back into branches, so the two lists must stay index-aligned.
 */
package app.ui.appointment;

import android.database.Cursor;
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
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalBranchModel;

import java.util.ArrayList;
import java.util.Objects;

public class HospitalBranchFragment extends Fragment {
    public ListView branchListView;
    public AppointmentListAdapter adapter;
    public LocalDbHelper database;
    public ArrayList<String> branchNames;
    /**
     * Holds the loaded models; a row's position in the list view is its index here, and the list
     * is empty when no branch matches the city.
     */
    public ArrayList<HospitalBranchModel> branches;
    public View rootView;
    public String className = this.getClass().getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_hospital_branch, container, false);
        rootView.setFilterTouchesWhenObscured(true);

        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        branchListView = (ListView) rootView.findViewById(R.id.appointment_content_lv);
        database = Constants.getDbHelper(getActivity());

        CommonMethods.setAppointmentToolbar(getActivity(), "Branch", getResources().getDrawable(R.drawable.icon_branch));

        // Initialize branch list
        branchNames = new ArrayList<>();
        CommonMethods.hideKeyboard(getActivity());
        // The local copy of the helper is used for the query and the model mapping below.
        LocalDbHelper database = this.database;
        String cityName = CommonMethods.getActivityValue(getActivity(), "patient_city");
        Objects.requireNonNull(database);
        ArrayList<HospitalBranchModel> branches = new ArrayList<HospitalBranchModel>();
        // Execute raw query to get hospital branches by city
        Cursor cursor = database.queryRaw("SELECT * FROM hospital_branch WHERE city='" + String.valueOf(cityName).replace("'", "''") + "'");

        // Iterate over results and map them to HospitalBranchModel objects
        while (cursor.moveToNext()) {
            // cursorToModel builds a HospitalBranchModel from the current row. The cursor is
            // closed once the loop ends, and an empty result leaves an empty list.
            branches.add((HospitalBranchModel) database.cursorToModel(HospitalBranchModel.class, cursor));
        }
        cursor.close();

        // Assigned only after loading finishes, because the local list of the same name shadows
        // this field while rows are read.
        this.branches = branches;

        // Populate branch names list
        branchNames = new ArrayList<>();
        // Names are added in the same order as branches so that list positions line up with the
        // models.
        for (int i = 0; i < branches.size(); i++) {
            branchNames.add(branches.get(i).name);
        }

        // Set up adapter with branch names
        adapter = new AppointmentListAdapter(getActivity(), branchNames);
        branchListView.setAdapter(adapter);
        branchListView.setOnItemClickListener(new BranchItemClickListener(HospitalBranchFragment.this));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle saved) {
        super.onViewCreated(view, saved);
    }
}
