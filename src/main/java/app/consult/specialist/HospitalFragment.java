/*
 * Shows a paged list of specialists for phone consultation, in one of two modes chosen by the From
 * argument. "keyword" or "clinic" uses SpecialistAdapter, the specialists_by_specialty endpoint
 * and bindSpecialists; "HospitalType" uses SpecialistListAdapter, specialists_by_clinic and
 * bindHospitalSpecialists. onCreateView attaches HospitalPageScrollListener and loads page 1, and
 * each loadPage call runs a SpecialistFetchTask that posts JSON off the main thread and binds the
 * reply on it. The task and the scroll listener share loading, currentPage, totalPages and
 * lastPageReached. Tapping a specialist stores the active consultation as a phone consultation and
 * opens SpecialistGarvavo with that specialist's slug.
 */
package app.consult.specialist;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.HopitalSpecialist.HospSpecialistRes;
import com.peltezo.vidalhealth.VcGarvavo.Models.HopitalSpecialist.SpecialistDetailHosp;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistList;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

import app.call.net.ApiClient;
import app.garvavo.adapters.SpecialistAdapter;
import app.garvavo.adapters.SpecialistListAdapter;
import app.text.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalFragment extends Fragment implements View.OnClickListener, SpecialistAdapter.OnSpecialistClickListener, SpecialistListAdapter.OnSpecialistClickListener  {
    public LatoBoldText  headerText;
    public RelativeLayout offlineLayout;
    public RelativeLayout talkNowHome;
    public LinearLayout onlineClinicList;
    public ImageView talkNowHead;
    public LinearLayoutManager layoutManager;
    public SpecialistAdapter keywordAdapter;
    public SpecialistListAdapter hospitalAdapter;
    public LinearLayout talkNowHeadLayout;
    public RecyclerView    recyclerView;
    public TextView noDataText;
    /**
     * Filled from the fragment arguments in onCreate, and any of them becomes null when its key is
     * absent. fromFilter selects the mode, filterValue and searchTerm go into the request body,
     * and selectedFilter is JSON array text parsed on every fetch.
     */
    public String fromFilter = "", filterValue = "",selectedFilter = "", searchTerm = "";
    /**
     * loading is raised by loadPage and by the scroll listener, and cleared when a fetch returns.
     * lastPageReached is set once the final page has been bound. HospitalPageScrollListener
     * exposes both flags.
     */
    public boolean loading = false,lastPageReached = false;
    /**
     * Stays 0 until the first response is bound. Both bind methods copy the server's page count
     * only while it is 0, so later replies never change it.
     */
    public int totalPages = 0;
    /**
     * One-based number of the newest requested page; the scroll listener increments it before
     * calling loadPage.
     */
    public int currentPage = 1;
    public ProgressBar progressBar;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view		               = inflater.inflate(R.layout.fragment_hospital, container, false);
        view.setFilterTouchesWhenObscured(true);
        progressBar                     = view.findViewById(R.id.progressbar);
        headerText                  = view.findViewById(R.id.header_off);
        headerText.setText("Schedule a call");
        offlineLayout = view.findViewById(R.id.offline_lay);
        offlineLayout.setVisibility(View.VISIBLE);

        //Online Clinic
        RelativeLayout talkNow = view.findViewById(R.id.talknow_lay);
        talkNowHead = view.findViewById(R.id.talknow_head);
        talkNowHeadLayout = view.findViewById(R.id.talknow_head_lay);
        talkNowHead.setOnClickListener(this);
        talkNowHeadLayout.setVisibility(View.GONE);

        talkNowHome   = view.findViewById(R.id.talknow_home);
        // Loops the talk-now icon between two frames, instanton for 100 ms and then instantoff for
        // 500 ms, repeating because one-shot is off.
        AnimationDrawable talknow = new AnimationDrawable();
        talknow.addFrame(getResources().getDrawable(R.drawable.instanton), 100);
        talknow.addFrame(getResources().getDrawable(R.drawable.instantoff), 500);
        talknow.setOneShot(false);
        talkNowHead.setImageDrawable(talknow);
        talknow.start();

        talkNowHome                 = view.findViewById(R.id.talknow_home);
        onlineClinicList = view.findViewById(R.id.onlinecliniclist_parentlv);
        // This local shadows the headerText field but looks up the same view id, so it sets the
        // same header again and makes it visible.
        TextView headerText = view.findViewById(R.id.header_off);
        headerText.setText("Schedule a call");
        headerText.setVisibility(View.VISIBLE);


        // Only the adapter for the current mode is created below and the other stays null, so
        // every later use sits behind the same fromFilter tests.
        keywordAdapter = null;
        hospitalAdapter = null;


        recyclerView = view.findViewById(R.id.list);
        noDataText = view.findViewById(R.id.tv_no_data);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // keyword or clinic gets SpecialistAdapter and HospitalType gets SpecialistListAdapter.
        // Any other value, or an empty or null fromFilter, leaves the list without an adapter.
        if (fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
            if(fromFilter.equalsIgnoreCase("keyword") || fromFilter.equalsIgnoreCase("clinic"))
            {
                keywordAdapter = new SpecialistAdapter(getContext(), this, "AudioConsult");
                recyclerView.setAdapter(keywordAdapter);
            } else  if(fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                if (fromFilter.equalsIgnoreCase("HospitalType")) {
                    hospitalAdapter = new SpecialistListAdapter(getContext(), this, "AudioConsult");
                    recyclerView.setAdapter(hospitalAdapter);

                }
            }
        }



        // The listener's loadMoreItems raises loading, advances currentPage and calls loadPage
        // with "Next".
        recyclerView.addOnScrollListener(new HospitalPageScrollListener(HospitalFragment.this,layoutManager,""));
        // "First" mode sends onPostExecute down the first-page branch, which hides the progress
        // bar and decides whether a footer is needed.
        loadPage(currentPage, "First");
        return view;
    }
    @Override
    public void onSpecialistClick(SpecialistDetailHosp mItem) {
        ConsultationModelCreateConsultation createConsultationRequest = AppUtils.getActiveConsultation();
        createConsultationRequest.consultation_type = getString(R.string.consult_type_phone);
        AppUtils.saveActiveConsultation(createConsultationRequest);
        Intent intent = new Intent(getActivity(), SpecialistGarvavo.class);
        intent.putExtra("specialist_slug",mItem.getUserSlugId());
        getActivity().startActivity(intent);
    }

    @Override
    public void onSpecialistSelected(SpecialistList specialist) {
        ConsultationModelCreateConsultation createConsultationRequest = AppUtils.getActiveConsultation();
        createConsultationRequest.consultation_type = getString(R.string.consult_type_phone);
        AppUtils.saveActiveConsultation(createConsultationRequest);
        Intent intent = new Intent(getActivity(), SpecialistGarvavo.class);
        intent.putExtra("specialist_slug",specialist.getUserSlugId());
        getActivity().startActivity(intent);
    }

    /**
     * Runs one page request: doInBackground builds the body and posts it, and onPostExecute binds
     * the reply on the main thread. It reads the fragment's filter fields when it runs, not when
     * it is constructed.
     */
    public class SpecialistFetchTask extends AsyncTask<Void, Void, String>
    {
        public int page;
        public String pageMode = "";
        public String value;
        public String result = null;
        public JSONObject requestParams = new JSONObject();
        public JSONArray   filters = new JSONArray();

        public SpecialistFetchTask(int page, String pageMode, String value){
            this.page = page;
            this.pageMode = pageMode;
            this.value = value;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... param)
        {
            String url = "";
            try {
                // selectedFilter holds JSON array text. If it fails to parse, the error is logged
                // and filters keeps the empty array it got at construction.
                if (selectedFilter != null && !selectedFilter.equalsIgnoreCase("")){
                    filters = new JSONArray(selectedFilter);
                } else {
                    filters = new JSONArray();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.requestParams.put("specialist_search_term",searchTerm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // keyword and clinic send filter_value, hospital_filters, filter_type and a fixed
                // phone consultation_type to the specialty endpoint. HospitalType sends
                // hospital_search_term and specialist_type_filter to the clinic endpoint. Any
                // other mode leaves url empty, and page is added whatever the mode.
                if (fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                    if(fromFilter.equalsIgnoreCase("keyword") || fromFilter.equalsIgnoreCase("clinic")) {
                        url = "https://api.garvavo.example:7744/api//hospital-app/clinics/specialists_by_specialty/";
                        this.requestParams.put("filter_value", filterValue);
                        this.requestParams.put("hospital_filters", filters);
                        this.requestParams.put("filter_type", fromFilter);
                        this.requestParams.put("consultation_type", "phone");
                    }
                    else  if(fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                        if (fromFilter.equalsIgnoreCase("HospitalType")) {
                            url = "https://api.garvavo.example:7744/api//hospital-app/clinics/specialists_by_clinic/";
                            this.requestParams.put("hospital_search_term", filterValue);
                            this.requestParams.put("specialist_type_filter",filters);
                        }
                    }
                }
                this.requestParams.put("page",page);
            }catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonData = requestParams.toString();
            result = ApiClient.postJsonNoLogout(getContext(), url, jsonData);
            result = CommonUtils.concatTwoStrings(result,"");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Cleared before any check, so a failed or empty reply still lets the scroll listener
            // ask again.
            loading = false;
            if(result != null && !result.equals("")) {
                try {
                    // Exact matches on these two error texts, the first including its leading
                    // space, count as failures. Only the progress bar is hidden, and no rows,
                    // footers or flags change.
                    if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                        progressBar.setVisibility(View.GONE);
                    } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi " +
                            "or mobile data are turned on, and try again!")) {
                        progressBar.setVisibility(View.GONE);

                    } else {
                        // Binding goes through the same mode test as onCreateView, so each mode
                        // binds into the adapter that onCreateView created for it.
                        if (fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                        if(fromFilter.equalsIgnoreCase("keyword") || fromFilter.equalsIgnoreCase("clinic")) {
                           bindSpecialists(HospitalFragment.this,result,pageMode);
                        }
                        else  if(fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                            if (fromFilter.equalsIgnoreCase("HospitalType")) {
                                bindHospitalSpecialists(result);
                            }
                        }
                        }

                        // For a "Next" page the adapter's loading footer is removed and then
                        // switched back on unless this was the last page. With totalPages 3, page
                        // 2 shows the footer again and page 3 sets lastPageReached.
                        if (pageMode != null && !pageMode.equalsIgnoreCase("") && pageMode.equalsIgnoreCase("Next")) {
                            if (fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                                if(fromFilter.equalsIgnoreCase("keyword") || fromFilter.equalsIgnoreCase("clinic")) {
                                    keywordAdapter.removeFooter();
                                    if (currentPage != totalPages) keywordAdapter.showFooter = true;
                                    else lastPageReached = true;
                                }
                                else  if(fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                                    if (fromFilter.equalsIgnoreCase("HospitalType")) {
                                        hospitalAdapter.hideLoadMore();
                                        if (currentPage != totalPages) hospitalAdapter.loadingMore = true;
                                        else lastPageReached = true;
                                    }
                                }
                            }
                        } else {
                            // For the first page, more pages exist only when currentPage <
                            // totalPages. With totalPages 1, lastPageReached is set at once and no
                            // footer is shown.
                            if(progressBar.isEnabled()) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                                if(fromFilter.equalsIgnoreCase("keyword") || fromFilter.equalsIgnoreCase("clinic")) {
                                    if (currentPage < totalPages) keywordAdapter.showFooter = true;
                                    else lastPageReached = true;
                                }
                                else  if(fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                                    if (fromFilter.equalsIgnoreCase("HospitalType")) {
                                        if (currentPage < totalPages) hospitalAdapter.loadingMore = true;
                                        else lastPageReached = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or binding lands here, including a keyword or
                    // clinic reply without specialist details. The getContext check keeps
                    // getResources from running on a detached fragment.
                    CommonUtils.logExceptionWithPrefix("", e);
                    if (getContext() != null) {
                        AppUtils.showActivityToastWithLength(getActivity(), getResources().getString(R.string.noData), false);
                        if(progressBar.isEnabled()) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                            if(fromFilter.equalsIgnoreCase("keyword") || fromFilter.equalsIgnoreCase("clinic")) {
                                // The keyword footer is removed only when the adapter already has
                                // rows, while the HospitalType load-more row is hidden
                                // unconditionally.
                                if (!keywordAdapter.isEmpty()) {
                                    keywordAdapter.removeFooter();
                                }
                            }
                            else  if(fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                                if (fromFilter.equalsIgnoreCase("HospitalType")) {
                                        hospitalAdapter.hideLoadMore();
                                }
                            }
                        }

                        loading = false;
                    }

                    e.printStackTrace();
                }
            }

            else {
                // On a null or empty reply the progress bar is hidden, any footer is removed and a
                // "No Data" toast is shown. The HospitalType load-more row is hidden only when
                // loadingMore is set.
                progressBar.setVisibility(View.GONE);
                if (fromFilter != null && !fromFilter.equalsIgnoreCase("")) {
                    if(fromFilter.equalsIgnoreCase("keyword") || fromFilter.equalsIgnoreCase("clinic")) {
                        if (!keywordAdapter.isEmpty()) {
                            keywordAdapter.removeFooter();
                        }
                    } else if (fromFilter.equalsIgnoreCase("HospitalType") && hospitalAdapter.loadingMore) {
                        hospitalAdapter.hideLoadMore();
                    }
                }
                AppUtils.showActivityToastWithLength(getActivity(), "No Data", false);
            }
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Parses a HospitalType reply into HospSpecialistRes with Gson and passes its rows to
     * hospitalAdapter, which onCreateView creates for this mode.
     */
    public final void bindHospitalSpecialists(String response) {
        HospSpecialistRes hospSpecialistRes = new HospSpecialistRes();

        // Initialize the gson variable
        Gson gson = new Gson();
        hospSpecialistRes = gson.fromJson(response, new TypeToken<HospSpecialistRes>() {
        }.getType());

        //To set the Total Pages
        if (totalPages == 0){
            totalPages = hospSpecialistRes.getTotalPages();
        }
        if (hospSpecialistRes.getSpecialistDetails() != null && hospSpecialistRes.getSpecialistDetails().size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            // Passes the page to the adapter filtered to "Phone". An empty page hides the list and
            // shows the no-data text only when no earlier rows are shown.
            hospitalAdapter.addSpecialistsByType((ArrayList) hospSpecialistRes.getSpecialistDetails(), "Phone");

        } else if (hospitalAdapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("No Specialist Available for Audio Consultation");
        }

    }

    /**
     * The currentPage parameter shadows the field, and both callers pass the field itself. When
     * offline, loading is not raised, no task starts and a dialog reports the missing connection.
     * THREAD_POOL_EXECUTOR lets the task run beside other AsyncTasks instead of queuing on the
     * serial default executor.
     */
    public final void loadPage(int currentPage, String pageMode) {
        if (CommonMethods.isNetworkConnected(getActivity())) {

            loading = true;
            new SpecialistFetchTask(currentPage,pageMode, filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }

    @Override
    public void onClick(View v) {
                // Only the talk-now header is handled: it reveals the header layout and the online
                // clinic list and hides talknow_home.
                if (v.getId() == R.id.talknow_head) {
                    talkNowHeadLayout.setVisibility(View.VISIBLE);
                    talkNowHome.setVisibility(View.GONE);
                    onlineClinicList.setVisibility(View.VISIBLE);
                    talkNowHome.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, b.getString throws NullPointerException before any assignment; it is
        // caught, and all four fields keep their empty defaults. An absent key makes getString
        // return null, so later checks test fromFilter for null first.
        try {
            Bundle b                    = this.getArguments();
            fromFilter = b.getString("From");
            filterValue = b.getString("Value");
            selectedFilter = b.getString("SelectedFilter");
            searchTerm = b.getString("SearchTerm");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static binder for "keyword" and "clinic" responses that writes into fragment's fields and views. A
     * response without specialist details throws here, and onPostExecute's catch handles it.
     */
    public static void bindSpecialists(HospitalFragment fragment, String response , String pageMode) {
        SpecialistResponse specialistResponse = new SpecialistResponse();

        // Initialize the gson variable
        Gson gson = new Gson();
        // SpecialistResponseType serves as the Gson type token for SpecialistResponse.
        specialistResponse = gson.fromJson(response, new SpecialistResponseType(fragment).getType());

        //To set the Total Pages
        if (fragment.totalPages == 0){
            // The page count comes from the nested specialist details and, as in the hospital
            // binder, is taken from the first reply only.
            fragment.totalPages = specialistResponse.getSpecialistsDetails().getTotalPages();
        }

        if (pageMode.equalsIgnoreCase("First")) {
            if (fragment.fromFilter != null && !fragment.fromFilter.equalsIgnoreCase("") && !fragment.fromFilter.equalsIgnoreCase("clinic")) {
                fragment.fromFilter.equalsIgnoreCase("keyword");
            }
        }
        // Rows are handed to keywordAdapter filtered to "Phone". An empty list shows the no-data
        // text only when the adapter has no rows yet, so a later empty page leaves earlier results
        // in place.
        if (specialistResponse.getSpecialistsDetails().getSpecialistList() != null && specialistResponse.getSpecialistsDetails().getSpecialistList().size() != 0) {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.noDataText.setVisibility(View.GONE);
            fragment.keywordAdapter.filterByConsultType(specialistResponse.getSpecialistsDetails().getSpecialistList(), "Phone" );

        } else if (fragment.keywordAdapter.isEmpty()) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.noDataText.setVisibility(View.VISIBLE);
            fragment.noDataText.setText("No Specialist Available for Audio Consultation");
        }

    }
}
