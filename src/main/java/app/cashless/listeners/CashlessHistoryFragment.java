/*
 * Shows the user's cashless history. onCreateView reads the policy group sequence and server name
 * from stored login values and posts a rating check. Its callback, RatingCheckCallback, passes the
 * rating body to handleRateResponse, which stores rateResults and then calls loadHistoryDetail.
 * That method picks an endpoint and a parameter key from serverName and runs HistoryDetailTask,
 * whose onPostExecute hands the body to loadCashlessHistory to fill the list or show the empty
 * message. The ratings must be stored before the history request starts, because the adapter is
 * built with whatever rateResults holds at that moment.
 */
package app.cashless.listeners;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.CashlessHistoryResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.CashlessHistoryResult;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RHistoryRateResponse;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RHistoryRateResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Implements OnClickListener only for the reload button; the host activity must implement
 * FragmentListener or attaching fails.
 */
public class CashlessHistoryFragment extends Fragment implements View.OnClickListener {
    public RecyclerView historyList;
    public TextView emptyText;
    public Button reloadButton;
    public app.cashless.listeners.CashlessHistoryFragment.FragmentListener listener;
    public NestedScrollView scrollView;
    public LatoRegularText descriptionText;
    public ImageButton addButton;
    public APIInterface apiService;
    /**
     * Empty until onCreateView or a reload reads the stored value; loadHistoryDetail does nothing
     * while it is empty.
     */
    public String policyGroupSeq = "";
    /**
     * Selects the endpoint in loadHistoryDetail; a value matching neither named server uses the
     * default endpoint.
     */
    public String serverName = "";
    /**
     * Null until a non-empty rating body is parsed; it is handed to the adapter as it is, so the
     * adapter may receive null.
     */
    public ArrayList<RHistoryRateResult> rateResults;

