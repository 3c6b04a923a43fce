/*
 * Lists who an appointment can be booked for and stores the chosen person's details on the host
 * activity. The first row is the default patient from the local database, the middle rows are the
 * other patients from getPatientsDefaultFirst with its first entry removed, and the last row adds
 * a new patient. Every row click writes patient_slug, full_name, email, mobile,
 * hospital_identifier, gender, dob and default_profile through CommonMethods.putActivityValue. It
 * then calls navigateAfterFragment with "false" on ScreenAppointmentNew, so the host must be that
 * activity.
 */
package app.ui.appointment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.claims.upload.EcardHelper;
import app.database.LocalDbHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.ConfigModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.ArrayList;

public class SelectPatientFragment extends Fragment {

    public View rootView;
    public ListView patientList;
    public LayoutInflater inflater;
    public String logTag = this.getClass().getName();
    public LocalDbHelper patientRepository;
    public ImageView iconView;
    public LatoBoldText titleView;
    /**
     * Shared with the adapter. populateList fills it before the adapter is created, and a click on
     * row 0 reassigns it.
     */
    public ArrayList<PatientModel> patients;
    /**
     * Read from the login preferences in onCreateView, and stays "" if that read throws.
     */
    public String corporateFlag = "";

    public SelectPatientFragment() {

    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_patient, container, false);

        try{
            // Both calls share one try, so a failure while hiding the static location layout
            // leaves corporateFlag empty.
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
            corporateFlag = EcardHelper.getLoginValue(getActivity(), "login", "is_corporate");
        }catch (Exception e){
            e.printStackTrace();
        }

        patientList = (ListView) rootView.findViewById(R.id.appointment_content_lv);
        patientRepository = Constants.getDbHelper(getActivity());
        iconView = (ImageView) rootView.findViewById(R.id.appointment_icon_iv);
        titleView= (LatoBoldText) rootView.findViewById(R.id.appointment_title_tv);

        if (corporateFlag != null && !corporateFlag.equalsIgnoreCase(" ") && corporateFlag.equalsIgnoreCase("True")) {
            populateList();
        } else {
            populateList();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void populateList(){
        titleView.setText("\"Whom is the appointment for?");
        iconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_users));
        iconView.setColorFilter(getResources().getColor(R.color.header_image), PorterDuff.Mode.SRC_IN);

        // The first entry is removed whenever the list is non-empty, because row 0 is drawn
        // separately from getDefaultPatient. The row 0 click takes index 0 of a freshly loaded
        // copy of this list.
        patients = patientRepository.getPatientsDefaultFirst(true);

