/*
 * Shows the user's past reimbursement requests as a list. onCreateView builds the layout, then
 * posts a rating check whose callback object holds this fragment. onRateResponse stores any rating
 * results and then calls fetchSubClaims, which picks an endpoint from the saved server name and
 * runs SubClaimTask behind a blocking progress dialog. populateHistory parses the reply and either
 * fills the list or shows an empty message. Login values read in onCreate and onCreateView stay in
 * fields for these later steps.
 */
package app.reimburse.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import app.claims.upload.EcardHelper;
import app.network.ApiClient;
import app.text.CommonUtils;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RHistoryRateResponse;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RHistoryRateResult;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RHistoryResponse;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RHistoryResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ReimburseHistoryFragment extends Fragment implements View.OnClickListener {

    public ReimburseHistoryListener listener;
    public NestedScrollView scrollView;
    public RecyclerView recyclerView;
    public LatoRegularText descriptionText;
    public TextView emptyText;
    public Button reloadButton;
    public ImageButton addButton;
    public APIInterface apiInterface;
    public String policyGroupId = "";
    public String selectedClaimType = "";
    /**
     * Empty defaults remain if a login lookup throws; with serverName empty, fetchSubClaims takes
     * its final branch.
     */
    public String serverName = "";
    /**
     * Stays null until a non-empty rating reply is parsed; in that case the history adapter
     * receives null.
     */
    public ArrayList<RHistoryRateResult> rateResults;

    public ReimburseHistoryFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups share one try block, so if one throws, the ones after it are skipped and
        // their fields keep the empty defaults.
        try {
            selectedClaimType = EcardHelper.getLoginValue(getActivity(), "login", "SelectedClaimType");
            EcardHelper.getLoginValue(getActivity(), "login", "SfOracleEmp");
            EcardHelper.getLoginValue(getActivity(), "login", "ClaimType");
            serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intimation, container,
                false);

        // Touches are dropped while another visible window covers this view.
        rootView.setFilterTouchesWhenObscured(true);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.sv_rv);
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.recycler_view);



        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(null);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        reloadButton = (Button) rootView.findViewById(R.id.reload_btn);
        descriptionText = (LatoRegularText) rootView
                .findViewById(R.id.lrt_description);
        descriptionText
                .setText("Helps you to track the details of all your past reimbursement requests.");
        addButton = (ImageButton) rootView
                .findViewById(R.id.fab_add_intimation);
        // INVISIBLE rather than GONE, so the hidden button still takes up its layout space.
        addButton.setVisibility(View.INVISIBLE);

        try {
            // Read here, before the rating request goes out, so the value is set by the time
            // fetchSubClaims sends it.
            policyGroupId = EcardHelper.getLoginValue(getActivity(), "login", "policygrpseqid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonBody = new JSONObject();


        try {
            jsonBody.put("service_name", "claims");
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Without a network neither the rating check nor the sub-claim fetch runs, so the list
        // area stays as inflated.
        if (CommonMethods.isNetworkConnected(getActivity())) {

            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            // The call is asynchronous: the view is returned before any reply arrives, and the
            // history loading continues from the callback.
            apiInterface.postAPI("https://rating-server.example:7744//api/hospital-app/rating/check_rating/", jsonBody.toString())
                    .enqueue(new DocumentResponseCallback(this));
        } else {
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        return rootView;
    }

    /**
     * Example: serverName "selffund-postgre" matches the second branch because the comparison
     * ignores case, and it sends the id as "policyGrpSeqId". "Selffund-Oracle" and every other
     * name, including empty, send "mPolicyGroupSeqId" to one of two other endpoints.
     */
    public final void fetchSubClaims(){

        String url;
        HashMap<String, String> postParams = new HashMap();

        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            postParams.put("mPolicyGroupSeqId", policyGroupId);
            url = "https://oracle-server.example:9443/mobilerest/PortalServices/selectSubClaimList";
        }else if(serverName.equalsIgnoreCase("Selffund-Postgre")){//for postgre database change url
            postParams.put("policyGrpSeqId", policyGroupId);
            url = "https://postgres-server.example:8443/rest/mobile/selectSubClaimList";
        } else{
            postParams.put("mPolicyGroupSeqId", policyGroupId);
            url = "https://tpa-server.example/mobilerest/PortalServices/selectSubClaimList";
        }

        if (CommonMethods.isNetworkConnected(getActivity())) {
            // The task receives the current activity and runs on the thread pool executor.
            new SubClaimTask(getActivity(), url,  postParams).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            EcardHelper.showOkDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Shows a non-cancelable progress dialog, posts the form on a background thread, and then,
     * back on the main thread, closes the dialog and renders the reply.
     */
    public class SubClaimTask extends AsyncTask<Void, Void, String> {

        public String  result = null;
        public ProgressDialog progressDialog;
        public Activity activity;
        public HashMap<String, String> params;
        public String url;

        public SubClaimTask(Activity activity, String url,HashMap<String, String> params) {

            this.url = url;
            this.activity = activity;
            this.params = params;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {

            // This runs off the main thread. Its return value reaches onPostExecute as the result
            // parameter.
            result = CommonUtils.concatTwoStrings(app.call.net.ApiClient.postForm(activity, url, params), "");

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);


            // Each step has its own try block, so a failure while dismissing the dialog or parsing
            // the reply does not stop the other steps. The later dismiss acts only if the dialog
            // is still showing.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // populateHistory is static, so the outer fragment is passed to it explicitly.
                populateHistory(ReimburseHistoryFragment.this, result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * A non-empty reply replaces rateResults with the parsed list; null or empty leaves
     * rateResults as it was. Both paths call fetchSubClaims, so the history loads whether or not
     * rating data arrived.
     */
    public static void onRateResponse(ReimburseHistoryFragment fragment, String response){

        if ((response != null) && (!response.equalsIgnoreCase(""))) {
            Gson gson = CommonUtils.createGson();
            RHistoryRateResponse historyRateResponse = new RHistoryRateResponse();
            // Gson throws here if the reply is not valid JSON for this model, and the exception
            // leaves the method before fetchSubClaims is reached.
            historyRateResponse = gson.fromJson(response, RHistoryRateResponse.class);

            fragment.rateResults = new ArrayList<>();
            fragment.rateResults = (ArrayList<RHistoryRateResult>) historyRateResponse.getResult();
            fragment.fetchSubClaims();

        }else{
            fragment.fetchSubClaims();
        }
    }

    /**
     * A null or empty reply changes nothing on screen. A result list with at least one item shows
     * the list; a missing or empty result list hides it and shows the "No Reimburse History Found"
     * text. Either way the reload button is hidden.
     */
    public static void populateHistory(ReimburseHistoryFragment fragment, String response) {

        if ((response != null) && (!response.equalsIgnoreCase(""))) {
            Gson gson = CommonUtils.createGson();
            RHistoryResponse historyResponse = new RHistoryResponse();
            historyResponse = gson.fromJson(response, RHistoryResponse.class);

            ArrayList<RHistoryResult> historyResult = new ArrayList<>();
            historyResult = (ArrayList<RHistoryResult>) historyResponse.getResult();
            if (historyResult != null && historyResult.size() != 0) {
                fragment.reloadButton.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.GONE);
                fragment.scrollView.setVisibility(View.VISIBLE);

                // A new adapter is built on every call from the fragment's shared fields: the
                // rating results, the selected claim type and the server name.
                RecyclerView.Adapter adapter = new ClaimHistoryAdapter(null, fragment.getActivity(), fragment.getFragmentManager(), R.id.childcontainer, historyResult, fragment.rateResults, fragment.selectedClaimType, fragment.serverName);
                fragment.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                fragment.emptyText.setText("No Reimburse History Found ");
                fragment.reloadButton.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.VISIBLE);
                fragment.scrollView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ReimburseHistoryListener; otherwise attaching this
        // fragment throws a RuntimeException.
        if (context instanceof ReimburseHistoryListener) {
            listener = (ReimburseHistoryListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Declares no methods, so it only marks which host activities may hold this fragment.
     */
    public interface ReimburseHistoryListener {
    }
}
