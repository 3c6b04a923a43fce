/*
 * Asks a Yes / No question in a two-row list and hands row clicks to DoctorTypeClickListener,
 * which either records the answer or starts SpecialistTypeTask. onCreateView first clears the
 * branch and specialist slugs in the host activity's flowValues map, so each visit to this step
 * starts from empty values. SpecialistTypeTask posts to the specialist-type endpoint on a pool
 * thread and parses the JSON into HospitalDepartmentModel entries kept in specialists. On success
 * it writes "No" to flowValues and asks the activity to move on with that list. Every access casts
 * getActivity() to ScreenDiagnosticsActivity, so this fragment only works under that host.
 */
package app.diagnostics.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.call.net.ApiClient;
import app.diagnostics.adapters.AppointmentContentAdapter;
import app.local.LocalDbHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.HospitalBranchModel;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.HospitalDepartmentModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the user knows the preferred test and offers a Yes / No list.
 */
public class DoctorTypeFragment extends Fragment {

    public ImageView iconView;
    public LatoBoldText titleText;
    public ListView listView;
    /**
     * The click listener reads this with the clicked position, so the order of entries decides
     * which branch a row runs.
     */
    public ArrayList<String> options;
    public LocalDbHelper dbHelper;
    public AppointmentContentAdapter adapter;
    /**
     * Stays null until the first successful response, then is replaced by a fresh list on each one
     * and handed to the activity.
     */
    public ArrayList<HospitalDepartmentModel> specialists;
    public String tag = this.getClass().getName();

    /**
     * Empties hospital_branch_slug and specialist_type_slugs before inflating, so values from an
     * earlier pass through this step don't carry over.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((ScreenDiagnosticsActivity) getActivity()).flowValues.put("hospital_branch_slug", "");
        ((ScreenDiagnosticsActivity) getActivity()).flowValues.put("specialist_type_slugs", "");
        View view = inflater.inflate(R.layout.fragment_select_doctor, container, false);
        // Drops touches delivered while another window covers this view.
        view.setFilterTouchesWhenObscured(true);
        // The refresh-location bar is a static field on the activity; any exception while hiding
        // it is printed and the screen is still built.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView = view.findViewById(R.id.appointment_content_lv);
        dbHelper = new LocalDbHelper(getActivity());
        iconView = view.findViewById(R.id.appointment_icon_iv);
        titleText = view.findViewById(R.id.appointment_title_tv);
        titleText.setText("Do you know the name of your preferred Test?");
        iconView.setImageDrawable(getResources().getDrawable(R.drawable.doctor_male_female_grey));
        iconView.setColorFilter(getResources().getColor(R.color.header_image), PorterDuff.Mode.SRC_IN);

        // "Yes" is added first so it lands at position 0, the row the listener stores without a
        // network call.
        options = new ArrayList<String>();
        options.add("Yes");
        options.add("No");

        // hospital branches read from the local database
        ArrayList<HospitalBranchModel> branches = new ArrayList<HospitalBranchModel>();
        // Each hospital_branch row is mapped to a HospitalBranchModel; the cursor is closed once
        // moveToNext returns false.
        Cursor cursor = dbHelper.queryTable("hospital_branch");
        while (cursor.moveToNext()) {
            branches.add((HospitalBranchModel) dbHelper.cursorToModel(HospitalBranchModel.class, cursor));
        }
        cursor.close();

        adapter = new AppointmentContentAdapter(getActivity(), options);
        listView.setAdapter(adapter);
        // The listener holds this fragment and reads options and getActivity() from it at click
        // time, not at construction.
        listView.setOnItemClickListener(new DoctorTypeClickListener(this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called when 'No' (do you know doctor) is selected. Fetches specialist types
     * from the API and navigates to the department list.
     */
    public class SpecialistTypeTask extends AsyncTask<Void, Void, String> {

        String response = null;
        /**
         * With this initial true value, onPreExecute shows the loading dialog.
         */
        Boolean showProgress = true;
        /**
         * activity and pd are captured when the task is constructed, so every callback uses that
         * activity.
         */
        Activity activity = getActivity();
        /**
         * The dialog is built from the activity captured when the task is created.
         */
        ProgressDialog pd = new ProgressDialog(activity,R.style.MyTheme);

        @Override
        protected String doInBackground(Void... arg0) {
            // Runs on a pool thread and posts an empty body; the reply goes through
            // concatTwoStrings with an empty second part before reaching onPostExecute.
            response = ApiClient.postEmpty(activity, "https://api.example:7744//api/hospital-app/specialist_type_api_lite/");
            response = CommonUtils.concatTwoStrings(response, "");

            return response;
        }


        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {
                // The dialog is dismissed before the result is parsed; failures while dismissing
                // are only printed.
                if (pd != null)
                    pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null or empty reply only shows a "No Data" toast; otherwise a JSON object with a
            // boolean SUCCESS is expected.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing SUCCESS throws JSONException and ends in the noData toast; SUCCESS
                    // false leaves the screen unchanged and shows no message.
                    boolean success = json.getBoolean("SUCCESS");

                    if (success) {
                        specialists = new ArrayList<HospitalDepartmentModel>();
                        // Each element needs specialist_type_name and specialist_type_slug; one
                        // missing key sends the whole reply to the catch, and specialists keeps
                        // only the entries parsed before it.
                        JSONArray js = json.getJSONArray("add_edit_specialist_type");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject o = js.getJSONObject(i);

                            HospitalDepartmentModel dm = new HospitalDepartmentModel(
                                    o.getString("specialist_type_name"),
                                    o.getString("specialist_type_slug")
                            );
                            specialists.add(dm);
                        }

                        // Navigation runs only while the fragment is still attached; an empty
                        // array still navigates, with an empty list.
                        if (getActivity() != null) {
                            ((ScreenDiagnosticsActivity) getActivity()).flowValues.put("do_you_know_doctor", "No");


                            ((ScreenDiagnosticsActivity) getActivity()).goToNextStepWithDepartments(DoctorTypeFragment.this, specialists);
                        }
                    }
                } catch (JSONException e) {
                    String errorString = "" + e;

                    if (activity != null) {
                        AppUtils.showActivityToastWithLength(activity, getResources().getString(R.string.noData), false);
                    }

                    e.printStackTrace();
                }
            } else {

                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }

            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancelling lets the user dismiss the dialog, but the task keeps running and
            // onPostExecute still navigates.
            pd.setMessage("Loading");
            pd.setCancelable(true);
            if (showProgress)
                pd.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

    }
}
