/*
 * Lets the user pick a policy and shows the reimbursement claim tabs for it. onCreate reads the
 * server name, ids and flags from the "login" preferences. onCreateView then picks a policy-list
 * endpoint from the server name and starts EnrollListTask in the background. parseEnrollList turns
 * that reply into a spinner list with duplicate policies removed and the saved policy first.
 * loadReimburseStatus fetches three access flags, and setupTabs turns them into the pager's tab
 * titles; setupTabs needs onCreateView to have run, because it uses viewPager and the shared
 * static tabLayout. The OPD/IPD toggle restarts the host activity after storing a new server name,
 * and the new instance reads that name again.
 */
package app.reimburse.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.cashless.listeners.ClaimActionCallback;
import app.claims.upload.EcardHelper;
import app.network.ApiClient;
import app.tpa.adapter.EnrollIdSpinnerAdapter;
import app.text.CommonUtils;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment showing the reimbursement claim tabs and the policy selector.
 */
public class ClaimTabsFragment extends Fragment implements ClaimActionCallback {

    /**
     * Set in onAttach from the host context; it is never null after attach, because a host that
     * does not implement FragmentListener makes onAttach throw.
     */
    public FragmentListener listener;
    public TextView opdText, ipdText;
    public LinearLayout claimTypeLayout;
    public RelativeLayout opdLayout, ipdLayout;
    /**
     * Backs the policy spinner. It is created empty in onCreateView, and parseEnrollList fills it
     * from uniqueEnrollList, moving the previously selected policy to index 0.
     */
    public ArrayList<EnrollIdListModel> filteredEnrollList;
    /**
     * enrollList with repeat policy numbers dropped, keeping the first entry seen for each number.
     */
    public ArrayList<EnrollIdListModel> uniqueEnrollList;
    public Spinner enrollSpinner;
    public RelativeLayout policyTypeDropDown;
    public LatoRegularText policyLabel;
    /**
     * Holds whichever tab setupTabs customised last; the loop overwrites it for every tab.
     */
    public TabLayout.Tab tab;
    public ViewPager viewPager;
    /**
     * Static, so every instance shares it. onCreateView assigns it and the static setupTabs reads
     * it, which means tabs are always wired into the layout of the view created most recently.
     */
    public static TabLayout tabLayout = null;
    /**
     * Read from the claims_submission preference in onCreate and passed unchanged to the pager
     * adapter.
     */
    public boolean claimsSubmission = false;
    public ArrayList<String> tabTitles;
    public Dialog dialog;
    public ListView listView;
    public APIInterface apiInterface;
    public Activity activity;
    /**
     * Policy number saved from an earlier selection. parseEnrollList compares it
     * case-insensitively with each policy number to decide which entry goes first.
     */
    public String selectedEnrollId = "";
    public ArrayList<EnrollIdListModel> enrollList;
    public boolean isReady = false;
    public ReimbursePagerAdapter pagerAdapter;
    /**
     * Form parameters for the policy-list request. Which keys it holds depends on the server
     * branch taken in onCreateView.
     */
    public HashMap<String, String> policyParams;
    /**
     * Page the pager opens on. onCreateView resets it to 0, and setupTabs moves it to the last
     * page in BfhlReport mode.
     */
    public int tabIndex = 0;
    /**
     * Request identifiers and the server name. They start from preferences in onCreate, and when
     * serverCount is true they are swapped for the server-specific pair of ids.
     */
    public String groupRegSeqId = "", employeeNo = "", groupId = "", serverName = "";
    public ProgressDialog progressDialog = null;
    /**
     * Preference flag read in onCreate. When it is true, the OPD/IPD toggle is shown and each side
     * loads its own employee number and group id.
     */
    public boolean serverCount = false;

    /**
     * Access codes filled by a successful loadReimburseStatus. While they are still empty,
     * setupTabs produces only ONGOING and HISTORY.
     */
    public String intimationAccess = "", submissionAccess = "", stopInward = "";

