/*
 * Lets the user choose whom a diagnostic test is for and records that choice as activity values
 * for the next step. onCreateView inflates the list, reads the corporate login flag and calls
 * refreshPatientList, which loads patients, drops the first one and attaches a PatientListAdapter.
 * The adapter draws a first row for the default profile, one row per remaining patient and a last
 * row for adding a new patient. Each row's click writes the patient fields and default_profile,
 * then calls goToNextStep on the activity.
 */
package app.diagnostics.ui;

import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import app.local.LocalDbHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.ConfigModel;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.PatientModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class PatientSelectionFragment extends Fragment
{
    /**
     * Opened in onCreateView; refreshPatientList and the adapter both query through it, so
     * onCreateView must run before either.
     */
    public LocalDbHelper database;
    /**
     * Shared by refreshPatientList, the adapter's row count and the row click handlers. After
     * refreshPatientList it holds every patient except the first one returned.
     */
    public ArrayList<PatientModel> patients;

    public View rootView;
    public ListView patientListView;
    public LatoBoldText titleView;
    public ImageView iconView;
    /**
     * Set by the adapter's constructor and used by getView to inflate every row.
     */
    public LayoutInflater inflater;

    public String className = getClass().getName();
    /**
     * Starts empty and keeps that value if the login value cannot be read.
     */
    public String corporateFlag = "";

    public PatientSelectionFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_patient, container, false);
        rootView.setFilterTouchesWhenObscured(true);
        // If hiding the static layout throws, the flag is not read and stays empty; the error is
        // only printed, so the screen still loads.
        try
        {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
            corporateFlag = EcardHelper.getLoginValue(getActivity(), "login", "is_corporate");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        patientListView = (ListView) rootView.findViewById(R.id.appointment_content_lv);
        database = new LocalDbHelper(getActivity());
        iconView = (ImageView) rootView.findViewById(R.id.appointment_icon_iv);
        titleView = (LatoBoldText) rootView.findViewById(R.id.appointment_title_tv);

        if(corporateFlag!=null && !corporateFlag.equalsIgnoreCase(" ") && corporateFlag.equalsIgnoreCase("True"))
        {
            refreshPatientList();
        }
        else{
            refreshPatientList();
        }

        return rootView;
    }

    /**
     * Resets the header and rebuilds the list from the database; calling it again replaces both
     * the patients field and the adapter.
     */
    public void refreshPatientList()
    {
        titleView.setText("\"Whom is the test for?");

        Drawable d = getResources().getDrawable(R.drawable.icon_users);
        iconView.setImageDrawable(d);
        // SRC_IN keeps the icon's shape and paints it fully in the header color.
        iconView.setColorFilter(getResources().getColor(R.color.header_image), PorterDuff.Mode.SRC_IN);

        // The first entry returned is removed because row 0 of the adapter stands for the default
        // profile. Example: four patients returned leaves three, so getCount gives five rows.
        patients = database.getPatients(true);
        try
        {
            // The size check keeps remove(0) from running on an empty list.
            if(patients.size()>=1){
                patients.remove(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        int patientListSize = patients.size();
        patientListView.setAdapter(new PatientListAdapter(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Maps list positions onto the outer fragment's patients field. Position 0 is the default
     * profile, positions 1 to size show patients.get(i - 1), and size + 1 is the add-patient row.
     * With three patients, positions 1–3 show indices 0–2 and position 4 adds a patient.
     */
    public class PatientListAdapter extends BaseAdapter
    {
        /**
         * Passed to goToNextStep from every row's click.
         */
        public Fragment fragment;

        @Override
        public int getCount() { return (patients.size() + 2); }  // two added because of default profile + add patient

        @Override
        public Object getItem(int i) { return null; }

        @Override
        public long getItemId(int i) { return 0; }

        public PatientListAdapter(Fragment f)
        {
            patients.size();

            inflater = LayoutInflater.from(getActivity());
            this.fragment = f;
        }

        /**
         * Inflates a fresh row on every call and ignores the recycled view, so each row gets its
         * own listener bound to that position's patient.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            View listView;
            if(i == 0)
            {
                listView = inflater.inflate(R.layout.appointment_common_list_content, null);
                TextView contentText = (TextView) listView.findViewById(R.id.list_content_t);

                PatientModel defaultPatient = null;
                // Row 0 queries the default profile directly on every draw instead of using
                // patients; only the first matching row is read.
                Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM patient WHERE default_profile='true'", null);
                if(cursor.moveToFirst())
                {
                    defaultPatient = (PatientModel) database.cursorToModel(PatientModel.class, cursor);
                }
                cursor.close();

                // Shows the default patient's display name, falling back to "Self" when it is null
                // or empty.
                if(defaultPatient != null)
                {
                    if(defaultPatient.getDisplayName() != null && !defaultPatient.getDisplayName().equalsIgnoreCase("") )
                    {
                        contentText.setText(defaultPatient.getDisplayName());
                    }
                    else
                    {
                        contentText.setText("Self");
                    }
                }
                else
                {
                    // With no default profile row, the full name from the config is shown instead,
                    // with the same "Self" fallback.
                    ConfigModel config = database.getConfig();
                    String fullName = config.full_name;

                    if(fullName != null && !fullName.equalsIgnoreCase(""))
                    {
                        contentText.setText(config.full_name);
                    }
                    else
                    {
                        contentText.setText("Self");
                    }
                }

//  ---------------------------------- Default Profile On Click --------------------------------//

                final PatientModel finalDefaultPatient = defaultPatient;
                // With no stored default profile, every patient value is set to null so later
                // steps collect them. Otherwise the list is reloaded and its first entry, the one
                // refreshPatientList removed, is stored.
                listView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(finalDefaultPatient == null)
                        {
                            CommonMethods.putActivityValue(getActivity(),"patient_slug", null );
                            CommonMethods.putActivityValue(getActivity(),"full_name", null );
                            CommonMethods.putActivityValue(getActivity(),"email", null );
                            CommonMethods.putActivityValue(getActivity(),"mobile", null );
                            CommonMethods.putActivityValue(getActivity(),"hospital_identifier",null );
                            CommonMethods.putActivityValue(getActivity(),"gender", null );
                            CommonMethods.putActivityValue(getActivity(),"dob", null );
                        }
                        else
                        {
                            // Reloading also replaces the shared patients field with the
                            // unfiltered list.
                            patients = database.getPatients(true);
                            PatientModel patient = patients.get(0);

                            CommonMethods.putActivityValue(getActivity(),"patient_slug", patient.patient_slug);
                            CommonMethods.putActivityValue(getActivity(),"full_name", patient.full_name);
                            CommonMethods.putActivityValue(getActivity(),"email", patient.email);
                            CommonMethods.putActivityValue(getActivity(),"mobile", patient.mobile);
                            CommonMethods.putActivityValue(getActivity(),"hospital_identifier", patient.hospital_identifier);
                            CommonMethods.putActivityValue(getActivity(),"gender", patient.gender);
                            CommonMethods.putActivityValue(getActivity(),"dob", patient.dob);
                        }

                        // Set in both cases, so the choice is recorded as the default profile even
                        // when no profile row exists.
                        CommonMethods.putActivityValue(getActivity(),"default_profile", "true");
                        ((ScreenDiagnosticsActivity) getActivity()).goToNextStep(fragment, "false");
                    }
                });
            }
            else if(i == getCount()-1)
            {
                // The last row starts a new patient; default_profile is stored as "false" after
                // the clearing.
                listView = inflater.inflate(R.layout.view_add_new_patient, null);
                listView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every stored patient value is cleared here, so no earlier patient's
                        // details carry over.
                        CommonMethods.putActivityValue(getActivity(),"patient_slug", null );
                        CommonMethods.putActivityValue(getActivity(),"full_name", null );
                        CommonMethods.putActivityValue(getActivity(),"email", null );
                        CommonMethods.putActivityValue(getActivity(),"mobile", null );
                        CommonMethods.putActivityValue(getActivity(),"hospital_identifier",null );
                        CommonMethods.putActivityValue(getActivity(),"gender", null );
                        CommonMethods.putActivityValue(getActivity(),"dob", null );

                        CommonMethods.putActivityValue(getActivity(),"default_profile", "false");
                        ((ScreenDiagnosticsActivity) getActivity()).goToNextStep(fragment, "false");
                    }
                });
            }
            else
            {
                listView = inflater.inflate(R.layout.appointment_common_list_content, null);

                // With an empty list getCount is 2 and positions 0 and 1 take the other branches,
                // so this branch runs only when at least one patient is present.
                if(patients.size() != 0)
                {
                    // Held in a final local so the click handler below keeps this row's patient.
                    final PatientModel patient = patients.get(i-1);
                    TextView contentText = (TextView) listView.findViewById(R.id.list_content_t);
                    View divider = (View) listView.findViewById(R.id.divider_view);
                    String title = patient.full_name;

                    // Same fallback as row 0: the display name, or "Self" when it is null or
                    // empty.
                    if(patient.getDisplayName() != null && !patient.getDisplayName().equalsIgnoreCase("") )
                    {
                        contentText.setText(patient.getDisplayName());
                    }
                    else
                    {
                        contentText.setText("Self");
                    }

//  ---------------------------------- Patient Profiles On Click --------------------------------//

                    listView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonMethods.putActivityValue(getActivity(),"patient_slug", patient.patient_slug );
                            // A listed patient is stored with default_profile "false", the same as
                            // a newly added one.
                            CommonMethods.putActivityValue(getActivity(),"default_profile", "false" );
                            CommonMethods.putActivityValue(getActivity(),"full_name", patient.full_name);
                            CommonMethods.putActivityValue(getActivity(),"email", patient.email );
                            CommonMethods.putActivityValue(getActivity(),"mobile", patient.mobile );
                            CommonMethods.putActivityValue(getActivity(),"hospital_identifier", patient.hospital_identifier );
                            CommonMethods.putActivityValue(getActivity(),"gender", patient.gender );
                            CommonMethods.putActivityValue(getActivity(),"dob", patient.dob );

                            ((ScreenDiagnosticsActivity) getActivity()).goToNextStep(fragment, "false");
                        }
                    });
                }
            }

            return listView;
        }
    }
}
