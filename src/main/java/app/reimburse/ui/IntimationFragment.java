/*
 * Shows the user's reimbursement intimations or claims, and offers an add button that starts a new
 * submission. onCreate loads login preferences into fields. onCreateView builds the views, picks
 * the dashboard endpoint and parameter name from serverName and, when online, starts
 * FetchIntimationsTask. The task posts the form off the main thread, then closes its progress
 * dialog and hands the reply to applyResponse. applyResponse fills the RecyclerView through
 * IntimationAdapter or shows the empty text. onCreateView and onClick rely on the fields onCreate
 * fills, which the fragment lifecycle runs first.
 */
package app.reimburse.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RIntimateResponse;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RIntimateResult;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class IntimationFragment extends Fragment implements View.OnClickListener,ReimburseCallbackMarker {

    /**
     * Full class name, passed as the FROM extra to the submission screens and to the adapter.
     */
    String className = getClass().getName();
    /**
     * Policy group sequence id, read from the login prefs in onCreateView and sent as the only
     * dashboard parameter.
     */
    String policyGroupId = "";
    private LatoRegularText descriptionText;
    private ImageButton addButton;
    private TextView emptyText;
    NestedScrollView scrollView;
    Button reloadButton;
    String claimType = "";
    String serverName = "";
    /**
     * From the server_count pref; when true, onClick ignores the IP/OP flags and picks the screen
     * by server name alone.
     */
    boolean hasServerClaims = false;
    /**
     * Set from is_reimburse_ip and is_reimburse_op; when both are true, onClick offers the IP/OP
     * chooser.
     */
    boolean isReimburseIp = false;
    boolean isReimburseOp = false;
    /**
     * Labels for the two chooser entries, in IP then OP order.
     */
    String reimburseIpContent = "";
    String reimburseOpContent = "";


    private RecyclerView recyclerView;

    private FragmentListener listener;

    public IntimationFragment() {}


    /**
     * Has no callbacks; onAttach only checks that the host implements it.
     */
    public interface FragmentListener {
    }

    /**
     * Posts the dashboard form and passes the reply to applyResponse; as an inner class it reaches
     * the fragment's views directly.
     */
    public class FetchIntimationsTask extends AsyncTask<Void, Void, String> {

        Activity activity;
        String url = null;
        ProgressDialog progressDialog;
        String responseJson = null;
        HashMap<String, String> params;

        public FetchIntimationsTask(Activity activity,
                                    String url,
                                    HashMap<String, String> params
                                    ) {
            this.url = url;
            this.activity = activity;
            this.params = params;

            // The dialog is built here against the given activity so that it exists before
            // onPreExecute shows it.
            progressDialog = new ProgressDialog(activity,
                    R.style.MyTheme);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(
                    "Loading");
            // Not cancelable, so the user cannot close the spinner while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            // Runs on a pool thread (see executeOnExecutor); the reply is also kept in
            // responseJson.
            responseJson = CommonUtils.concatTwoStrings(ApiClient.postForm(activity, url, params), "");

            return responseJson;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // Each step has its own try, so an exception while dismissing does not skip
            // applyResponse, and a parse error leaves the screen as it was.
            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                applyResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Checked again after applyResponse and closed if it is still showing.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Shows the claims of the dashboard response, or the empty text when there are none.
    public void applyResponse(String jsonData) {

        // A null or empty reply changes nothing, so the views keep the visibility they had in the
        // layout.
        if (jsonData != null && !jsonData.equalsIgnoreCase("")) {
            Gson gson = CommonUtils.createGson();

            RIntimateResponse statusesResponse = new RIntimateResponse();
            statusesResponse = gson.fromJson(jsonData, RIntimateResponse.class);
            ArrayList<RIntimateResult> claims = new ArrayList<>();
            claims = (ArrayList<RIntimateResult>) statusesResponse.getResult();

            // Example: a result list of three entries hides the reload button and empty text,
            // shows the scroll view and binds three rows; an empty or missing list shows the empty
            // text instead.
            if (claims != null && claims.size() != 0) {
                reloadButton.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                showClaims(claims);
            } else {
                String reimbutse_nointimation;
                // The empty message says claims for the Selffund-Oracle server and intimations for
                // any other server name.
                if(serverName.equalsIgnoreCase("Selffund-Oracle")){
                    reimbutse_nointimation = "No Reimburse claims Found ";
                    emptyText.setText(reimbutse_nointimation);
                }else{
                    reimbutse_nointimation = "No Reimburse Intimations Found ";
                    emptyText.setText(reimbutse_nointimation);
                }

                reloadButton.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        }
    }

    void showClaims(ArrayList<RIntimateResult> claims) {
        // A new adapter is made for each reply, replacing any earlier one; it also gets this
        // fragment, the claim type and the R.id.childcontainer target.
        IntimationAdapter adapter = new IntimationAdapter(null,  getActivity(), getFragmentManager(), R.id.childcontainer, className,claims,this,claimType);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws a RuntimeException at attach time when the host activity does not implement
        // FragmentListener.
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onClick(View view) {

        // Only the add button is handled; clicks on other views do nothing.
        if (view.getId() == R.id.fab_add_intimation) {
            // Checks run in order: hasServerClaims, then both IP and OP, then OP alone, then a
            // default. Example: server_count false, IP true and OP false fall through to the
            // default, which opens NewCashLessSubmission tagged IPD.
            if(hasServerClaims){

                // serverName is read again from the prefs here, so this branch uses the current
                // stored value; Domestic opens the IPD screen and any other value the OPD screen.
                serverName = EcardHelper.getLoginValue(getActivity(),
                        "login",
                        "server_name");

                if(serverName.equalsIgnoreCase("Domestic")){
                    Intent intent = new Intent(getActivity(), NewCashLessSubmission.class);
                    intent.putExtra("FROM", className);
                    getActivity().startActivity(intent);
                    // reimburseTag is a static field on ReimburseActivity, so this value is
                    // visible to every screen that reads it.
                    ReimburseActivity.reimburseTag = "IPD";
                }else{
                    Intent intent = new Intent(getActivity(), NewCashLessSubmissionOPD.class);
                    intent.putExtra("FROM", className);
                    getActivity().startActivity(intent);
                    ReimburseActivity.reimburseTag = "OPD";
                }
            }else if(isReimburseIp && isReimburseOp){

                // setItems reports the tapped position, 0 for the IP label and 1 for the OP label,
                // to a SubmissionTypeListener built on this fragment.
                CharSequence items[] = new CharSequence[] {reimburseIpContent, reimburseOpContent};

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                builder.setTitle("Select the Claim type");
                builder.setItems(items, new SubmissionTypeListener(this));

                AlertDialog alert = builder.create();
                alert.show();

            }else if(isReimburseOp){
                Intent intent = new Intent(getActivity(), NewCashLessSubmissionOPD.class);
                intent.putExtra("FROM", className);
                getActivity().startActivity(intent);
                ReimburseActivity.reimburseTag = "OPD";
            }else{
                // Every remaining case opens NewCashLessSubmission tagged IPD, whatever the server
                // name.
                if(serverName.equalsIgnoreCase("Domestic")){
                    Intent intent = new Intent(getActivity(), NewCashLessSubmission.class);
                    intent.putExtra("FROM", className);
                    getActivity().startActivity(intent);
                    ReimburseActivity.reimburseTag = "IPD";
                }else{
                    Intent intent = new Intent(getActivity(), NewCashLessSubmission.class);
                    intent.putExtra("FROM", className);
                    getActivity().startActivity(intent);
                    ReimburseActivity.reimburseTag = "IPD";
                }
            }



        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a read throws, the exception is logged and the fields not yet read keep their
        // defaults of false and empty string.
        try {
            hasServerClaims = EcardHelper.getPrefBoolean(getActivity(),
                    "login",
                    "server_count");
            claimType = EcardHelper.getLoginValue(getActivity(),
                    "login",
                    "SelectedClaimType");
            EcardHelper.getPrefBoolean(getActivity(),
                    "login",
                    "is_wipro");

            EcardHelper.getPrefBoolean(getActivity(),
                    "login",
                    "is_itc");

            EcardHelper.getLoginValue(getActivity(),
                    "login",
                    "SfOracleEmp");
            EcardHelper.getLoginValue(getActivity(),
                    "login",
                    "ClaimType");

            serverName = EcardHelper.getLoginValue(getActivity(),
                    "login",
                    "server_name");

            isReimburseIp = EcardHelper.getPrefBoolean(getActivity(),
                    "login",
                    "is_reimburse_ip");

            isReimburseOp = EcardHelper.getPrefBoolean(getActivity(),
                    "login",
                    "is_reimburse_op");
            reimburseIpContent = EcardHelper.getLoginValue(getActivity(),
                    "login",
                    "reimburse_ip_content");
            reimburseOpContent = EcardHelper.getLoginValue(getActivity(),
                    "login",
                    "reimburse_op_content");


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_intimation, container, false);
        // Touches are dropped while another window covers this view.
        v.setFilterTouchesWhenObscured(true);
        scrollView = (NestedScrollView) v.findViewById(R.id.sv_rv);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(null));
        // Nested scrolling is off so that the outer NestedScrollView does all the scrolling of the
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        emptyText = (TextView) v.findViewById(R.id.empty_text);
        reloadButton = (Button) v.findViewById(R.id.reload_btn);
        addButton = (ImageButton) v.findViewById(R.id.fab_add_intimation);
        addButton.setOnClickListener(this);
        addButton.setVisibility(View.VISIBLE);
        descriptionText = (LatoRegularText) v.findViewById(R.id.lrt_description);
        // serverName here is the value loaded in onCreate.
        if(serverName.equalsIgnoreCase("Selffund-Oracle")){
            descriptionText.setText("Submit your claim reimbursement requests.");
        }else {
            descriptionText.setText("Intimate or send your reimbursement requests.");
        }


        policyGroupId = EcardHelper.getLoginValue(getActivity(),
                "login",
                "policygrpseqid");
        EcardHelper.getLoginValue(getActivity(),
                "home",
                "claimSub");

        String URL = null;

        HashMap<String, String> params = new HashMap<>();

        // Selffund-Postgre sends the id as policyGrpSeqID. Selffund-Oracle and any other server
        // name send it as mPolicyGroupSeqId. Each case posts to its own dashboard URL.
        if(serverName.equalsIgnoreCase("Selffund-Oracle")){
            params.put("mPolicyGroupSeqId", policyGroupId);
            URL = "https://claims-a.example:9443/mobilerest/PortalServices/claimdashboard";
        }else if(serverName.equalsIgnoreCase("Selffund-Postgre")){
            params.put("policyGrpSeqID", policyGroupId);
            URL = "https://claims-b.example:8443/rest/mobile/claimdashboard";
        }else {
            params.put("mPolicyGroupSeqId", policyGroupId);
            URL = "https://claims-c.example/mobilerest/PortalServices/claimdashboard";

        }


        // With no network the request is not started and only an OK dialog is shown, so the list
        // loads only when the view is created again.
        if (CommonMethods.isNetworkConnected(getActivity())) {

                FetchIntimationsTask mHttpTask = new FetchIntimationsTask(getActivity(),
                        URL,
                        params
                );
                // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of
                // queueing it behind them on the default serial executor.
                mHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            EcardHelper.showOkDialog(
                    getActivity(),
                    "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try " +
                            "again!"
            );
        }


        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onResume() {
        super.onResume();
    }
}