        try {
            if (patients.size()>=1){
                patients.remove(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        patients.size();
        // The adapter reads patients and patientRepository directly from this fragment, so both
        // must be set before setAdapter.
        final PatientListAdapter adapter = new PatientListAdapter(this);
        patientList.setAdapter(adapter);
    }


    public class PatientListAdapter extends BaseAdapter {
        public Fragment host;
        /**
         * The constructor takes the layout inflater from the current activity and stores it in the
         * fragment's inflater field, which getView uses for every row.
         */
        public PatientListAdapter(final Fragment host) {
            patients.size();
            inflater = LayoutInflater.from(getActivity());
            this.host = host;
        }

        @Override
        public int getCount() {

            // Two fixed rows surround the patient rows. With three remaining patients the count is
            // 5: row 0 is the default, rows 1 to 3 are patients[0] to patients[2], and row 4 is
            // the add-new row. An empty list still gives the default row and the add-new row.
            return patients.size() + 2;
        }

        @Override
        public Object getItem(final int position) {

            // Lookup by position is not used, because each row carries its own click listener.
            return null;
        }

        @Override
        public long getItemId(final int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Every branch inflates a new row, so a recycled convertView is never reused.
            View rowView = convertView;
            if (position == 0) {
                rowView = inflater.inflate(R.layout.appointment_common_list_content, null);
                TextView contentText = (TextView)rowView.findViewById(R.id.list_content_t);
                // Without a default patient, the name comes from the stored config's full_name. In
                // either case a blank name shows "Self".
                final PatientModel defaultPatient = patientRepository.getDefaultPatient();
                if(defaultPatient!=null){
                    if(defaultPatient.getDisplayName()!=null && !defaultPatient.getDisplayName().equalsIgnoreCase("")){
                        contentText.setText(defaultPatient.getDisplayName());

                    }else{
                        contentText.setText("Self");
                    }
                }else{
                    ConfigModel config = patientRepository.getConfig();
                    String full_name = config.full_name;
                    if(config.full_name!=null && !config.full_name.equalsIgnoreCase("")){
                        contentText.setText(config.full_name);

                    }else{
                        contentText.setText("Self");
                    }
                }

                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // With no default patient, every patient field is cleared; otherwise the
                        // list is reloaded and index 0 is stored. default_profile is "true" on
                        // both paths.
                        if(defaultPatient==null){
                            CommonMethods.putActivityValue(getActivity(),"patient_slug",null);
                            CommonMethods.putActivityValue(getActivity(),"full_name",null);
                            CommonMethods.putActivityValue(getActivity(),"email",null);
                            CommonMethods.putActivityValue(getActivity(),"mobile",null);
                            CommonMethods.putActivityValue(getActivity(),"hospital_identifier",null);
                            CommonMethods.putActivityValue(getActivity(),"gender",null);
                            CommonMethods.putActivityValue(getActivity(),"dob",null);
                        }
                        else{
                            patients = patientRepository.getPatientsDefaultFirst(true);
                            PatientModel patient = patients.get(0);
                            CommonMethods.putActivityValue(getActivity(),"patient_slug",patient.patient_slug);
                            CommonMethods.putActivityValue(getActivity(),"full_name",patient.full_name);
                            CommonMethods.putActivityValue(getActivity(),"email",patient.email);
                            CommonMethods.putActivityValue(getActivity(),"mobile",patient.mobile);
                            CommonMethods.putActivityValue(getActivity(),"hospital_identifier",patient.hospital_identifier);
                            CommonMethods.putActivityValue(getActivity(),"gender",patient.gender);
                            CommonMethods.putActivityValue(getActivity(),"dob",patient.dob);
                        }
                        CommonMethods.putActivityValue(getActivity(),"default_profile","true");
                        ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(host , "false");
                    }
                });
            }
            else if (position == getCount() - 1) {
                // The add-new row clears all seven patient values and sets default_profile to
                // "false", so the next step starts with no patient selected.
                rowView = inflater.inflate(R.layout.view_add_new_patient, null);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        CommonMethods.putActivityValue(getActivity(),"patient_slug",null);
                        CommonMethods.putActivityValue(getActivity(),"full_name",null);
                        CommonMethods.putActivityValue(getActivity(),"email",null);
                        CommonMethods.putActivityValue(getActivity(),"mobile",null);
                        CommonMethods.putActivityValue(getActivity(),"hospital_identifier",null);
                        CommonMethods.putActivityValue(getActivity(),"gender",null);
                        CommonMethods.putActivityValue(getActivity(),"dob",null);
                        CommonMethods.putActivityValue(getActivity(),"default_profile","false");

                        ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(host , "false");
                    }
                });
            }
            else {
                // Row 1 maps to patients[0], because row 0 is the default patient.
                final int index = position -1;
                rowView = inflater.inflate(R.layout.appointment_common_list_content, null);
                // With an empty list this row stays blank, but getCount then produces no middle
                // rows at all.
                if(patients.size()!=0) {
                    final PatientModel patient = patients.get(index);
                    final TextView contentText = (TextView)rowView.findViewById(R.id.list_content_t);
                    final View dividerView = rowView.findViewById(R.id.divider_view);
                    String fullName = patient.full_name;
                    if(patient.getDisplayName()!=null && !patient.getDisplayName().equalsIgnoreCase("")){
                        contentText.setText(patient.getDisplayName());

                    }else{
                        contentText.setText("Self");
                    }


                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // A patient chosen from the middle rows is stored with default_profile
                            // "false", unlike the row 0 path.
                            CommonMethods.putActivityValue(getActivity(),"patient_slug",patient.patient_slug);
                            CommonMethods.putActivityValue(getActivity(),"default_profile","false");
                            CommonMethods.putActivityValue(getActivity(),"full_name",patient.full_name);
                            CommonMethods.putActivityValue(getActivity(),"email",patient.email);
                            CommonMethods.putActivityValue(getActivity(),"mobile",patient.mobile);
                            CommonMethods.putActivityValue(getActivity(),"hospital_identifier",patient.hospital_identifier);
                            CommonMethods.putActivityValue(getActivity(),"gender",patient.gender);
                            CommonMethods.putActivityValue(getActivity(),"dob",patient.dob);

                            ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(host, "false");
                        }
                    });

                }

            }

            return rowView;
        }
    }

}
