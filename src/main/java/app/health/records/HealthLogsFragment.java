/*
 * Lists the saved health logs of one record type for the active patient profile and lets the user
 * add a new entry. onStart picks an endpoint from the record title. fetchLogs then builds a
 * request with the patient slug and starts LogsFetchTask off the UI thread. When the task
 * finishes, onPostExecute parses the JSON reply, flattens the type-specific list through
 * filterLogs and shows it in the RecyclerView. Each parsed reply, empty or not, is also stored as
 * JSON in the SHARED_PREF_GRAPH preferences, and the add button opens AddHealthRecordActivity
 * tagged with the same record type.
 */
package app.health.records;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.BPRecordDetails;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.HealthLogResponse;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.HealthRecordData;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.LoginResponse;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthLogsFragment extends Fragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    /**
     * Flattened logs of the current record type, replaced on each parsed reply and handed both to
     * the adapter and to the stored graph list.
     */
    public ArrayList<BPRecordDetails> logs;
    public HealthRecordData recordData;
    /**
     * Title of the record type, such as "Blood Pressure". It picks the endpoint, the filterLogs
     * branch and the extras for the add screen, and it stays empty when there are no arguments.
     */
    public String recordType = "";
    /**
     * Assigned in onPostExecute just before saveGraphList, which writes through it.
     */
    public SharedPreferences prefs;
    public FloatingActionButton fab;
    public PatientModel patientModel;
    public LogsListener mListener;
    public JSONObject requestParams;

    public HealthLogsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
        // Without arguments recordType keeps its empty default, so onStart fetches nothing.
        if (getArguments() != null) {
            this.recordData = new HealthRecordData();
            this.recordData = getArguments().getParcelable("RecordType");
            // A missing "RecordType" leaves recordData null; the call then throws and is caught
            // here, and recordType keeps its empty default.
            try {
                this.recordType = this.recordData.getMtitle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_health_records, container, false);

        this.fab = view.findViewById(R.id.fab_add_intimation);
        this.fab.setOnClickListener(this);

        this.recyclerView = view.findViewById(R.id.recycler_view);
        // The list shows nothing until a fetch result sets its adapter.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen reloads the logs. Titles match
        // ignoring case, so "blood sugar" picks the same endpoint as "Blood Sugar"; any other
        // title starts no request.
        if (this.recordType != null && !this.recordType.equals("") && this.recordType.equalsIgnoreCase("Blood Pressure")) {
            fetchLogs("https://health-logs.example:7744//api/hospital-app/get_blood_pressure/logs/", this.recordType);
        } else if (this.recordType != null && !this.recordType.equals("") && this.recordType.equalsIgnoreCase("Blood Sugar")) {
            fetchLogs("https://health-logs.example:7744//api/hospital-app/get_blood_sugar/logs/", this.recordType);
        } else if (this.recordType != null && !this.recordType.equals("") && this.recordType.equalsIgnoreCase("Thyroid")) {
            fetchLogs("https://health-logs.example:7744//api/hospital-app/get_thyriod/logs/", this.recordType);
        } else if (this.recordType != null && !this.recordType.equals("") && this.recordType.equalsIgnoreCase("Lipid Profile")) {
            fetchLogs("https://health-logs.example:7744//api/hospital-app/get_lipid_profile/logs/", this.recordType);
        }
    }


    /**
     * URL is the endpoint chosen in onStart, and recordType is passed on so the task can choose
     * the matching filterLogs branch.
     */
    public final void fetchLogs(String URL, String recordType) {
        Constants.initSession(getActivity());
        this.patientModel = new PatientModel();
        // Loads the patient marked as the active profile; its slug is the only request parameter.
        this.patientModel.addCriteria(this.patientModel.CRITERIA_ACTIVE_PROFILE);
        this.patientModel.load();
        this.requestParams = new JSONObject();
        try {
            this.requestParams.put("patient_slug", this.patientModel.patient_slug);
            // When offline, no task starts and the user gets a message dialog instead; the list
            // keeps whatever adapter it already had.
            if (CommonMethods.isNetworkConnected(getActivity())) {
                // The thread pool executor lets this task run alongside other AsyncTasks instead
                // of waiting in the default serial queue.
                new LogsFetchTask(getActivity(), URL, this.requestParams, recordType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request off the UI thread and, back on it, shows the parsed logs. As an inner
     * class it writes the fragment's logs, prefs and recyclerView directly, so the fragment must
     * still be attached when the reply arrives, because getActivity() is used there.
     */
    public class LogsFetchTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String url;
        public String response = null;
        public ProgressDialog progressDialog = null;
        public JSONObject requestParams;
        public String recordType;

        public LogsFetchTask(Activity activity, String URL, JSONObject requestParams, String recordType) {
            this.url = URL;
            this.activity = activity;
            this.requestParams = requestParams;
            this.recordType = recordType;
            // Built with the caller's activity; it is shown in onPreExecute and dismissed in
            // onPostExecute.
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading");
            // Not cancelable, so the user cannot close it while the request runs; only
            // onPostExecute dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            // Runs on a worker thread. The CommonUtils helpers combine the request JSON, the
            // activity and the url into the reply string, which reaches onPostExecute as result.
            this.response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), this.requestParams, this.activity, this.url), "");
            return this.response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginResponse loginResponse = new LoginResponse();
            // A null or empty reply only shows a "No Data" toast; logs, the adapter and the stored
            // graph list keep their previous state.
            if (result == null || result.equalsIgnoreCase("")) {
                AppUtils.showActivityToastWithLength(this.activity, "No Data", Boolean.valueOf(false));
            } else {
                try {

                    HealthLogResponse logResponse = new HealthLogResponse();
                    if (!result.equalsIgnoreCase("")) {
                        logs = new ArrayList();
                        // A parse failure here, or a null list for the record type inside
                        // filterLogs, is caught below and becomes the generic error toast.
                        logResponse = new GsonBuilder().serializeNulls().create().fromJson(result, HealthLogResponse.class);
                        logs = filterLogs(logResponse, this.recordType);
                        // For a non-empty list, the list is first stored for the graph and then
                        // shown through a new HealthLogAdapter.
                        if (logs.size() != 0) {
                            // prefs must be assigned before saveGraphList, which writes through
                            // it.
                            prefs = getActivity().getSharedPreferences("SHARED_PREF_GRAPH", Context.MODE_PRIVATE);
                            saveGraphList(logs);
                            RecyclerView.Adapter adapter = new HealthLogAdapter(getActivity(), getContext(), logs, this.recordType);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            // For an empty list, the user is told and the stored graph list is
                            // still overwritten with the empty list, so the stored list matches
                            // this result.
                            EcardHelper.showOkDialog(getActivity(), "", "No Health logs found, let’s get started by adding your health data here!");
                            prefs = getActivity().getSharedPreferences("SHARED_PREF_GRAPH", Context.MODE_PRIVATE);
                            saveGraphList(logs);
                        }
                    }
                } catch (Exception e2) {
                    AppUtils.showActivityToastWithLength(this.activity, "Something went wrong.Kindly try after some time.", Boolean.valueOf(false));
                    e2.printStackTrace();
                }
            }
            try {
                // Second dismissal, guarded by isShowing, for the case where the first attempt
                // threw.
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Turns the type-specific list in the reply into a flat list of BPRecordDetails, one item per
     * entry in the same order, copying only that type's fields; fields of other types keep their
     * defaults. For example, a Blood Sugar reply with three entries yields three items carrying
     * date, fasting, random, post-prandial and risk level. An empty or unknown record type gives
     * an empty list, and a null list for a known type throws, which onPostExecute catches.
     */
    private ArrayList<BPRecordDetails> filterLogs(HealthLogResponse response, String recordType) {

        ArrayList<BPRecordDetails> filterdListData = new ArrayList();

        HealthLogResponse filterModel = new HealthLogResponse();
        if (recordType == null || recordType.equalsIgnoreCase("")) {
            return filterdListData;
        }
        int i;
        if (recordType.equalsIgnoreCase("Blood Pressure")) {
            filterModel.setPatient_blood_pressure_details(response.getPatient_blood_pressure_details());
            for (i = 0; i < response.getPatient_blood_pressure_details().size(); i++) {
                BPRecordDetails bpd = new BPRecordDetails();
                bpd.setUploaded_date(response.getPatient_blood_pressure_details().get(i).getUploaded_date());
                bpd.setSystolic_bp(response.getPatient_blood_pressure_details().get(i).getSystolic_bp());
                bpd.setDiastolic_bp(response.getPatient_blood_pressure_details().get(i).getDiastolic_bp());
                bpd.setHeart_rate(response.getPatient_blood_pressure_details().get(i).getHeart_rate());
                // The upload data is copied only when present; otherwise the new item keeps its
                // default value.
                if (response.getPatient_blood_pressure_details().get(i).getUpload_bp_data() != null) {
                    bpd.setUpload_bp_data(response.getPatient_blood_pressure_details().get(i).getUpload_bp_data());
                }
                bpd.setRisk_level(response.getPatient_blood_pressure_details().get(i).getRisk_level());
                filterdListData.add(bpd);
            }
        } else if (recordType.equalsIgnoreCase("Blood Sugar")) {
            filterModel.setPatient_blood_sugar_details(response.getPatient_blood_sugar_details());
            for (i = 0; i < response.getPatient_blood_sugar_details().size(); i++) {
                BPRecordDetails bsd = new BPRecordDetails();
                bsd.setUploaded_date(response.getPatient_blood_sugar_details().get(i).getUploaded_date());
                bsd.setPost_prandial(response.getPatient_blood_sugar_details().get(i).getPost_prandial());
                bsd.setRandom(response.getPatient_blood_sugar_details().get(i).getRandom());
                bsd.setFasting(response.getPatient_blood_sugar_details().get(i).getFasting());
                if (response.getPatient_blood_sugar_details().get(i).getUpload_bs_data() != null) {
                    bsd.setUpload_bs_data(response.getPatient_blood_sugar_details().get(i).getUpload_bs_data());
                }
                bsd.setRisk_level(response.getPatient_blood_sugar_details().get(i).getRisk_level());
                filterdListData.add(bsd);
            }
        } else if (recordType.equalsIgnoreCase("Thyroid")) {
            filterModel.setPatient_thyroid_details(response.getPatient_thyroid_details());
            for (i = 0; i < response.getPatient_thyroid_details().size(); i++) {
                BPRecordDetails bpd = new BPRecordDetails();
                bpd.setUploaded_date(response.getPatient_thyroid_details().get(i).getUploaded_date());
                bpd.setSerum_thyroxine(response.getPatient_thyroid_details().get(i).getSerum_thyroxine());
                bpd.setSerum_triodothyronine(response.getPatient_thyroid_details().get(i).getSerum_triodothyronine());
                bpd.setSerum_thyrotropin(response.getPatient_thyroid_details().get(i).getSerum_thyrotropin());
                if (response.getPatient_thyroid_details().get(i).getUpload_thyroid_data() != null) {
                    bpd.setUpload_thyroid_data(response.getPatient_thyroid_details().get(i).getUpload_thyroid_data());
                }
                bpd.setRisk_level(response.getPatient_thyroid_details().get(i).getRisk_level());
                filterdListData.add(bpd);
            }
        } else if (recordType.equalsIgnoreCase("Lipid Profile")) {
            filterModel.setPatient_lipid_profile_details(response.getPatient_lipid_profile_details());
            for (i = 0; i < response.getPatient_lipid_profile_details().size(); i++) {
                BPRecordDetails lpd = new BPRecordDetails();
                lpd.setUploaded_date(response.getPatient_lipid_profile_details().get(i).getUploaded_date());
                lpd.setTotal_cholesterol(response.getPatient_lipid_profile_details().get(i).getTotal_cholesterol());
                lpd.setHdl(response.getPatient_lipid_profile_details().get(i).getHdl());
                lpd.setLdl(response.getPatient_lipid_profile_details().get(i).getLdl());
                if (response.getPatient_lipid_profile_details().get(i).getUpload_lipid_data() != null) {
                    lpd.setUpload_lipid_data(response.getPatient_lipid_profile_details().get(i).getUpload_lipid_data());
                }
                lpd.setRisk_level(response.getPatient_lipid_profile_details().get(i).getRisk_level());
                filterdListData.add(lpd);
            }
        }
        return filterdListData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LogsListener; otherwise attaching throws a
        // RuntimeException.
        if (context instanceof LogsListener) {
            this.mListener = (LogsListener) context;
            return;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Only the add button is handled here; clicks from other views do nothing.
        if (view.getId() == R.id.fab_add_intimation) {
            Intent intent = new Intent(getActivity(), AddHealthRecordActivity.class);
            // Tells the add screen that it is creating a new record.
            intent.putExtra("iamfrom", "add");
            // FROM gets the fixed spelling, while title gets recordType as stored. A title of
            // "blood pressure" therefore sends FROM "Blood Pressure" and title "blood pressure",
            // and any other title starts the activity with neither extra.
            if (!(this.recordType == null || this.recordType.equalsIgnoreCase("")) && this.recordType.equalsIgnoreCase("Blood Pressure")) {
                intent.putExtra("FROM", "Blood Pressure");
                intent.putExtra("title", this.recordType);
            } else if (!(this.recordType == null || this.recordType.equalsIgnoreCase("")) && this.recordType.equalsIgnoreCase("Blood Sugar")) {
                intent.putExtra("FROM", "Blood Sugar");
                intent.putExtra("title", this.recordType);
            }
            if (!(this.recordType == null || this.recordType.equalsIgnoreCase("")) && this.recordType.equalsIgnoreCase("Thyroid")) {
                intent.putExtra("FROM", "Thyroid");
                intent.putExtra("title", this.recordType);
            }
            if (!(this.recordType == null || this.recordType.equalsIgnoreCase("")) && this.recordType.equalsIgnoreCase("Lipid Profile")) {
                intent.putExtra("FROM", "Lipid Profile");
                intent.putExtra("title", this.recordType);
            }
            startActivity(intent);
        }
    }

    /**
     * Serializes the list with Gson into one JSON string under SHARED_PREF_GRAPH_LIST, replacing
     * any earlier value. commit writes synchronously on the calling UI thread, and prefs must
     * already be set.
     */
    private void saveGraphList(ArrayList<BPRecordDetails> arrayList) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("SHARED_PREF_GRAPH_LIST", new Gson().toJson(arrayList));
        editor.commit();
    }

    public interface LogsListener {
    }
}
