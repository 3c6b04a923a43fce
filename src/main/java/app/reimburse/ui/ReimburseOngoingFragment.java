/*
 * Shows the user's ongoing reimbursement claims and offers a button for starting a new IPD or OPD
 * claim. onCreate reads login preferences such as the claim types, the employee flag, the ITC flag
 * and the server name. onCreateView, which Android calls afterwards, uses the server name to pick
 * a claim-summary endpoint and starts OngoingLoadTask. The task posts the policy group id on a
 * worker thread and hands the reply back on the main thread to populateOngoing. That method parses
 * the reply with Gson and either shows the empty message or fills the RecyclerView through
 * OngoingClaimsAdapter. The host activity must implement FragmentCallbacks.
 */
package app.reimburse.ui;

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

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.ROnGoingResult;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.ROngoingResponse;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ReimburseOngoingFragment extends Fragment implements View.OnClickListener {

    public TextView emptyText;
    public NestedScrollView scrollView;
    public LatoRegularText descriptionText;
    public FragmentCallbacks callbacks;
    public ImageButton fabButton;

    public String policyGroupId = "";
    public String claimType = "";
    public String claimTypeOp = "";
    public String sfOracleEmployee = "";

    public boolean isItc = false;
    public String serverName = "";

    public Button reloadButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so a host that does not implement FragmentCallbacks fails
        // here with a RuntimeException, before any preference or network work begins.
        if (context instanceof FragmentCallbacks) {
            callbacks = (FragmentCallbacks) context;
        } else {
            throw new RuntimeException(context.toString()
                + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {

        // Only the add button is handled; a tap on any other view using this listener does
        // nothing.
        if (v.getId() == R.id.fab_add_intimation) {
            // ITC users pick IPD or OPD in a dialog, where ClaimTypeDialogListener maps item 0 to
            // IPD and item 1 to OPD.
            if (isItc) {
                CharSequence[] cs = {"IPD", "OPD"};
                AlertDialog.Builder builder =
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                builder.setTitle("Select the Claim type")
                    .setItems(cs, new ClaimTypeDialogListener(this))
                    .create()
                    .show();
            } else {
                // Without ITC, the type comes from preferences. Only the employee flag "SFORA"
                // together with claim type "OPD" (case ignored) opens the OPD screen. Every other
                // combination opens the IPD screen, including the defaults left when reading
                // preferences failed.
                if (sfOracleEmployee.equalsIgnoreCase("SFORA") && claimType.equalsIgnoreCase("OPD")) {
                    Intent intent = new Intent(getActivity(), NewCashLessSubmissionOPD.class);
                    // The static tag is set before startActivity, so it already holds this type by
                    // the time the new screen is created.
                    ReimburseActivity.reimburseTag = "OPD";
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NewCashLessSubmission.class);
                    ReimburseActivity.reimburseTag = "IPD";
                    getActivity().startActivity(intent);
                }
            }
        }
    }
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If any read throws, the fields not yet read keep their initial values ("" and false),
        // and the fragment carries on with them.
        try {

            claimType = EcardHelper.getLoginValue(getActivity(), "login", "SelectedClaimType");
            claimTypeOp = EcardHelper.getLoginValue(getActivity(), "login", "SelectedClaimTypeOP");
            EcardHelper.getLoginValue(getActivity(), "login", "tollfreenum");
            sfOracleEmployee = EcardHelper.getLoginValue(getActivity(), "login", "SfOracleEmp");
            EcardHelper.getLoginValue(getActivity(), "login",
                    "ClaimType");
            // is_itc is read as a boolean preference and decides in onClick whether the claim type
            // dialog appears.
            isItc = EcardHelper.getPrefBoolean(getActivity(), "login", "is_itc");
            serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_intimation, container, false);
        scrollView = (NestedScrollView) view.findViewById(R.id.sv_rv);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Nested scrolling is turned off so the list scrolls together with the surrounding
        // NestedScrollView rather than on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(null));
        recyclerView.setNestedScrollingEnabled(false);
        emptyText = (TextView) view.findViewById(R.id.empty_text);

        reloadButton = (Button) view.findViewById(R.id.reload_btn);

        descriptionText = (LatoRegularText) view.findViewById(R.id.lrt_description);
        descriptionText.setText(
                "Ongoing feature helps you track current status of your OPD & Hospitalization reimbursement requests.");

        fabButton = (ImageButton) view.findViewById(R.id.fab_add_intimation);
        // The fragment itself is the click listener, so taps reach onClick above.
        fabButton.setOnClickListener(this);

        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            fabButton.setVisibility(View.INVISIBLE);
        } else {
            fabButton.setVisibility(View.INVISIBLE);
        }


        // The policy group id is read here and becomes the only form parameter of the request; if
        // the read fails, it stays at its initial value.
        try {
            policyGroupId = EcardHelper.getLoginValue(getActivity(), "login",
                    "policygrpseqid");
            EcardHelper.getLoginValue(getActivity(), "home",
                    "prodPlanSeqId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        String endPoint;
        // The server name picks the endpoint with the same ignore-case matches used elsewhere:
        // "Selffund-Oracle", then "Selffund-Postgre", otherwise the default host. Every branch
        // sends the same single policyGrpSeqID parameter.
        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            params.put("policyGrpSeqID", policyGroupId);
            endPoint = "https://oracle.claims.example:9443/mobilerest/PortalServices/ClaimSummaryDetails";
        } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
            params.put("policyGrpSeqID", policyGroupId);
            endPoint = "https://postgre.claims.example:8443/rest/mobile/ClaimSummaryDetails";
        } else {
            params.put("policyGrpSeqID", policyGroupId);

            endPoint = "https://tpa.claims.example/mobilerest/PortalServices/ClaimSummaryDetails";
        }

        // Without a connection no task starts, so the list, the empty text and the reload button
        // keep their inflated state and only a dialog is shown.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            OngoingLoadTask task = new OngoingLoadTask(getActivity(), endPoint, params);
            // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            EcardHelper.showOkDialog(getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        return view;
    }

    /**
     * Shows the ongoing claims from the response, or the empty text when there are none.
     *
     * @param response The JSON string which contain details for the list
     */
    private void populateOngoing(String response) {
        // A null or empty response changes nothing on screen, so the views keep their current
        // visibility.
        if (response != null && !response.equalsIgnoreCase("")) {
            Gson gson = CommonUtils.createGson();
            ROngoingResponse ongoingResponse = new ROngoingResponse();
            // Gson throws on malformed JSON. The exception is not handled here; the try around
            // this call in onPostExecute catches and logs it.
            ongoingResponse = gson.fromJson(response, ROngoingResponse.class);

            ArrayList<ROnGoingResult> list = new ArrayList<ROnGoingResult>();
            // The cast needs getResult to return an ArrayList; any other kind of list raises a
            // ClassCastException, which also ends in onPostExecute's catch.
            list = (ArrayList<ROnGoingResult>) ongoingResponse.getResult();

            // A missing list and an empty list both show the "No Reimburse OnGoing Found" text and
            // hide the scroll view and the reload button.
            if (list == null || list.size() == 0) {

                emptyText.setText("No Reimburse OnGoing Found ");
                reloadButton.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {

                reloadButton.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);

                // The adapter receives the claim types and server name read in onCreate, together
                // with the fragment manager and the childcontainer id.
                OngoingClaimsAdapter adapter =
                        new OngoingClaimsAdapter(null, getActivity(), getFragmentManager(),
                            R.id.childcontainer, list, claimType, claimTypeOp, serverName);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Loads the claim summary in three steps. onPreExecute shows a blocking "Loading" dialog on
     * the main thread. doInBackground posts the form on a worker thread. onPostExecute runs back
     * on the main thread to close the dialog and fill the list.
     */
    public class OngoingLoadTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public String endPoint;
        public Activity activity;
        public HashMap<String, String> params;
        /**
         * Set in doInBackground, this is the response from the API server.
         */
        public String lastResponse = null;

        public OngoingLoadTask(Activity activity, String endpoint,
                                HashMap<String, String> params) {
            this.endPoint = endpoint;
            this.activity = activity;
            this.params = params;
            // The dialog is created with the activity when the task is built and is first shown in
            // onPreExecute.
            progressDialog = new ProgressDialog(activity,R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The reply is stored in lastResponse and also returned, so onPostExecute receives it
            // as o.
            lastResponse = CommonUtils.concatTwoStrings(ApiClient.postForm(activity, endPoint, this.params), "");
            return lastResponse;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);


            // Each step has its own try, so a failure in dismissing the dialog or in filling the
            // list does not stop the steps after it.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                populateOngoing((String) o);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Closes the dialog if it is still showing after the list was filled, for example when
            // the first dismiss threw.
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
            // Because the dialog cannot be cancelled, back does not close it while the load runs;
            // only onPostExecute does.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Host activities must implement this empty interface for onAttach to accept them.
     */
    public interface FragmentCallbacks {

    }
}