    /**
     * Called from HistoryDetailTask.onPostExecute. The body is read twice: first as a JSONObject
     * to show the server's failure message, then with Gson to get the result list. A FAIL response
     * with no results therefore shows both the alert and the empty message.
     */
    public static void loadCashlessHistory(CashlessHistoryFragment fragment, String jSon) {
        // A null or empty body changes nothing on screen, so the list keeps whatever it showed
        // before.
        if (jSon == null || jSon.equalsIgnoreCase("")) {
        } else {
            try {
                JSONObject responseObj = new JSONObject(jSon);
                // getString throws when status is absent; the catch below logs it and the Gson
                // pass still runs.
                String status = responseObj.getString("status");
                String StatusMessage = "";
                if (responseObj.has("StatusMessage")) {
                    StatusMessage = responseObj.getString("StatusMessage");
                }
                if (status == null || status.equalsIgnoreCase("")) {
                } else {
                    if (status.equalsIgnoreCase("FAIL")) {
                        EcardHelper.showOkDialog(fragment.getActivity(), "Alert",
                                StatusMessage);
                    }
                }
            } catch (JSONException e) {
                System.out.println("jsonnn eerr 1" + e.getMessage());
                e.printStackTrace();
            }
            try {
                Gson gson = new GsonBuilder().serializeNulls().create();
                CashlessHistoryResponse response = new CashlessHistoryResponse();
                response = gson.fromJson(jSon, CashlessHistoryResponse.class);
                ArrayList<CashlessHistoryResult> results = new ArrayList<CashlessHistoryResult>();
                results = (ArrayList<CashlessHistoryResult>) response.getResult();
                // Null covers a body without a result field. In both cases the reload button is
                // hidden and the scroll view is replaced by the empty text.
                if (results == null || results.size() == 0) {
                    fragment.emptyText.setText("No Cashless History Found ");
                    fragment.reloadButton.setVisibility(View.GONE);
                    fragment.emptyText.setVisibility(View.VISIBLE);
                    fragment.scrollView.setVisibility(View.GONE);
                } else {
                    fragment.reloadButton.setVisibility(View.GONE);
                    fragment.emptyText.setVisibility(View.GONE);
                    fragment.scrollView.setVisibility(View.VISIBLE);
                    // A new adapter replaces the old one on every load, so repeated reloads never
                    // append rows.
                    CashlessHistoryAdapter adapter = new CashlessHistoryAdapter(null,
                            fragment.getActivity(),
                            fragment.getFragmentManager(),
                            R.id.childcontainer,
                            results, fragment.rateResults,
                            fragment.serverName);
                    fragment.historyList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Any failure in parsing or in the cast lands here and is only logged.
                System.out.println("jsonnn eerr 2" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from RatingCheckCallback on a successful rating response. Both branches end with
     * loadHistoryDetail, so the history request follows the rating check; a parse exception here
     * skips it and is caught by the caller.
     */
    public static void handleRateResponse(CashlessHistoryFragment fragment, String jSon) {
        // An empty body keeps any previous rateResults.
        if (jSon == null || jSon.equalsIgnoreCase("")) {
            fragment.loadHistoryDetail(fragment.policyGroupSeq);
        } else {
            Gson gson = CommonUtils.createGson();
            RHistoryRateResponse response = new RHistoryRateResponse();
            response = gson.fromJson(jSon, RHistoryRateResponse.class);
            fragment.rateResults = new ArrayList<>();
            // rateResults becomes the parsed result list, or null when the body has none.
            fragment.rateResults = (ArrayList<RHistoryRateResult>) response.getResult();
            fragment.loadHistoryDetail(fragment.policyGroupSeq);
        }
    }

    /**
     * Needs a non-empty sequence and otherwise returns silently. Each server name has its own
     * endpoint and its own form key for the sequence: one named server takes polGrpSeqId, every
     * other value takes ocoPolicyGroupSeq.
     */
    public final void loadHistoryDetail(String policyGroupSeq) {
        if (policyGroupSeq == null || policyGroupSeq.equalsIgnoreCase("")) {
        } else {
            HashMap<String, String> pair = new HashMap<>();
            if (CommonMethods.isNetworkConnected(getActivity())) {
                if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
                    pair.put("ocoPolicyGroupSeq", policyGroupSeq);
                    // Running on THREAD_POOL_EXECUTOR lets this task run alongside other
                    // AsyncTasks instead of queuing behind them on the serial executor.
                    new HistoryDetailTask(getActivity(), "https://sfvings.insurer.example:9443/mobilerest/mobileapp/selectCashlessHistoryDetail", pair,
                            "POST").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
                    pair.put("polGrpSeqId", policyGroupSeq);
                    new HistoryDetailTask(getActivity(), "https://selffund.insurer.example:8443/rest/cashless/history-cashless-detail", pair,
                            "POST").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Any server name not matched above, including an empty one, uses this
                    // endpoint.
                    pair.put("ocoPolicyGroupSeq", policyGroupSeq);
                    new HistoryDetailTask(getActivity(), "https://tips.tpa-portal.example/mobilerest/mobileapp/selectCashlessHistoryDetail", pair,
                            "POST").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                EcardHelper.showOkDialog(getActivity(), "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context, which is the host activity, must implement FragmentListener; anything else
        // throws at attach time, before any view is created.
        if (context instanceof app.cashless.listeners.CashlessHistoryFragment.FragmentListener) {
            listener = (app.cashless.listeners.CashlessHistoryFragment.FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reload_btn) {
            try {
                // Re-read on every reload; if reading throws, the previous value is kept and used.
                policyGroupSeq = EcardHelper.getLoginValue(getActivity(), "login", "policygrpseqid");
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadHistoryDetail(policyGroupSeq);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intimation, container, false);
        // Drops touches delivered while another window covers this view.
        rootView.setFilterTouchesWhenObscured(true);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.sv_rv);
        historyList = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(null);
        historyList.setLayoutManager(linearLayoutManager);
        // The list sits inside a NestedScrollView, so its own nested scrolling is turned off and
        // the outer view does the scrolling.
        historyList.setNestedScrollingEnabled(false);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        reloadButton = (Button) rootView.findViewById(R.id.reload_btn);
        reloadButton.setOnClickListener(this);
        descriptionText = (LatoRegularText) rootView.findViewById(R.id.lrt_description);
        descriptionText.setText("History section shows the details of all your past  cashless intimations");
        addButton = (ImageButton) rootView.findViewById(R.id.fab_add_intimation);
        addButton.setVisibility(View.INVISIBLE);
        try {
            String selectedClaimType = EcardHelper.getLoginValue(getActivity(), "login",
                    "SelectedClaimType");
            String sfOracleEmp = EcardHelper.getLoginValue(getActivity(), "login",
                    "SfOracleEmp");
            String ClaimType = EcardHelper.getLoginValue(getActivity(), "login",
                    "ClaimType");
            // All five reads share one try, so a throw from an earlier read leaves policyGroupSeq
            // and serverName at their defaults.
            policyGroupSeq = EcardHelper.getLoginValue(getActivity(), "login",
                    "policygrpseqid");
            serverName = EcardHelper.getLoginValue(getActivity(), "login",
                    "server_name");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rating check body is a single field naming the cashless service.
        JSONObject jResponse = new JSONObject();
        try {
            jResponse.put("service_name", "cashless");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Starting the rating check here is what leads to the first history load. When offline,
        // only a dialog is shown and the list stays unloaded until reload.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            apiService = app.network.ApiClient.createTokenClient().create(APIInterface.class);
            Call<ResponseBody> call2 = apiService.postAPI("https://wellex.insurer.example:7744//api/hospital-app/rating/check_rating/", jResponse.toString());
            call2.enqueue(new RatingCheckCallback(this));
        } else {
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface FragmentListener {
    }

    /**
     * An inner class, so onPostExecute can hand its result to the enclosing fragment. Each
     * instance runs once, because an AsyncTask cannot be executed twice.
     */
    public class HistoryDetailTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog;
        public String url;
        public Activity activity;
        public HashMap<String, String> params;
        public String method;
        public String result = null;

        public HistoryDetailTask(Activity activity, String url, HashMap<String, String> params, String method) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            this.method = method;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... unused) {
            // Every caller in this document passes POST, so the form-post branch is the one taken.
            if (method.equalsIgnoreCase("GET")) {
                result = CommonUtils.concatTwoStrings(ApiClient.getWithParams(activity, url, params), "");
            } else {
                result = CommonUtils.concatTwoStrings(ApiClient.postForm(activity, url, params), "");
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Each step sits in its own try, so a failing dismiss does not stop the history from
            // being shown.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                loadCashlessHistory(CashlessHistoryFragment.this, result);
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

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it while the request runs.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }
}
