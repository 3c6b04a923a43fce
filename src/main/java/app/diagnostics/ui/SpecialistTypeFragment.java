/*
 * Lists specialist types for the diagnostics flow, with a search box that narrows them.
 * onCreateView takes the types from the specialist_types argument and, in the nearby-hospital
 * flow, cuts them down to the slugs stored in the activity. It then calls filterDepartments, which
 * rebuilds two parallel lists from the current search text: display names and slugs at matching
 * indexes. It also makes a fresh adapter over the names. Listeners for clearing, text changes and
 * item clicks are attached after the first fill.
 */
package app.diagnostics.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.diagnostics.adapters.AppointmentContentAdapter;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.HospitalDepartmentModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class SpecialistTypeFragment extends Fragment {
    public ListView listView;
    public EditText searchView;
    public ImageView clear, departmentIcon, headerIconImageView;
    public LatoBoldText titleText;
    public ArrayList<HospitalDepartmentModel> deptModels;
    public ArrayList<String> deptNames, enumNames;
    public AppointmentContentAdapter adapter;
    public View rootView;
    public String className = this.getClass().getName();

    /**
     * Must run after rootView is inflated, since every lookup goes through it. The clear icon
     * starts invisible until there is search text.
     */
    void initialize() {
        listView = (ListView) rootView.findViewById(R.id.appointment_content_lv);
        searchView = (EditText) rootView.findViewById(R.id.search_et);
        clear = (ImageView) rootView.findViewById(R.id.clear_iv);
        departmentIcon = (ImageView) rootView.findViewById(R.id.appointment_icon_iv);

        Constants.initialize(getActivity());
        // This reads the same view id as departmentIcon, so both fields point at one image. When
        // filterDepartments hides departmentIcon, it also hides this tinted header icon.
        headerIconImageView = (ImageView) rootView.findViewById(R.id.appointment_icon_iv);
        titleText = (LatoBoldText) rootView.findViewById(R.id.appointment_title_tv);

        clear.setVisibility(View.INVISIBLE);

        titleText.setText("Specialist Type");

        headerIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_department));
        headerIconImageView.setColorFilter(getResources().getColor(R.color.header_image), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Rebuilds deptNames and enumNames from deptModels so that entry i of each comes from the same
     * model, then sets a new adapter over the names.
     */
    public void filterDepartments() {
        deptNames = new ArrayList<String>();
        enumNames = new ArrayList<String>();
        String searchString = searchView.getText().toString();

        // With valid search text, the header icon hides and the clear icon shows. Otherwise all
        // types are listed, the keyboard is hidden and the icon returns.
        if(CommonMethods.isValidString(searchString)) {

            searchString = searchString.toLowerCase();
            departmentIcon.setVisibility(View.GONE);
            clear.setVisibility(View.VISIBLE);
            for (HospitalDepartmentModel deptModel : deptModels) {
                String department = "";
                try {
                    // A name that throws while being lowercased is treated as empty.
                    department = deptModel.diagnostic_type_name.toLowerCase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Matching is a case-insensitive substring test, so card finds Cardiology.
                if (department.contains(searchString)) {
                    deptNames.add(deptModel.diagnostic_type_name);
                    enumNames.add(deptModel.diagnostic_type_slug);
                }
            }
        } else {
            departmentIcon.setVisibility(View.VISIBLE);
            CommonMethods.hideKeyboard(getActivity());
            clear.setVisibility(View.INVISIBLE);
            for (HospitalDepartmentModel deptModel : deptModels) {
                deptNames.add(deptModel.diagnostic_type_name);
                enumNames.add(deptModel.diagnostic_type_slug);
            }


        }

        adapter = new AppointmentContentAdapter(getActivity(), deptNames);
        listView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_doctor_dept, container, false);
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialize();

        CommonMethods.hideKeyboard(getActivity());
        // These are the slugs previously stored under specialist_type_slugs, used below to
        // restrict the list in the nearby-hospital flow.
        ArrayList<String>selectedTypeNames = CommonMethods.parseStringList(CommonMethods.getActivityValue(getActivity(),"specialist_type_slugs"));
        try {

            ArrayList<HospitalDepartmentModel> hospitalCenterModels = getArguments().getParcelableArrayList("specialist_types");
            if(hospitalCenterModels!=null) {
                ArrayList<HospitalDepartmentModel> deptModels = getArguments().getParcelableArrayList("specialist_types");
                this.deptModels = new ArrayList<HospitalDepartmentModel>();
                for (int i = 0; i < deptModels.size(); i++) {
                    // A type is kept when nearby_hospital_flow is not true, or when its slug is
                    // among the stored ones. For example, with the flag true and stored slugs a
                    // and b, only types with slug a or b remain.
                    if (selectedTypeNames.contains(deptModels.get(i).diagnostic_type_slug) || !(CommonMethods.parseBooleanString(CommonMethods.getActivityValue(getActivity(), "nearby_hospital_flow")))) {
                        this.deptModels.add(deptModels.get(i));
                    }
                }

                selectedTypeNames.size();
                this.deptModels.size();
                deptModels.size();
            }
            // Any exception in this block, such as one from missing arguments, is printed and
            // skipped, and the listener setup below still runs.
            filterDepartments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        clear.setOnClickListener(new ClearTextClickListener(this));
        searchView.addTextChangedListener(new TextChangeRefresher(this));


        listView.setOnItemClickListener(new SpecialistTypeClickListener(this));
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }
}
