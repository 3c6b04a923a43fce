/*
 * Loads the discharge summaries for the stored discharge group id and shows them in a list.
 * onAttach requires the host to implement OnFragmentInteractionListener. onCreate reads the claim
 * types, the server name and the group id saved at login. onCreateView then builds the list, picks
 * an endpoint from the server name, posts the group id, and enqueues a DischargeSummaryCallback.
 * When the reply arrives, the callback calls the static populateSummary, which fills the
 * RecyclerView or shows an empty message. onCreate must run before onCreateView, which reads
 * serverName and dischargeGroupId.
 */
package app.cashless.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.RDischargeResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.RDischargeResult;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;

/**
 * Shows the discharge summaries loaded for the policy group.
 * Activities that contain this fragment must implement
 * {@link OnFragmentInteractionListener}.
 */
public class DischargeSummaryFragment extends Fragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public OnFragmentInteractionListener mListener;
    /**
     * The empty defaults stay in place whenever reading the login values throws.
     */
    public String selectedClaimType = "", selectedClaimTypeOp = "", serverName = "";
    public NestedScrollView scrollView;
    public LatoRegularText description;
    public TextView emptyText;

    /**
     * Set only when a network connection is detected; otherwise it stays null.
     */
    public APIInterface api;
    public String dischargeGroupId = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface stops the attach with a RuntimeException
        // that names the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All five reads share one try block, so if an early read throws, the later fields keep
        // their empty defaults. For example, a failure on the second read leaves serverName and
        // dischargeGroupId as "".
        try {
            selectedClaimType = EcardHelper.getLoginValue(getActivity(), "login", "SelectedClaimType");
            selectedClaimTypeOp = EcardHelper.getLoginValue(getActivity(), "login", "SelectedClaimTypeOP");
            String sfOracleEmp = EcardHelper.getLoginValue(getActivity(), "login", "SfOracleEmp");
            serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");
            dischargeGroupId = EcardHelper.getLoginValue(getActivity(), "login", "discharge_grp_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discharge_summary,container,false);
        scrollView = (NestedScrollView) view.findViewById(R.id.sv_rv);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(null);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so that the surrounding NestedScrollView handles scrolling for
        // the whole list.
        recyclerView.setNestedScrollingEnabled(false);
         emptyText = view.findViewById(R.id.empty_text);

        description=view.findViewById(R.id.lrt_description);
        description.setText("Ongoing feature helps you track current status of your OPD & Hospitalization reimbursement requests.");
        description.setVisibility(View.GONE);
        String policygrpseqID ="";
        String planseqID ="";

        try {
            policygrpseqID = EcardHelper.getLoginValue(getActivity(), "login", "policygrpseqid");
            planseqID = EcardHelper.getLoginValue(getActivity(), "home", "prodPlanSeqId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        String fetchPendingClaims="";
        try {
            // The server name is compared case-insensitively against two names. Any other value,
            // including an empty one, falls through to the third endpoint. Every branch sends the
            // same body: a single policyGroupSeqID field.
            if(serverName.equalsIgnoreCase("Selffund-Oracle")){
                fetchPendingClaims="https://portal-one.example:9443/mobilerest/PortalServices/claim/getDoctorsAdviceDischargeDateDtls";
                jsonObject.put("policyGroupSeqID",dischargeGroupId);
            }    else if(serverName.equalsIgnoreCase("Selffund-Postgre")){
                fetchPendingClaims="https://portal-two.example:8443/rest/mobile/claim/getDoctorsAdviceDischargeDateDtls";
                jsonObject.put("policyGroupSeqID",dischargeGroupId);
            } else {
                fetchPendingClaims = "https://portal-three.example/mobilerest/PortalServices/claim/getDoctorsAdviceDischargeDateDtls";
                jsonObject.put("policyGroupSeqID",dischargeGroupId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a connection, an OK dialog is shown and no request is made. The view is still
        // returned with an empty list.
        if(CommonMethods.isNetworkConnected(getActivity())) {
                if(CommonMethods.isNetworkConnected(getActivity())) {
                    api = ApiClient.createTokenClient().create(APIInterface.class);
                    Call<ResponseBody> pendingClaimsCallback = api.postAPI(fetchPendingClaims, jsonObject.toString());
                    // The callback keeps this fragment and uses its views later, so the request
                    // must finish while those views still exist.
                    pendingClaimsCallback.enqueue(new DischargeSummaryCallback(this,fetchPendingClaims, jsonObject));
                } else {
                    CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }

        } else {
            EcardHelper.showOkDialog(getActivity(),"No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        return view;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Does nothing for a null or empty result, so the views stay as inflated. Otherwise the result
     * is parsed with Gson into RDischargeResponse. A non-empty result list hides the empty text,
     * shows the scroll view and sets a new DischargeAdapter built from the stored claim types and
     * server name. A null or empty list shows "No Discharge Summary Found" and hides the scroll
     * view. Malformed JSON throws out of this method and is caught by DischargeSummaryCallback.
     */
    public static void populateSummary(DischargeSummaryFragment fragment, String result) {
        if (result != null && !result.equalsIgnoreCase("")) {
            Gson gson = CommonUtils.createGson();
            RDischargeResponse rDischargeResponse = new RDischargeResponse();
            rDischargeResponse = gson.fromJson(result, RDischargeResponse.class);
            ArrayList<RDischargeResult> rDischargeResults = new ArrayList<RDischargeResult>();
            rDischargeResults = (ArrayList<RDischargeResult>) rDischargeResponse.getResult();
            if (rDischargeResults != null && rDischargeResults.size() != 0) {
                fragment.emptyText.setVisibility(View.GONE);
                fragment.scrollView.setVisibility(View.VISIBLE);
                DischargeAdapter adapter = new DischargeAdapter(null, fragment.getActivity(), fragment.getFragmentManager(), R.id.childcontainer, rDischargeResults, fragment.selectedClaimType, fragment.selectedClaimTypeOp, fragment.serverName);
                fragment.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                fragment.emptyText.setText("No Discharge Summary Found ");
                fragment.emptyText.setVisibility(View.VISIBLE);
                fragment.scrollView.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Has no methods; onAttach only checks that the host implements it.
     */
    public interface OnFragmentInteractionListener {
    }
}
