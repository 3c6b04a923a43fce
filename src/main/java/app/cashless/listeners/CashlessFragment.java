/*
 * Shows the cashless-claims screen: building the view reads login preferences, picks one of three
 * endpoints and posts the employee details through EnrollIdLoadTask, whose result fills the policy
 * spinner. The parsed enrollment records are reduced to one per policy number, and the stored
 * selection is moved to the front of the spinner list. fetchDoctorsAdvice separately posts to a
 * Retrofit endpoint and passes the flag it reads to setupTabs, which builds two or three pager
 * tabs. tabLayout is static, and setupTabs uses viewPager, so onCreateView must have run before
 * tabs are built. The host activity has to implement both callback interfaces.
 */
package app.cashless.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.network.ApiClient;
import app.claims.upload.EcardHelper;
import app.tpa.adapter.EnrollIdSpinnerAdapter;
import app.tpa.adapter.PolicyTypeAdapter;
import app.text.CommonUtils;
import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;
import com.peltezo.vidalhealth.TPA.model.PolicyTypesPopUpModel;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashlessFragment extends Fragment implements ClaimActionCallback {
    /**
     * Host activity cast in onAttach; attaching fails before this can be left unset.
     */
    public FragmentInteractionListener navigation;
    /**
     * Host activity, required in onAttach to implement ClaimsMarker.
     */
    public ClaimsMarker callback;
    /**
     * Shared by every instance: each onCreateView overwrites it, and the static setupTabs reads
     * it, so tabs go to the most recently inflated tab bar.
     */
    public static TabLayout tabLayout;
    public ViewPager viewPager;
    public LatoRegularText policyNoText;
    /**
     * Reset to 0 in onCreateView; setupTabs opens the pager at this index.
     */
    public int selectedTabIndex = 0;
    public LinearLayout claimTypeLayout;
    public HashMap<String, String> employeeParams;
    public ArrayList<String> tabTitles;
    public ListView policyListView;
    public Dialog policyDialog;
    public DocumentPagerAdapter pagerAdapter;
    public ArrayList<PolicyTypesPopUpModel> policyTypes;
    /**
     * enrollIdList holds every parsed record; enrollIds is the spinner list and is only recreated
     * in onCreateView.
     */
    public ArrayList<EnrollIdListModel> enrollIds, enrollIdList;
    public Spinner enrollSpinner;
    /**
     * Loaded from the "selectedEnrollId" preference and compared, ignoring case, with each policy
     * number to choose the first spinner entry.
     */
    public String selectedEnrollId = "";
    /**
     * Filled by the "policytypes" branch of the task with the response keys, and the map pairs
     * each key with its value.
     */
    public List<String> policyTypeKeys = null;
    public HashMap<String, String> policyTypeMap = null;
    public String serverName = "";
    public TabLayout.Tab currentTab;
    /**
     * Stays empty until fetchDoctorsAdvice reads it; the value "PCDY", ignoring case, adds a third
     * tab.
     */
    public String doctorsAdvice = "";
    /**
     * First record for each distinct policy number, in response order.
     */
    public ArrayList<EnrollIdListModel> filteredEnrollIds;
    public APIInterface apiService;
    /**
     * When true, onCreateView overwrites the stored server name with "Domestic" before reading it.
     */
    public boolean hasServerCount = false;
    /**
     * Used by fetchDoctorsAdvice; EnrollIdLoadTask keeps its own dialog.
     */
    public ProgressDialog progressDialog = null;
    public boolean pendingFlag = false;
    public RelativeLayout policyDropDown;

    public CashlessFragment() {
        getClass().getName();
    }

    /**
     * Shows a loading dialog and enqueues postAPITPA with the employee number and map. Tabs are
     * built only on a SUCCESS status with a result object, or on an HTTP error; a transport
     * failure just closes the dialog and builds no tabs.
     */
    public final void fetchDoctorsAdvice(String employeeNumber, final HashMap<String, String> map) {
        progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, getActivity(), false);
        apiService = ApiClient.createDefaultClient().create(APIInterface.class);
        Call<ResponseBody> call = apiService.postAPITPA(employeeNumber, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonMethods.hideKeyboard(getActivity());
                if (progressDialog != null) {
                    CommonMethods.dismissSafely(progressDialog);
                }

                if (response.isSuccessful()) {
                    try {
                        // Reads the whole body as text; an IOException here is caught and logged
                        // by the outer catch.
                        String res = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                // A missing, empty or non-SUCCESS status leaves doctorsAdvice
                                // unchanged and builds no tabs.
                                if (status != null && !status.equalsIgnoreCase("")) {
                                    if (status.equalsIgnoreCase("SUCCESS")) {
                                        if (jsonObject.has("result")) {
                                            JSONObject result = jsonObject.getJSONObject("result");
                                            if (result.has("doctorsAdviceDodYN")) {
                                                // If the result lacks this key, doctorsAdvice keeps
                                                // its previous value, which is still used by the
                                                // setupTabs call below.
                                                doctorsAdvice = result.getString("doctorsAdviceDodYN");
                                            }
                                            setupTabs(CashlessFragment.this);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonMethods.dismissSafely(progressDialog);
                    // An HTTP error still builds tabs from the current doctorsAdvice, so the
                    // default two tabs appear before the error is reported.
                    setupTabs(CashlessFragment.this);
                    CommonMethods.handleErrorCode(getActivity(), response.code(), response.message(), "");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CommonMethods.dismissSafely(progressDialog);
            }
        });
    }

    /**
     * Rebuilds the titles and the pager adapter from doctorsAdvice. For example, "pcdy" gives
     * ONGOING, HISTORY and Dr Discharge, and any other value gives ONGOING and HISTORY.
     */
    public static void setupTabs(CashlessFragment fragment) {
        fragment.tabTitles = new ArrayList<>();
        if (fragment.doctorsAdvice.equalsIgnoreCase("PCDY")) {
            fragment.tabTitles.add("ONGOING");
            fragment.tabTitles.add("HISTORY");
            fragment.tabTitles.add("Dr Discharge");
        } else {
            fragment.tabTitles.add("ONGOING");
            fragment.tabTitles.add("HISTORY");
        }

        // A limit of 2 keeps every page alive when there are three tabs, because the current page
        // plus two neighbours covers them all.
        fragment.viewPager.setOffscreenPageLimit(2);
        fragment.pagerAdapter = new DocumentPagerAdapter(fragment.getResources(), fragment.getChildFragmentManager(), fragment.getActivity(), fragment.tabTitles, fragment.doctorsAdvice);
        fragment.viewPager.setAdapter(fragment.pagerAdapter);

        // The pager is positioned before it is linked to the tab bar, so the selected tab follows
        // the stored index.
        fragment.viewPager.setCurrentItem(fragment.selectedTabIndex);
        // Linking recreates the tabs from the adapter titles; the custom views in the loop below
        // must be set after this or they would be replaced.
        tabLayout.setupWithViewPager(fragment.viewPager);
        fragment.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The single-listener setter registers PageChangeListener alongside the tab-bar listener
        // added above, so both receive page events.
        fragment.viewPager.setOnPageChangeListener(new PageChangeListener(fragment));
        // The tab count equals the title count after linking, so titles.get(i) matches tab i;
        // currentTab ends as the last tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            fragment.currentTab = tabLayout.getTabAt(i);
            // Each tab shows the custom_tab layout with its title
            View tabView = LayoutInflater.from(fragment.pagerAdapter.activity).inflate(R.layout.custom_tab, null);
            ((TextView) tabView.findViewById(R.id.custom_text)).setText(fragment.pagerAdapter.titles.get(i));
            fragment.currentTab.setCustomView(tabView);
        }
    }

    /**
     * The host must implement ClaimsMarker and FragmentInteractionListener, checked in that order;
     * if either is missing, a RuntimeException stops the attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ClaimsMarker) {
            callback = (ClaimsMarker) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement FragmenyCallBack");
        }

        if (context instanceof FragmentInteractionListener) {
            navigation = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Reads preferences inside a try, so a failure is only logged and serverName stays empty. It
     * then binds the views, chooses the endpoint and parameters, starts the load task when online
     * and wires the policy drop-down.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            hasServerCount = EcardHelper.getPrefBoolean(getActivity(), "login", "server_count");
            EcardHelper.getLoginValue(getActivity(), "login", "SelectedClaimType");
            EcardHelper.getLoginValue(getActivity(), "login", "ClaimType");
            EcardHelper.getLoginValue(getActivity(), "login", "SfOracleEmp");
            EcardHelper.getLoginValue(getActivity(), "login", "groupregseqid");
            EcardHelper.getLoginValue(getActivity(), "login", "employeeno");
            EcardHelper.getLoginValue(getActivity(), "login", "grpid");
            EcardHelper.getLoginValue(getActivity(), "login", "policygrpseqid");
            EcardHelper.getLoginValue(getActivity(), "login", "polseqid");
            selectedEnrollId = EcardHelper.getLoginValue(getActivity(), "login", "selectedEnrollId");
            EcardHelper.getPrefBoolean(getActivity(), "login", "is_itc");
            // Forcing "Domestic" means the endpoint choice below falls through to its default
            // branch.
            if (hasServerCount) {
                EcardHelper.putPrefString(getActivity(), "login", "server_name", "Domestic");
                serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");

            } else {
                serverName = EcardHelper.getLoginValue(getActivity(), "login", "server_name");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The view is not attached to the container here; the fragment manager attaches the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_cashless, container, false);
        // A new list each time the view is created, so the task's result fills an empty spinner
        // list.
        enrollIds = new ArrayList<EnrollIdListModel>();
        tabLayout = view.findViewById(R.id.tabstop);
        viewPager = view.findViewById(R.id.viewpager1);
        enrollSpinner = view.findViewById(R.id.spinner_enroll_id);
        policyDropDown = view.findViewById(R.id.relative_policy_type_drop_down);
        policyNoText = view.findViewById(R.id.tv);
        policyNoText.setText("Policy no");
        claimTypeLayout = view.findViewById(R.id.ll_claim_type);
        claimTypeLayout.setVisibility(View.GONE);
        selectedTabIndex = 0;
        employeeParams = new HashMap<>();
        // The employee number is always sent; the second key depends on the server name.
        employeeParams.put("employeeNum", EcardHelper.getLoginValue(getActivity(), "login", "employeeno"));
        String url;
        // Matched ignoring case: "Selffund-Oracle" sends groupRegSeqID, "Selffund-Postgre" sends
        // enrollNumber taken from Opd_EnrollmentNo, and any other value, including "" or
        // "Domestic", sends groupRegSeqID to the default endpoint.
        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            employeeParams.put("groupRegSeqID", EcardHelper.getLoginValue(getActivity(), "login", "groupregseqid"));
            url = "https://api-one.example:9443/mobilerest/mobileapp/policyType";
        } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
            String enrollNumber = EcardHelper.getLoginValue(getActivity(), "login", "Opd_EnrollmentNo");
            employeeParams.put("enrollNumber", enrollNumber);

            url = "https://api-two.example:8443/rest/mobile/policyTypeOP";
        } else {
            employeeParams.put("groupRegSeqID", EcardHelper.getLoginValue(getActivity(), "login", "groupregseqid"));
            url = "https://api-three.example/mobilerest/mobileapp/policyType";
        }

        // Without a network only the dialog is shown, so the spinner stays empty and never gets
        // the selection listener that onPostExecute sets.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            // The request type "enrollidlist" selects the enrollment branch in onPostExecute.
            new EnrollIdLoadTask(getActivity(), url, employeeParams, "enrollidlist").execute(new Void[0]);
        } else {
            EcardHelper.showOkDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

        }

        policyDropDown.setOnClickListener(new PolicyTypesClickListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Empty marker interface; onAttach requires the host activity to implement it.
     */
    public interface FragmentInteractionListener {

    }

    /**
     * Inner task that posts the form off the main thread and parses the reply on the main thread
     * into the fragment's own fields. requestType chooses the branch: "policytypes" fills the
     * policy maps and shows the dialog, and "enrollidlist" fills the spinner.
     */
    public class EnrollIdLoadTask extends AsyncTask {

        public String response = null;
        public ProgressDialog progressDialog;
        public HashMap<String, String> params;
        public String url;
        public Activity activity;
        public String requestType;

        public EnrollIdLoadTask(Activity activity, String url, HashMap<String, String> params, String requestType) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            // Created on the calling thread and shown in onPreExecute.
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
            this.requestType = requestType;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // Not cancelable, so the user cannot close it while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The response text is kept in the response field and handed to onPostExecute as the
            // result.
            return response = CommonUtils.concatTwoStrings(app.call.net.ApiClient.postForm(activity, this.url, params), "");
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String data = (String) result;
            // A null or empty reply skips parsing, but the selection listener is still set at the
            // end.
            if (data != null && !data.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("SUCCESS")) {
                            // Every top-level key of the reply, including "status", is copied into
                            // policyTypeKeys and policyTypeMap, and each value is appended to
                            // policyTypes.
                            if (requestType.equalsIgnoreCase("policytypes")) {
                                JSONObject policyObj = null;
                                try {
                                    policyObj = new JSONObject(data);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                policyTypeKeys = new ArrayList<String>();
                                List<String> policyTypeNames = new ArrayList<>();
                                policyTypeMap = new HashMap<>();
                                Iterator<String> keys = policyObj.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    policyTypeKeys.add(key);
                                    try {
                                        String value = policyObj.getString(key);
                                        policyTypes.add(new PolicyTypesPopUpModel(R.drawable.ic_spinner, value));
                                        policyTypeMap.put(key, value);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // The dialog is shown only if an earlier enrollment load left
                                // records; its list is built from enrollIdList.
                                if (enrollIdList != null && enrollIdList.size() != 0) {
                                    PolicyTypeAdapter adapter = new PolicyTypeAdapter(getContext(), enrollIdList);
                                    policyListView.setAdapter(adapter);
                                    policyListView.setOnItemClickListener(new PolicyItemClickListener2(CashlessFragment.this));
                                    Window window = policyDialog.getWindow();
                                    WindowManager.LayoutParams params = window.getAttributes();
                                    params.gravity = Gravity.TOP | Gravity.LEFT;
                                    params.x = 60;
                                    params.y = 220;
                                    policyDialog.show();
                                    policyDialog.setOnKeyListener(new CancelKeyListener(CashlessFragment.this));
                                    policyDialog.setOnCancelListener(new DialogCancelListener(CashlessFragment.this));
                                }

                            }
                            // Each enrollment load replaces enrollIdList with a fresh list.
                            if (requestType.equalsIgnoreCase("enrollidlist")) {
                                enrollIdList = new ArrayList<EnrollIdListModel>();
                                if (jsonObject.has("result")) {
                                    JSONArray array = jsonObject.getJSONArray("result");
                                    if (array.length() != 0) {

                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject1 = array.getJSONObject(i);
                                            // These reads only log a missing field, but the
                                            // constructor below reads the same keys again. Any
                                            // missing field therefore throws JSONException to the
                                            // outer catch, which leaves the list partial and skips
                                            // the spinner setup.
                                            try {
                                                jsonObject1.getString("intiAccGenTypeID");
                                                jsonObject1.getString("claimSub");
                                                jsonObject1.getString("memberSeqId");
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            // Name, relationship, age and gender are passed as
                                            // null; they are not part of this reply.
                                            enrollIdList.add(new EnrollIdListModel(jsonObject1.getString("coveragePolicytype"),
                                                    jsonObject1.getString("enrollmentID"),
                                                    jsonObject1.getString("description"),
                                                    jsonObject1.getString("userid"),
                                                    jsonObject1.getString("policyGroupSeqID"),
                                                    jsonObject1.getString("policySeqID"),
                                                    jsonObject1.getString("policyNo"), null, null, null, null, jsonObject1.getString("memberSeqId"), jsonObject1.getString("intiAccGenTypeID"), jsonObject1.getString("claimSub"), jsonObject1.getString("displayName"), jsonObject1.getString("shortfallYN"),jsonObject1.getString("memberTypeId"),jsonObject1.getString("memberName")));
                                        }
                                    }

                                }
                                // One entry per policy number
                                filteredEnrollIds = new ArrayList<>();
                                // add returns false for a number already seen, so only the first
                                // record per policy is kept. For example, policies A, A, B give A
                                // (the first one) and B.
                                HashSet<String> policyNumbers = new HashSet<>();

                                for (EnrollIdListModel model : enrollIdList) {
                                    if (policyNumbers.add(model.getPolicyNo())) {
                                        filteredEnrollIds.add(model);
                                    }
                                }
                                if (filteredEnrollIds != null && filteredEnrollIds.size() != 0) {
                                    // The stored selection is moved to the front of the spinner list
                                    for (int i = 0; i < filteredEnrollIds.size(); i++) {
                                        String value = "";
                                        try {
                                            value = filteredEnrollIds.get(i).getPolicyNo();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        if (value.equalsIgnoreCase(selectedEnrollId)) {
                                            // getName() is passed twice, once as the name and once
                                            // as the final member-name argument.
                                            enrollIds.add(0, new EnrollIdListModel(filteredEnrollIds.get(i).getPolicyTypeSymbol(), filteredEnrollIds.get(i).getEnrollId(), filteredEnrollIds.get(i).getDescription(), filteredEnrollIds.get(i).getUserid(), filteredEnrollIds.get(i).getPolicyGrpSeqId(), filteredEnrollIds.get(i).getPolicySeqId(),
                                                    filteredEnrollIds.get(i).getPolicyNo(), filteredEnrollIds.get(i).getName(), filteredEnrollIds.get(i).getRelationship(),
                                                    filteredEnrollIds.get(i).getAge(), filteredEnrollIds.get(i).getGender(), filteredEnrollIds.get(i).getMemSeqId(),
                                                    filteredEnrollIds.get(i).getIntiAccGenTypeID(), filteredEnrollIds.get(i).getClaimSub(),
                                                    filteredEnrollIds.get(i).getDisplayname(), filteredEnrollIds.get(i).getShortfallYN(),filteredEnrollIds.get(i).getMemberTypeId(),filteredEnrollIds.get(i).getName()));
                                        } else {
                                            enrollIds.add(new EnrollIdListModel(filteredEnrollIds.get(i).getPolicyTypeSymbol(), filteredEnrollIds.get(i).getEnrollId(), filteredEnrollIds.get(i).getDescription(), filteredEnrollIds.get(i).getUserid(), filteredEnrollIds.get(i).getPolicyGrpSeqId(), filteredEnrollIds.get(i).getPolicySeqId(),
                                                    filteredEnrollIds.get(i).getPolicyNo(), filteredEnrollIds.get(i).getName(), filteredEnrollIds.get(i).getRelationship(),
                                                    filteredEnrollIds.get(i).getAge(), filteredEnrollIds.get(i).getGender(), filteredEnrollIds.get(i).getMemSeqId(),
                                                    filteredEnrollIds.get(i).getIntiAccGenTypeID(), filteredEnrollIds.get(i).getClaimSub(),
                                                    filteredEnrollIds.get(i).getDisplayname(), filteredEnrollIds.get(i).getShortfallYN(),filteredEnrollIds.get(i).getMemberTypeId(),filteredEnrollIds.get(i).getName()));
                                        }
                                    }
                                    // The spinner starts on the first entry, which is the stored
                                    // selection when one matched.
                                    EnrollIdSpinnerAdapter adapter = new EnrollIdSpinnerAdapter(getActivity(), enrollIds, "", null, null, null, 0, "Claims");
                                    enrollSpinner.setAdapter(adapter);

                                }
                                // Saves the text returned by the selected item's toString as the
                                // new stored selection.
                                if (enrollSpinner.getSelectedItem() != null) {
                                    EcardHelper.putPrefString(getActivity(), "login", "selectedEnrollId", enrollSpinner.getSelectedItem().toString());
                                }


                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
            // Set whatever the parse outcome, including when it failed or the reply was empty.
            enrollSpinner.setOnItemSelectedListener(new PolicySelectionListener(CashlessFragment.this));
            // Guarded by isShowing because the dialog may already have been closed at the start of
            // this method.
            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

}
