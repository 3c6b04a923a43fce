/*
 * Asks whether the user knows the name of their preferred doctor, offering Yes and No. On creation
 * it first clears the "hospital_branch_slug" and "specialist_type_slugs" flow values on the
 * activity. Taps go to DoctorTypeItemClickListener. Yes moves on directly, while No runs the inner
 * SpecialistTypeTask. That task posts to the server, parses the returned specialist types into the
 * departments list, records "do_you_know_doctor" as "No" and calls navigateWithList with that
 * list.
 */
package app.ui.appointment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import adapter.AppointmentListAdapter;
import app.call.net.ApiClient;
import app.database.LocalDbHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalDepartmentModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorSelectFragment extends Fragment {
    public LocalDbHelper dbHelper;
    public AppointmentListAdapter choiceAdapter;
    // Views
    public ImageView iconView;
    public LatoBoldText titleView;
    public ListView contentList;
    /**
     * "Yes" sits at index 0 and "No" at index 1. DoctorTypeItemClickListener branches on position
     * 0, so this order decides which answer moves on directly.
     */
    public ArrayList<String> choices;
    /**
     * Filled only by SpecialistTypeTask after a response whose SUCCESS is true; until then it
     * stays null.
     */
    public ArrayList<HospitalDepartmentModel> departments;

    public String className = this.getClass().getName();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ((ScreenAppointmentNew) getActivity()).flowValues.put("hospital_branch_slug", "");
        ((ScreenAppointmentNew) getActivity()).flowValues.put("specialist_type_slugs", "");
        // Relate the inflated layout from XML to the Java object
        View rootView = inflater.inflate(R.layout.fragment_select_doctor, container, false);
        // Touches are dropped while another window covers this view.
        rootView.setFilterTouchesWhenObscured(true);

        // The static refresh-location layout is hidden on this step. Any exception is printed and
        // ignored.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        contentList = (ListView) rootView.findViewById(R.id.appointment_content_lv);
        dbHelper = Constants.getDbHelper(getActivity());
        iconView = (ImageView) rootView.findViewById(R.id.appointment_icon_iv);
        titleView = (LatoBoldText) rootView.findViewById(R.id.appointment_title_tv);
        titleView.setText("Do you know the name of your preferred doctor?");
        // Set header icon view
        iconView.setImageDrawable(getResources().getDrawable(R.drawable.doctor_male_female_grey));
        iconView.setColorFilter(getResources().getColor(R.color.header_image), PorterDuff.Mode.SRC_IN);

        choices = new ArrayList<>();
        choices.add("Yes");
        choices.add("No");
        // Hospital branches
        dbHelper.getAllHospitalBranches();
        // Instantiate list adapter
        choiceAdapter = new AppointmentListAdapter(getActivity(), choices);
        // Set adapter to list view
        contentList.setAdapter(choiceAdapter);
        // Set item click listener
        contentList.setOnItemClickListener(new DoctorTypeItemClickListener(this));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fetches specialist types on a background thread, then parses them and advances the flow on
     * the UI thread. It is an inner class so it can fill the enclosing fragment's departments list
     * and reach its activity.
     */
    public class SpecialistTypeTask extends AsyncTask<Void, Void, String> {

        public String result = null;
        public Boolean showProgress = true;
        /**
         * Captured when the task object is built, so the activity and the dialog are the ones from
         * the moment the No row was tapped, even if the fragment detaches later.
         */
        public Activity activity = getActivity();
        public ProgressDialog progressDialog = new ProgressDialog(activity, R.style.MyTheme);

        @Override
        public String doInBackground(Void... voids) {
            String url = "https://app.example:7744//api/hospital-app/specialist_type_api_lite/";

            // onPostExecute treats a null result and an empty string alike, as no data.
            result = CommonUtils.concatTwoStrings(ApiClient.postEmpty(activity, url), "");

            return result;
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

            try {
                // The dialog is dismissed before parsing, and again at the end only if it is still
                // showing. Each dismissal is wrapped so that a failure cannot stop the parsing or
                // the toasts.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null && !result.equals("")) {
                try {
                    JSONObject jsonO = new JSONObject(result);
                    // getBoolean throws JSONException when SUCCESS is missing or not a boolean,
                    // which leads to the no-data toast. When SUCCESS is false, nothing further
                    // happens: no toast and no navigation.
                    boolean success = jsonO.getBoolean("SUCCESS");

                    if (success) {
                        // A new list is built on every successful response, so the results of an
                        // earlier run are not carried over.
                        departments = new ArrayList<HospitalDepartmentModel>();

                        JSONArray jsonArray = jsonO.getJSONArray("add_edit_specialist_type");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each element needs both specialist_type_name and
                            // specialist_type_slug. A missing key throws, which skips navigation
                            // and shows the no-data toast.
                            HospitalDepartmentModel department = new HospitalDepartmentModel(jsonObject.getString("specialist_type_name"), jsonObject.getString("specialist_type_slug"));
                            departments.add(department);
                        }
                        // The fragment may have been detached while the request ran. In that case
                        // the flow value and the navigation are skipped, but the departments list
                        // is still kept.
                        if (getActivity() != null) {
                            ((ScreenAppointmentNew) getActivity()).flowValues.put("do_you_know_doctor", "No");
                            ((ScreenAppointmentNew) getActivity()).navigateWithList(DoctorSelectFragment.this, departments);
                        }

                    }

                } catch (JSONException e) {
                    String msg = "" + e;

                    // The toast is only shown when the activity captured at construction exists.
                    if (activity != null) {
                        AppUtils.showActivityToastWithLength(activity, activity.getResources().getString(R.string.noData), false);
                    }

                    e.printStackTrace();
                }
            } else {
                // A null or empty response shows a plain "No Data" toast instead of the string
                // resource used for parse errors.
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(true);
            // showProgress starts true, so the cancelable "Loading" dialog is shown before
            // doInBackground runs unless the field is changed first.
            if (showProgress) {
                progressDialog.show();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }
}
