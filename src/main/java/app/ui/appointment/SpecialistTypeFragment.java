/*
 * Shows the specialist types to choose from, with a live text filter. onCreateView takes the list
 * passed as the specialist_types argument and stores the kept entries in departments. Every entry
 * is kept unless nearby_hospital_flow parses as true, in which case only those whose slug is in
 * the stored specialist_type_slugs are kept. filterSpecialists then rebuilds the visible names and
 * their slugs from departments against the search text. The text watcher, clear icon and item
 * click listener set up afterwards all work from this state.
 */
package app.ui.appointment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import adapter.AppointmentListAdapter;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalDepartmentModel;

import java.util.ArrayList;

public class SpecialistTypeFragment extends Fragment {
    public ListView contentListView;
    public EditText searchEdit;
    public ImageView searchIcon, clearIcon, appointmentIcon;
    public LatoBoldText titleText;
    public View rootView;
    public AppointmentListAdapter adapter;
    public ArrayList<String> specialistNames;
    /**
     * specialistSlugs holds the slug at the same index as each name in specialistNames, and both
     * lists are rebuilt on every filter.
     */
    public ArrayList<String> specialistSlugs;
    /**
     * Stays null until onCreateView receives a specialist_types list.
     */
    public ArrayList<HospitalDepartmentModel> departments;
    public String className = this.getClass().getName();

    // Method to filter specialists based on search query
    public void filterSpecialists() {
        specialistNames = new ArrayList<>();
        specialistSlugs = new ArrayList<>();
        String searchQuery = searchEdit.getText().toString();

        // A non-empty query is lowercased and matched as a substring of each lowercased name, so
        // card matches Cardiology. A null name is left empty and never matches a non-empty query.
        if (CommonMethods.isValidString(searchQuery)) {
            searchQuery = searchQuery.toLowerCase();
            searchIcon.setVisibility(View.GONE);
            clearIcon.setVisibility(View.VISIBLE);
            for (HospitalDepartmentModel dept : departments) {
                String name = "";
                try {
                    name = dept.specialist_type_name.toLowerCase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (name.contains(searchQuery)) {
                    specialistNames.add(dept.specialist_type_name);
                    specialistSlugs.add(dept.specialist_type_slug);
                }
            }
        } else {
            // With no query every department is listed and the keyboard is hidden. searchIcon is
            // bound to the same view as the header appointmentIcon, so that icon shows again here
            // and is hidden while a query is active.
            searchIcon.setVisibility(View.VISIBLE);
            CommonMethods.hideKeyboard(getActivity());
            clearIcon.setVisibility(View.INVISIBLE);
            for (HospitalDepartmentModel dept : departments) {
                specialistNames.add(dept.specialist_type_name);
                specialistSlugs.add(dept.specialist_type_slug);
            }
        }

        // A new adapter is built on each call rather than updating the previous one.
        adapter = new AppointmentListAdapter(getActivity(), specialistNames);
        contentListView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_doctor_dept, container, false);

        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        contentListView = (ListView) rootView.findViewById(R.id.appointment_content_lv);
        searchEdit = (EditText) rootView.findViewById(R.id.search_et);
        clearIcon = (ImageView) rootView.findViewById(R.id.clear_iv);
        searchIcon = (ImageView) rootView.findViewById(R.id.appointment_icon_iv);

        Constants.getDbHelper(getActivity());

        appointmentIcon = (ImageView) rootView.findViewById(R.id.appointment_icon_iv);
        titleText = (LatoBoldText) rootView.findViewById(R.id.appointment_title_tv);

        clearIcon.setVisibility(View.INVISIBLE);
        titleText.setText("Specialist Type");
        appointmentIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_department));
        appointmentIcon.setColorFilter(this.getResources().getColor(R.color.header_image), android.graphics.PorterDuff.Mode.SRC_IN);
        CommonMethods.hideKeyboard(getActivity());
        // The stored specialist_type_slugs value is parsed into a list for the slug test below.
        ArrayList<String> selectedTypeSlugs = CommonMethods.parseStringList(CommonMethods.getActivityValue(getActivity(), "specialist_type_slugs"));
        try {
            ArrayList<HospitalDepartmentModel> specialistTypes = getArguments().getParcelableArrayList("specialist_types");
            if (specialistTypes != null) {
                specialistTypes = getArguments().getParcelableArrayList("specialist_types");
                departments = new ArrayList<>();
                for (int i = 0; i < specialistTypes.size(); i++) {
                    // An entry is kept if its slug is in the parsed list or if
                    // nearby_hospital_flow does not parse as true, so outside that flow every type
                    // appears.
                    if (selectedTypeSlugs.contains(specialistTypes.get(i).specialist_type_slug) || !CommonMethods.parseBooleanString(CommonMethods.getActivityValue(getActivity(), "nearby_hospital_flow")))
                        departments.add(specialistTypes.get(i));
                }
                int l = selectedTypeSlugs.size();
                int d = departments.size();
                int p = specialistTypes.size();
            }
            // Runs whether or not a list was found. Any exception in this block, including one
            // from a missing arguments bundle or a null departments list, is caught and printed so
            // the view is still returned.
            filterSpecialists();

        } catch (Exception e) {
            e.printStackTrace();
        }

        clearIcon.setOnClickListener(new ClearTextClickListener(this));
        searchEdit.addTextChangedListener(new SearchRefreshWatcher(this));
        contentListView.setOnItemClickListener(new SpecialistItemClickListener(this));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle saved) {
        super.onViewCreated(view, saved);
    }
}
