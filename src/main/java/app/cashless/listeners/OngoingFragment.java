/*
 * Shows the member's ongoing cashless claims in a list and offers a button to phone support.
 * onCreateView reads login preferences into the fields, then calls loadSummaryDetail, which picks
 * an endpoint by serverName and starts a CashlessFetchTask on the thread pool. The task shows a
 * blocking progress dialog and fetches in the background. On the UI thread it passes the body to
 * handleOngoingResponse, which fills the RecyclerView with an OngoingClaimsAdapter or shows the
 * empty message. callSupport and loadSummaryDetail depend on the values onCreateView stored, and
 * the host activity must implement FragmentListener.
 */
package app.cashless.listeners;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.COnGoingResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.CashOnGoingResult;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OngoingFragment extends Fragment implements View.OnClickListener  {

    public RecyclerView recyclerView;

    public TextView emptyText;
    public Button reloadButton;
    public LatoRegularText description;

    public ImageButton addIntimationButton;
    public NestedScrollView scrollView ;
    public FragmentListener listener;
    /**
     * Empty until read from preferences in onCreateView; it stays empty if that read throws.
     */
    public String memberSeqId="";
    public String policyGroupSeqId="";

    /**
     * The empty-string defaults keep the equalsIgnoreCase calls in callSupport and
     * loadSummaryDetail working when reading preferences throws before these are assigned.
     */
    public String claimType="", sfOracleEmployee="", tollFreeNumber="",serverName="";
    public boolean isItc=false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement FragmentListener fails at once with a
        // RuntimeException.
        if (context instanceof OngoingFragment.FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intimation, container, false);

        // Any failure reading preferences is printed and skipped; fields not yet assigned keep
        // their empty defaults.
        try {
            claimType = EcardHelper.getLoginValue(getActivity(), "login", "SelectedClaimType");
            String selectedClaimTypeOP = EcardHelper.getLoginValue(getActivity(), "login", "SelectedClaimTypeOP");
            tollFreeNumber = EcardHelper.getLoginValue(getActivity(), "login", "tollfreenum");
            sfOracleEmployee = EcardHelper.getLoginValue(getActivity(), "login", "SfOracleEmp");
            String claimTypeFromPref = EcardHelper.getLoginValue(getActivity(), "login", "ClaimType");
            isItc = EcardHelper.getPrefBoolean(getActivity(), "login", "is_itc");
            serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");
        }catch(Exception e){
            e.printStackTrace();
        }


        scrollView = view.findViewById(R.id.sv_rv);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(null));
        // Scrolling is left to the enclosing NestedScrollView, so the list does not scroll on its
        // own inside it.
        recyclerView.setNestedScrollingEnabled(false);

        emptyText = (TextView) view.findViewById(R.id.empty_text);
        reloadButton = (Button) view.findViewById(R.id.reload_btn);

        description = (LatoRegularText) view.findViewById(R.id.lrt_description);
        description.setText("Ongoing section shows the current status of all your cashless intimations");
        addIntimationButton = (ImageButton) view.findViewById(R.id.fab_add_intimation);
        addIntimationButton.setVisibility(View.INVISIBLE);
        // Clicks reach this fragment's onClick, which matches R.id.fab_add_intimation.
        addIntimationButton.setOnClickListener(this);
        addIntimationButton.setImageResource(R.drawable.calling_ongoing);

        try{
            policyGroupSeqId = EcardHelper.getLoginValue(getActivity(), "login", "policygrpseqid");
            memberSeqId = EcardHelper.getLoginValue(getActivity(), "home", "memSeqId");
        }catch (Exception e){
            e.printStackTrace();
        }
        // The summary is fetched on every view creation, using the id just read.
        loadSummaryDetail(policyGroupSeqId);
        return view;
    }

    public final void loadSummaryDetail(String policyGroupSeqId) {
        String url;
        // A null or empty id does nothing: no request, no message, and the list keeps its current
        // state.
        if(policyGroupSeqId!=null && !policyGroupSeqId.equalsIgnoreCase("")){
            HashMap<String, String> params = new HashMap<>();
            if(CommonMethods.isNetworkConnected(getActivity())){

                // Each server expects its own endpoint and parameter name
                if(serverName.equalsIgnoreCase("Selffund-Oracle")){
                    url = "https://oracle.portal.example:9443/mobilerest/mobileapp/showCashlessSummaryDetail";

                    // Oracle and the default server take the id as policyGrpSeqID, while the
                    // Postgres server takes it as polGrpSeqId.
                    params.put("policyGrpSeqID", policyGroupSeqId);
                    // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
                    // of queuing behind them on the serial executor.
                    new CashlessFetchTask(getActivity(), url, params, "POST").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else if (serverName.equalsIgnoreCase("Selffund-Postgre")){
                    url = "https://postgres.portal.example:8443/rest/cashless/ongoing-cashless-detail";
                    params.put("polGrpSeqId", policyGroupSeqId);
                    new CashlessFetchTask(getActivity(), url, params, "POST").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else{
                    url = "https://main.portal.example/mobilerest/mobileapp/showCashlessSummaryDetail";
                    params.put("policyGrpSeqID", policyGroupSeqId);
                    new CashlessFetchTask(getActivity(), url, params, "POST").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }else{
                EcardHelper.showAlert(getActivity(), "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }

        }
    }

    /**
     * An inner class, so each task keeps its fragment and hands results to handleOngoingResponse
     * through OngoingFragment.this.
     */
    public class CashlessFetchTask extends AsyncTask<Void, Void, String> {
        public String response = null;
        public String url, method;
        public HashMap<String, String> params;
        public Activity activity;
        public ProgressDialog progressDialog;

        public CashlessFetchTask(Activity activity, String url, HashMap<String, String> params, String method) {
            this.url =url;
            this.activity =activity;
            this.params =params;
            this.method =method;
            // The dialog is built from the fragment's context when the task is created, and shown
            // in onPreExecute.
            progressDialog = new ProgressDialog(getContext(), R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {
            // The method string picks the call: "GET" in any letter case uses getWithParams,
            // anything else uses postForm. The result, passed through concatTwoStrings with an
            // empty string, is kept in response and returned.
            response = CommonUtils.concatTwoStrings(method.equalsIgnoreCase("GET")
                    ? ApiClient.getWithParams(activity, url, params)
                    : ApiClient.postForm(activity, url, params), "");

            return response;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try{
                // Each step has its own try, so a failure while dismissing the dialog or handling
                // the response does not stop the steps after it.
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }


            try{
                handleOngoingResponse(OngoingFragment.this, s);
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // A second check after the response is handled; dismiss runs only if the dialog is
                // still showing.
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so the
            // user waits until onPostExecute dismisses it.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Static, so it takes the fragment whose views it updates. A null or empty response changes
     * nothing on screen.
     */
    public static void handleOngoingResponse(OngoingFragment fragment, String response) {
        if (response != null && !response.equalsIgnoreCase("")) {
            String errorMessage = "";
            JSONObject jsonResponse = null;
            try {
                jsonResponse = new JSONObject(response);
                // getString throws when status is missing. The exception is printed and the code
                // still goes on to the Gson parse below.
                String responseStatus = jsonResponse.getString("status");

                // StatusMessage is optional; without it, a FAIL alert shows an empty message.
                if(jsonResponse.has("StatusMessage")){
                    errorMessage = jsonResponse.getString("StatusMessage");
                }

                if (responseStatus != null && !responseStatus.equalsIgnoreCase("")) {
                    // Only "FAIL", in any letter case, shows an alert; every status still falls
                    // through to the list handling below.
                    if (responseStatus.equalsIgnoreCase("FAIL")) {
                        EcardHelper.showAlert(fragment.getActivity(), "Alert",  errorMessage);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Gson gson = CommonUtils.createGson();
            // The body is parsed again into the model whatever the status, so a FAIL reply that
            // carries results still fills the list. A body Gson cannot parse throws to the caller,
            // and in the task's onPostExecute that is caught and printed.
            COnGoingResponse cOnGoingResponse = gson.fromJson(response, COnGoingResponse.class);
            ArrayList<CashOnGoingResult> hospitalList = new ArrayList<>();

            hospitalList = cOnGoingResponse.getResult();
            // Example: three results show the list with three rows, while a null or empty result
            // shows the empty text instead. The reload button is hidden either way.
            if (hospitalList != null && hospitalList.size()!=0) {
                fragment.reloadButton.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.GONE);
                fragment.scrollView.setVisibility(View.VISIBLE);
                // A new adapter is built for each response rather than updating the old one.
                OngoingClaimsAdapter ongoingAdapter = new OngoingClaimsAdapter(null, fragment.getActivity(), fragment.getFragmentManager(), R.id.childcontainer,
                        hospitalList, fragment.serverName);
                fragment.recyclerView.setAdapter(ongoingAdapter);
                ongoingAdapter.notifyDataSetChanged();
            } else {
                fragment.emptyText.setText("No Cashless Ongoing Found ");
                fragment.reloadButton.setVisibility(View.GONE);
                fragment.emptyText.setVisibility(View.VISIBLE);
                fragment.scrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Host activities must implement this for onAttach to succeed; it declares no methods.
     */
    public static interface FragmentListener {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fab_add_intimation:
                // Below API 23, CALL_PHONE is granted at install time, so the call goes straight
                // through.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // When the permission is not granted, this click only requests it, with
                        // request code 156; no call is placed.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 156);
                    } else {
                        callSupport();
                    }
                } else {
                    callSupport();
                }
                break;
            case R.id.reload_btn:
                try{
                    // Re-reads the policy group id from login preferences before reloading.
                    policyGroupSeqId = EcardHelper.getLoginValue(getActivity(), "login", "policygrpseqid");
                }catch (Exception e){
                    e.printStackTrace();
                }
                loadSummaryDetail(memberSeqId);
                break;
        }
    }

    public final void callSupport() {
        Intent i = new Intent(Intent.ACTION_CALL);

        // Order decides the number. An SFORA employee (any letter case) or an ITC member comes
        // first, then the OPD or IndividualOPLogin claim types, then the stored toll-free number,
        // then a fixed fallback.
        if (sfOracleEmployee.equalsIgnoreCase("SFORA") || isItc) {
            i.setData(Uri.parse("tel: 08000000001"));
        } else if (((claimType != null) && !claimType.equalsIgnoreCase("")) && claimType.equalsIgnoreCase("OPD") || claimType.equalsIgnoreCase("IndividualOPLogin")) {
            i.setData(Uri.parse("tel: 08000000002"));
        } else {
            if (!tollFreeNumber.equalsIgnoreCase(""))
                i.setData(Uri.parse("tel:" + tollFreeNumber));
            else
                i.setData(Uri.parse("tel:080-00000003"));
        }
        // ACTION_CALL dials without the dialer's confirmation and needs CALL_PHONE, which onClick
        // checks on API 23 and up.
        startActivity(i);
    }
}