    public ClaimTabsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentListener, otherwise attaching this fragment
        // fails with a RuntimeException.
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_cashless, container, false);
        // Android drops touches on this view while another visible window covers it.
        rootView.setFilterTouchesWhenObscured(true);
        filteredEnrollList = new ArrayList<>();
        tabIndex = 0;
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabstop);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager1);
        enrollSpinner = (Spinner) rootView.findViewById(R.id.spinner_enroll_id);
        policyTypeDropDown = rootView.findViewById(R.id.relative_policy_type_drop_down);
        policyLabel = (LatoRegularText) rootView.findViewById(R.id.tv);
        policyLabel.setText("Policy no");
        claimTypeLayout = (LinearLayout) rootView.findViewById(R.id.ll_claim_type);
        opdLayout = (RelativeLayout) rootView.findViewById(R.id.rl_opd);
        ipdLayout = (RelativeLayout) rootView.findViewById(R.id.rl_ipd);
        ipdText = rootView.findViewById(R.id.tv_ipd);
        opdText = rootView.findViewById(R.id.tv_opd);
        // serverCount was set in onCreate, which runs before this method, so the toggle's
        // visibility reflects the stored flag.
        if (serverCount) {
            claimTypeLayout.setVisibility(View.VISIBLE);
        } else {
            claimTypeLayout.setVisibility(View.GONE);
        }

        // Default look highlights the IPD side; onResume may switch the highlight to OPD when
        // serverCount is set.
        opdText.setTextColor(getResources().getColor(R.color.login_text_color));
        ipdText.setTextColor(getResources().getColor(R.color.white));
        ipdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
        opdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));

        String apiUrl;
        // Every branch sends employeeNum. The first named server and the default server also send
        // groupRegSeqID; the second named server sends enrollNumber instead, read from the
        // Opd_EnrollmentNo preference.
        policyParams = new HashMap<String, String>();
        policyParams.put("employeeNum", employeeNo);
        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            apiUrl = "https://sf-oracle.example:9443/mobilerest/mobileapp/policyType";
            policyParams.put("groupRegSeqID", groupRegSeqId);
        } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
            apiUrl = "https://sf-postgre.example:8443/rest/mobile/policyTypeOP";
            String enrollNo = EcardHelper.getLoginValue(activity, "login", "Opd_EnrollmentNo");
            policyParams.put("enrollNumber", enrollNo);
        } else {
            apiUrl = "https://tpa.example/mobilerest/mobileapp/policyType";
            policyParams.put("groupRegSeqID", groupRegSeqId);
        }

        // Without a connection no request is made, so the spinner keeps no adapter and no
        // selection listener.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            EnrollListTask enrollListTask = new EnrollListTask(getActivity(), apiUrl, policyParams, "enrollidlist");
            enrollListTask.execute();
        } else {
            EcardHelper.showOkDialog(getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        policyTypeDropDown.setOnClickListener(new PolicyTypesPopupListener(this));
        // Selecting OPD finishes the activity and starts it again with the same intent, using no
        // animation either way. When serverCount is true it first writes the first named server
        // into server_name, so the fresh fragment's onCreate picks the oracle ids; the field and
        // colour updates below only touch this closing instance.
        opdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                getActivity().startActivity(getActivity().getIntent());
                getActivity().overridePendingTransition(0, 0);

                if (serverCount) {
                    groupRegSeqId = EcardHelper.getLoginValue(activity, "login", "oracle_grp_reg_id");
                    employeeNo = EcardHelper.getLoginValue(activity, "login", "oracle_emp_no");

                    EcardHelper.putPrefString(getActivity(), "login", "server_name", "Selffund-Oracle");
                    serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");
                } else {
                    serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");
                }
                opdText.setTextColor(getResources().getColor(R.color.white));
                ipdText.setTextColor(getResources().getColor(R.color.login_text_color));
                ipdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));
                opdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));

            }
        });

        // Mirror of the OPD handler: it restarts the activity and, when serverCount is true,
        // stores Domestic as server_name, so the next onCreate loads the tpa ids and onResume
        // highlights IPD.
        ipdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                getActivity().startActivity(getActivity().getIntent());
                getActivity().overridePendingTransition(0, 0);

                if (serverCount) {
                    employeeNo = EcardHelper.getLoginValue(activity, "login", "tpa_emp_no");
                    groupRegSeqId = EcardHelper.getLoginValue(activity, "login", "tpa_grp_reg_id");

                    EcardHelper.putPrefString(getActivity(), "login", "server_name", "Domestic");
                    serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");
                } else {
                    serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");
                }
                opdText.setTextColor(getResources().getColor(R.color.login_text_color));
                ipdText.setTextColor(getResources().getColor(R.color.white));
                ipdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
                opdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));
            }
        });
        return rootView;
    }

    /**
     * Shows a loading dialog and posts paramMap to URL through Retrofit; the reply arrives on the
     * callback. A SUCCESS status with a result object stores the three access codes and the IP/OP
     * preferences, then builds the tabs. An HTTP error still builds the tabs from the current
     * codes and then reports the code. A network failure only logs and dismisses the dialog, so no
     * tabs appear.
     */
    public final void loadReimburseStatus(String URL, HashMap paramMap) {
        progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, getActivity(), false);
        apiInterface = ApiClient.createDefaultClient().create(APIInterface.class);

        final Call<ResponseBody> req = apiInterface.postAPITPA(URL, paramMap);
        req.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonMethods.hideKeyboard(activity);

                if (progressDialog != null)
                    CommonMethods.dismissSafely(progressDialog);
                if (response.isSuccessful()) {
                    try {
                        // The body is read as a string once. An IOException here skips parsing and
                        // leaves the tabs unbuilt.
                        String results = response.body().string();
                        try {
                            JSONObject jObj = new JSONObject(results);
                            if (jObj.has("status")) {
                                String status = jObj.getString("status");
                                // A missing or empty status, or any status other than SUCCESS,
                                // falls through without building tabs.
                                if (status != null && !status.equalsIgnoreCase("")) {

                                    if (status.equalsIgnoreCase("SUCCESS")) {
                                        if (jObj.has("result")) {
                                            JSONObject result = jObj.getJSONObject("result");
                                            intimationAccess = result.getString("claimIntiAccessYN");
                                            submissionAccess = result.getString("claimSubmisssionYN");
                                            stopInward = result.getString("stopClmInward");
                                            String reIp = result.getString("reimbursementIP");
                                            String reOpd = result.getString("reimbursementOPD");
                                            String reIpContent = result.getString("reimbursementIPContent");
                                            String reOpdContent = result.getString("reimbursementOPDContent");
                                            // The value is discarded, but the call still throws if
                                            // the key is missing. Like every other read here, that
                                            // jumps to the catch below before any preference is
                                            // written or any tab is built.
                                            result.getString("claimIntimationContent");
                                            // Only the code IAA, in any letter case, stores true;
                                            // any other code stores false. is_reimburse_op follows
                                            // the same rule.
                                            if (reIp.equalsIgnoreCase("IAA"))
                                                EcardHelper.putPrefBoolean(getActivity(), "login", "is_reimburse_ip", true);
                                            else
                                                EcardHelper.putPrefBoolean(getActivity(), "login", "is_reimburse_ip", false);

                                            if (reOpd.equalsIgnoreCase("IAA"))
                                                EcardHelper.putPrefBoolean(getActivity(), "login", "is_reimburse_op", true);
                                            else
                                                EcardHelper.putPrefBoolean(getActivity(), "login", "is_reimburse_op", false);
                                            EcardHelper.putPrefString(getActivity(), "login", "reimburse_ip_content", reIpContent);
                                            EcardHelper.putPrefString(getActivity(), "login", "reimburse_op_content", reOpdContent);
                                            setupTabs(ClaimTabsFragment.this);
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Tabs are built even on an HTTP error. With the codes still empty, the pager
                    // then shows just ONGOING and HISTORY.
                    CommonMethods.dismissSafely(progressDialog);
                    setupTabs(ClaimTabsFragment.this);
                    CommonMethods.handleErrorCode(getActivity(), response.code(), response.message(), "");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                PrintStream out = System.out;
                CommonUtils.logThrowableMessage(t, CommonUtils.newBuilderWithString("eeeeeaa 88 "), out);

                CommonMethods.dismissSafely(progressDialog);
            }
        });
    }

    /**
     * Builds the tab titles from the three codes, all compared case-insensitively. INTIMATION
     * comes first when intimationAccess is IAA, and SUBMISSION follows only when submissionAccess
     * is IAA and stopInward is N; ONGOING and HISTORY always close the list. Example: IAA, IAA, N
     * gives INTIMATION, SUBMISSION, ONGOING, HISTORY, while X, IAA, Y gives just ONGOING, HISTORY.
     */
    public static void setupTabs(ClaimTabsFragment fragment) {

        fragment.tabTitles = new ArrayList<>();
        if (fragment.intimationAccess.equalsIgnoreCase("IAA")) {
            fragment.tabTitles.add("INTIMATION");

            if (fragment.submissionAccess.equalsIgnoreCase("IAA") && fragment.stopInward.equalsIgnoreCase("N")) {
                fragment.tabTitles.add("SUBMISSION");

            }

            fragment.tabTitles.add("ONGOING");
            fragment.tabTitles.add("HISTORY");
        } else {

            if (fragment.submissionAccess.equalsIgnoreCase("IAA") && fragment.stopInward.equalsIgnoreCase("N")) {
                fragment.tabTitles.add("SUBMISSION");

            }
            fragment.tabTitles.add("ONGOING");
            fragment.tabTitles.add("HISTORY");
        }

        // A new adapter is created on every call, so child pages are rebuilt from the current
        // titles and codes.
        fragment.pagerAdapter = new ReimbursePagerAdapter(fragment.getResources(), fragment.getChildFragmentManager(), fragment.getActivity(), fragment.tabTitles, fragment.claimsSubmission, fragment.groupId, fragment.serverName, fragment.intimationAccess, fragment.submissionAccess, fragment.stopInward);

        fragment.viewPager.setOffscreenPageLimit(0);
        fragment.viewPager.setAdapter(fragment.pagerAdapter);

        // In "BfhlReport" mode the last tab is opened first
        if (ReimburseActivity.bfhlReport.equalsIgnoreCase("BfhlReport"))
            fragment.tabIndex = fragment.viewPager.getAdapter().getCount() - 1;
        fragment.viewPager.setCurrentItem(fragment.tabIndex);
        // Rebuilds the TabLayout tabs from the adapter's titles, so the custom views below must be
        // applied after this call.
        tabLayout.setupWithViewPager(fragment.viewPager);
        fragment.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The setter holds a single listener and replaces the one set by an earlier call. The
        // TabLayout sync listener above is added through addOnPageChangeListener instead.
        fragment.viewPager.setOnPageChangeListener(new PageChangeListener(fragment));
        // Replaces each tab's view with custom_tab showing the matching title. This relies on the
        // tab count equalling the size of the adapter's titles list.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            fragment.tab = tabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(fragment.pagerAdapter.activity).inflate(R.layout.custom_tab, null);
            ((TextView) tabView.findViewById(R.id.custom_text)).setText(fragment.pagerAdapter.titles.get(i));
            fragment.tab.setCustomView(tabView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activity = getActivity();
        try {
            serverCount = EcardHelper.getPrefBoolean(getActivity(), "login", "server_count");
            // Several reads in this block discard their result; they only read the "login"
            // preferences.
            EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
            claimsSubmission = EcardHelper.getPrefBoolean(activity, "login", "claims_submission");
            EcardHelper.getLoginValue(getActivity(), "login", "SfOracleEmp");
            EcardHelper.getLoginValue(activity, "login", "ClaimType");
            groupId = EcardHelper.getLoginValue(activity, "login", "grpid");
            groupRegSeqId = EcardHelper.getLoginValue(getActivity(), "login", "groupregseqid");
            employeeNo = EcardHelper.getLoginValue(getActivity(), "login", "employeeno");
            EcardHelper.getLoginValue(getActivity(), "login", "policygrpseqid");
            EcardHelper.getLoginValue(getActivity(), "login", "polseqid");
            selectedEnrollId = EcardHelper.getLoginValue(getActivity(), "login", "selectedEnrollId");
            serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");
            if (serverCount) {
                if (serverName.equalsIgnoreCase("Domestic")) {
                    employeeNo = EcardHelper.getLoginValue(activity, "login", "tpa_emp_no");
                    groupRegSeqId = EcardHelper.getLoginValue(activity, "login", "tpa_grp_reg_id");

                    opdText.setTextColor(getResources().getColor(R.color.login_text_color));
                    ipdText.setTextColor(getResources().getColor(R.color.white));
                    ipdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
                    opdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));
                } else {
                    groupRegSeqId = EcardHelper.getLoginValue(activity, "login", "oracle_grp_reg_id");
                    employeeNo = EcardHelper.getLoginValue(activity, "login", "oracle_emp_no");

                    opdText.setTextColor(getResources().getColor(R.color.white));
                    ipdText.setTextColor(getResources().getColor(R.color.login_text_color));
                    ipdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));
                    opdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
                }
            } else {
                serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (serverCount) {
            if (serverName.equalsIgnoreCase("Domestic")) {
                opdText.setTextColor(getResources().getColor(R.color.login_text_color));
                ipdText.setTextColor(getResources().getColor(R.color.white));
                ipdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
                opdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));
            } else {
                opdText.setTextColor(getResources().getColor(R.color.white));
                ipdText.setTextColor(getResources().getColor(R.color.login_text_color));
                ipdLayout.setBackgroundColor(getResources().getColor(R.color.transparent_full));
                opdLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
            }
        }
    }

    /**
     * Declares no methods; onAttach only requires the host to implement it.
     */
    public interface FragmentListener {
    }

    /**
     * Fetches the policy list off the main thread. doInBackground posts the form parameters, and
     * onPostExecute runs on the UI thread, where it may touch the spinner and fragment fields.
     */
    public class EnrollListTask extends AsyncTask<Void, Void, String> {

        public String url, requestName;
        public String response = null;
        public HashMap<String, String> params;
        public Activity activity;
        public ProgressDialog progressDialog;

        public EnrollListTask(Activity activity, String apiURL, HashMap<String, String> paramsMap, String action) {
            url = apiURL;
            this.activity = activity;
            this.params = paramsMap;
            // The dialog is bound to the activity passed in, so it must be a live activity when
            // the task is built.
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
            this.requestName = action;
        }

        @Override
        protected String doInBackground(Void... pairs) {
            // Runs on the worker thread; the posted form is the params map built in onCreateView.
            String result = app.call.net.ApiClient.postForm(activity, url, params);
            response = CommonUtils.concatTwoStrings(result, "");
            return response;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
            super.onPreExecute();
            this.progressDialog.setMessage("Loading");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (this.progressDialog != null)
                    this.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String status = "";
            if (result != null && !result.equals("")) {

                try {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.has("status")) {
                        status = jObj.getString("status");

                        if (status != null && !status.equalsIgnoreCase("")) {
                            if (status.equalsIgnoreCase("SUCCESS")) {
                                if (requestName.equalsIgnoreCase("enrollidlist")) {
                                    parseEnrollList(jObj);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Attached whatever the outcome, after any adapter has been set.
            enrollSpinner.setOnItemSelectedListener(new PolicySelectionListener(ClaimTabsFragment.this));
            try {
                // Second dismissal guard: it runs only if the dialog is still showing.
                if (this.progressDialog != null && this.progressDialog.isShowing())
                    this.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds enrollList from the result array; every listed key must exist in each element, or the
     * JSONException thrown by the constructor leaves this method. Name, relationship, age and
     * gender are stored as null. Repeat policy numbers are then dropped, because HashSet.add
     * returns false for a number it already holds; for example, policies A, B, A become A, B.
     */
    public final void parseEnrollList(JSONObject jObj) throws JSONException {
        enrollList = new ArrayList<>();
        if (jObj.has("result")) {
            JSONArray jsonArray = jObj.getJSONArray("result");
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // This check only logs a missing key. The same two keys are read again in the
                    // constructor below, where a missing one throws.
                    try {
                        object.getString("intiAccGenTypeID");
                        object.getString("claimSub");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    enrollList.add(new EnrollIdListModel(object.getString("coveragePolicytype"), object.getString("enrollmentID"),
                            object.getString("description"), object.getString("userid"), object.getString("policyGroupSeqID"),
                            object.getString("policySeqID"), object.getString("policyNo"), null,
                            null, null, null, object.getString("memberSeqId"), object.getString("intiAccGenTypeID"), object.getString("claimSub"), object.getString("displayName"), object.getString("shortfallYN"),
                            object.getString("memberTypeId"), object.getString("memberName")));
                }
            }
        }
        // Keep one entry per policy number
        uniqueEnrollList = new ArrayList<>();
        HashSet<String> policyNumbers = new HashSet<>();
        for (EnrollIdListModel model : enrollList) {
            if (policyNumbers.add(model.getPolicyNo())) {
                uniqueEnrollList.add(model);
            }
        }
        // An empty or missing result array leaves the spinner without an adapter and the saved
        // selection unchanged.
        if (uniqueEnrollList != null && uniqueEnrollList.size() != 0) {

            for (int i = 0; i < uniqueEnrollList.size(); i++) {
                String policyNo = "";
                try {
                    policyNo = (uniqueEnrollList.get(i)).getPolicyNo();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The previously selected policy goes to the top of the list
                if (policyNo.equalsIgnoreCase(selectedEnrollId)) {
                    filteredEnrollList.add(0, new EnrollIdListModel((uniqueEnrollList.get(i)).getPolicyTypeSymbol(), (uniqueEnrollList.get(i)).getEnrollId(),
                            (uniqueEnrollList.get(i)).getDescription(), (uniqueEnrollList.get(i)).getUserid(), (uniqueEnrollList.get(i)).getPolicyGrpSeqId(),
                            (uniqueEnrollList.get(i)).getPolicySeqId(), (uniqueEnrollList.get(i)).getPolicyNo(), (uniqueEnrollList.get(i)).getName(),
                            (uniqueEnrollList.get(i)).getRelationship(), (uniqueEnrollList.get(i)).getAge(), (uniqueEnrollList.get(i)).getGender(),
                            (uniqueEnrollList.get(i)).getMemSeqId(), (uniqueEnrollList.get(i)).getIntiAccGenTypeID(), (uniqueEnrollList.get(i)).getClaimSub(), (uniqueEnrollList.get(i)).getDisplayname(), (uniqueEnrollList.get(i)).getShortfallYN(),
                            (uniqueEnrollList.get(i)).getMemberTypeId(), (uniqueEnrollList.get(i)).getName()));
                } else {
                    filteredEnrollList.add(new EnrollIdListModel((uniqueEnrollList.get(i)).getPolicyTypeSymbol(), (uniqueEnrollList.get(i)).getEnrollId(),
                            (uniqueEnrollList.get(i)).getDescription(), (uniqueEnrollList.get(i)).getUserid(), (uniqueEnrollList.get(i)).getPolicyGrpSeqId(),
                            (uniqueEnrollList.get(i)).getPolicySeqId(), (uniqueEnrollList.get(i)).getPolicyNo(), (uniqueEnrollList.get(i)).getName(),
                            (uniqueEnrollList.get(i)).getRelationship(), (uniqueEnrollList.get(i)).getAge(), (uniqueEnrollList.get(i)).getGender(),
                            (uniqueEnrollList.get(i)).getMemSeqId(), (uniqueEnrollList.get(i)).getIntiAccGenTypeID(), (uniqueEnrollList.get(i)).getClaimSub(), (uniqueEnrollList.get(i)).getDisplayname(), (uniqueEnrollList.get(i)).getShortfallYN(),
                            (uniqueEnrollList.get(i)).getMemberTypeId(), (uniqueEnrollList.get(i)).getName()));
                }
            }
            EnrollIdSpinnerAdapter adapter = new EnrollIdSpinnerAdapter(getActivity(), filteredEnrollList, "", null, null, null, 0, "Claims");

            enrollSpinner.setAdapter(adapter);
            // A spinner with a new adapter selects position 0, so this stores the string form of
            // the first entry, which is the matched policy whenever one matched.
            EcardHelper.putPrefString(getActivity(), "login", "selectedEnrollId", enrollSpinner.getSelectedItem().toString());
        }
    }
}
