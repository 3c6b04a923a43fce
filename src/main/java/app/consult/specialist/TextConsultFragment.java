/*
 * Shows specialists who offer text consultation, fetched page by page from a JSON POST endpoint.
 * The "From" argument read in onCreate picks one of two flows, clinic or keyword versus
 * HospitalType, and that choice decides the adapter, the endpoint URL, the request keys and the
 * render method. onCreateView builds the list and requests page 1 through loadPage, which runs
 * SpecialistFetchTask on the thread pool. onPostExecute parses the reply with Gson and updates the
 * paging fields (loading, reachedEnd, totalPages, footer flags) that the scroll listener reads.
 * Tapping a row marks the active consultation as text, saves it and opens SpecialistGarvavo.
 */
package app.consult.specialist;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.call.net.ApiClient;
import app.garvavo.adapters.SpecialistAdapter;
import app.garvavo.adapters.SpecialistListAdapter;
import app.text.CommonUtils;
import app.util.AppUtils;

public class TextConsultFragment extends Fragment implements SpecialistAdapter.OnSpecialistClickListener, SpecialistListAdapter.OnSpecialistClickListener {
    public RecyclerView recyclerView;
    public SpecialistAdapter clinicAdapter;
    public SpecialistListAdapter hospitalTypeAdapter;
    public LinearLayoutManager layoutManager;
    public TextView noDataText;
    public ProgressBar progressBar;
    /**
     * Value of the "From" argument: "keyword" or "clinic" selects clinicAdapter and the
     * specialists_by_specialty endpoint, "HospitalType" selects hospitalTypeAdapter and
     * specialists_by_clinic, and any other value leaves both adapters null. All comparisons ignore
     * case.
     */
    public String sourceType = "";
    public String filterValue = "";
    /**
     * JSON array text parsed into the request's filter array on each fetch; empty or null sends an
     * empty array.
     */
    public String selectedFilter = "";
    public String searchTerm = "";
    /**
     * True from loadPage until onPostExecute runs, so the scroll listener does not request another
     * page while one is in flight.
     */
    public boolean loading = false;
    public boolean reachedEnd = false;
    /**
     * Zero means not yet known; only the first reply that finds it zero sets it, and later pages
     * keep that value.
     */
    public int totalPages = 0;
    /**
     * Page number sent with each request, starting at 1 for the first load.
     */
    public int currentPage = 1;
    public LatoBoldText headerText;
    public RelativeLayout offlineLayout;

    /**
     * Renders a clinic or keyword reply into clinicAdapter. It is called from inside the try in
     * onPostExecute, so any exception here, such as a reply with no specialist details, falls into
     * that catch and shows the no-data toast.
     */
    public static void renderSpecialists(TextConsultFragment textConsultFragment, String result,
                                         String searchType) {
        SpecialistResponse specialistResponse = new SpecialistResponse();
        Gson gson = new Gson();
        Type responseToken = new SpecialistResponseToken(textConsultFragment).getType();
        specialistResponse = gson.fromJson(result, responseToken);
        // Example: a first reply reporting 5 pages sets totalPages to 5, and replies for pages 2
        // to 5 leave it unchanged.
        if (textConsultFragment.totalPages == 0) {
            int pages = specialistResponse.getSpecialistsDetails().getTotalPages();
            textConsultFragment.totalPages = pages;
        }
        // a first load or a new search starts from an empty list
        if (searchType != null && !searchType.equalsIgnoreCase("") && (searchType.equalsIgnoreCase("Search") || (searchType.equalsIgnoreCase("First")))) {
            // Clearing only when rows exist skips a needless full refresh on an already empty
            // list.
            if (!textConsultFragment.clinicAdapter.isEmpty()) {
                textConsultFragment.clinicAdapter.specialists = new ArrayList<>();
                textConsultFragment.clinicAdapter.notifyDataSetChanged();
            }
        }
        // An empty page hides the list only when no earlier rows are shown.
        if (specialistResponse.getSpecialistsDetails().getSpecialistList() != null &&
                specialistResponse.getSpecialistsDetails().getSpecialistList().size() != 0) {
            // if data is available then set it
            textConsultFragment.recyclerView.setVisibility(View.VISIBLE);
            textConsultFragment.noDataText.setVisibility(View.GONE);
            // New rows go through the adapter's filterByConsultType with "Text" rather than being
            // set directly.
            textConsultFragment.clinicAdapter.filterByConsultType(specialistResponse.getSpecialistsDetails().getSpecialistList(), "Text");
        } else if (textConsultFragment.clinicAdapter.isEmpty()) {
            // if no data then show no data text
            textConsultFragment.recyclerView.setVisibility(View.GONE);
            textConsultFragment.noDataText.setVisibility(View.VISIBLE);
            textConsultFragment.noDataText.setText("No Specialist Available for Text Consultation");
        }
    }

    @Override
    public void onSpecialistClick(SpecialistDetailHosp specialistDetailHosp) {
        // The active consultation is updated and saved before the activity starts, so the stored
        // type has already changed when SpecialistGarvavo opens.
        ConsultationModelCreateConsultation loadConsulation =
                AppUtils.getActiveConsultation();
        loadConsulation.consultation_type = getString(R.string.consult_type_text);
        AppUtils.saveActiveConsultation(loadConsulation);
        Intent intent = new Intent(getActivity(), SpecialistGarvavo.class);
        intent.putExtra("specialist_slug", specialistDetailHosp.getUserSlugId());
        getActivity().startActivity(intent);
    }

    @Override
    public void onSpecialistSelected(SpecialistList hospSpecialist) {
        // Same steps as onSpecialistClick, for rows of the hospital-type list, whose items are
        // SpecialistList objects.
        ConsultationModelCreateConsultation loadConsulation =
                AppUtils.getActiveConsultation();
        loadConsulation.consultation_type = getString(R.string.consult_type_text);
        AppUtils.saveActiveConsultation(loadConsulation);
        Intent intent = new Intent(getActivity(), SpecialistGarvavo.class);
        intent.putExtra("specialist_slug", hospSpecialist.getUserSlugId());
        getActivity().startActivity(intent);
    }

    /**
     * Starts an async fetch of one page. searchType is "First", "Search" or "Next" and later
     * decides whether the list is cleared and how the footer is handled.
     */
    public final void loadPage(int pageNo, String searchType) {
        if (CommonMethods.isNetworkConnected(getActivity())) {
            // Set before the task starts so no second fetch can begin before onPostExecute clears
            // it.
            loading = true;
            SpecialistFetchTask mRegTask = new SpecialistFetchTask(pageNo, searchType, filterValue);
            mRegTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // When offline, only a dialog is shown: no task runs and loading keeps its previous
            // value.
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Renders a HospitalType reply. Unlike renderSpecialists it never clears the list for "First"
     * or "Search", so rows are always added to what is shown.
     */
    public final void renderHospitalSpecialists(String result) {
        HospSpecialistRes hospSpecialistRes = new HospSpecialistRes();
        Gson gson = new Gson();
        Type responseToken = new TypeToken<HospSpecialistRes>() {
        }.getType();
        hospSpecialistRes = gson.fromJson(result, responseToken);
        // Same rule as in renderSpecialists: only the first reply sets the page count.
        if (totalPages == 0) {
            int pages = hospSpecialistRes.getTotalPages();
            totalPages = pages;
        }
        if (hospSpecialistRes.getSpecialistDetails() != null &&
                hospSpecialistRes.getSpecialistDetails().size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            hospitalTypeAdapter.addSpecialistsByType((ArrayList) hospSpecialistRes.getSpecialistDetails(),
                    "Text");
        } else if (hospitalTypeAdapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("No Specialist Available for Text Consultation");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument Bundle makes the first getString throw; the catch leaves every field
        // at its "" default, so neither adapter is created later.
        Bundle args = getArguments();
        try {
            sourceType = args.getString("From");
            filterValue = args.getString("Value");
            selectedFilter = args.getString("SelectedFilter");
            searchTerm = args.getString("SearchTerm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital, container, false);
        // Touches are discarded while another visible window covers this view.
        view.setFilterTouchesWhenObscured(true);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        headerText = (LatoBoldText) view.findViewById(R.id.header_off);
        headerText.setText("Consult via Text");
        offlineLayout = (RelativeLayout) view.findViewById(R.id.offline_lay);
        offlineLayout.setVisibility(View.VISIBLE);
        // Both adapters are reset so only the one matching sourceType exists; code that touches an
        // adapter checks the same sourceType condition or checks for null.
        clinicAdapter = null;
        hospitalTypeAdapter = null;
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        if (sourceType != null && !sourceType.equalsIgnoreCase("") && (sourceType.equalsIgnoreCase("keyword") ||
                sourceType.equalsIgnoreCase("clinic"))) {
            clinicAdapter = new SpecialistAdapter(getContext(), this, "TextConsult");
            recyclerView.setAdapter(clinicAdapter);
        } else if (sourceType != null && !sourceType.equalsIgnoreCase("") && sourceType.
                equalsIgnoreCase("HospitalType")) {
            hospitalTypeAdapter = new SpecialistListAdapter(getContext(), this, "TextConsult");
            recyclerView.setAdapter(hospitalTypeAdapter);
        }
        // The listener receives this fragment and a layout manager shared with the RecyclerView,
        // so it reads and changes the same paging fields.
        recyclerView.addOnScrollListener(new ClinicPageScrollListener(this, layoutManager, ""));

        // "First" makes renderSpecialists clear any clinic rows already present before adding page
        // 1.
        loadPage(currentPage, "First");
        return view;
    }

    /**
     * Inner task, so it reads the fragment's sourceType, selectedFilter and searchTerm when it
     * runs, not when it is built, and writes the fragment's paging fields when it finishes.
     */
    public class SpecialistFetchTask extends AsyncTask<Void, Void, String> {

        public String result = null;
        public int pageNumber;
        public String searchType = "";
        public String filterValue;
        public JSONObject params = new JSONObject();
        public JSONArray specialistFilters = new JSONArray();
        /**
         * Captured when the task is built, on the main thread, and used for the error toast in the
         * catch of onPostExecute.
         */
        public Activity activity = getActivity();

        public SpecialistFetchTask(int pageNo, String type, String filter) {
            pageNumber = pageNo;
            searchType = type;
            filterValue = filter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds the JSON body and posts it off the main thread; the returned text is passed
         * unchanged to onPostExecute.
         */
        @Override
        protected String doInBackground(Void... voids) {
            try {
                if (selectedFilter != null && !selectedFilter.equalsIgnoreCase("")) {
                    // Malformed filter text throws JSONException, which is printed;
                    // specialistFilters then keeps its empty-array start value.
                    specialistFilters = new JSONArray(selectedFilter);
                } else {
                    specialistFilters = new JSONArray();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                params.put("specialist_search_term", searchTerm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String apiURL = "";
            try {
                // The two flows send different keys: clinic or keyword send filter_value,
                // hospital_filters and filter_type, while HospitalType sends hospital_search_term
                // and specialist_type_filter. Any other source leaves apiURL empty and sends only
                // the search term, page and consultation type.
                if (sourceType != null && !sourceType.equalsIgnoreCase("")
                        && (sourceType.equalsIgnoreCase("keyword") || sourceType.equalsIgnoreCase("clinic"))) {
                    apiURL = "https://api.health.example:7744/api//hospital-app/clinics/specialists_by_specialty/";
                    params.put("filter_value", TextConsultFragment.this.filterValue);
                    params.put("hospital_filters", specialistFilters);
                    params.put("filter_type", sourceType);
                } else if (sourceType != null && !sourceType.equalsIgnoreCase("")
                        && sourceType.equalsIgnoreCase("HospitalType")) {
                    apiURL = "https://api.health.example:7744/api//hospital-app/clinics/specialists_by_clinic/";
                    params.put("hospital_search_term", TextConsultFragment.this.filterValue);
                    params.put("specialist_type_filter", specialistFilters);
                }
                // Page and consultation type are added for every source, after the source-specific
                // keys.
                params.put("page", pageNumber);
                params.put("consultation_type", "text");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonData = params.toString();
            result = CommonUtils.concatTwoStrings(ApiClient.postJsonNoLogout(getContext(), apiURL, jsonData), "");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Cleared before any parsing, so a failed reply does not block the next
            // scroll-triggered request.
            loading = false;
            if (result != null && !result.equals("")) {
                try {
                    // A reply equal to either of these two fixed messages is treated as a failure:
                    // only the progress bar is hidden and nothing is rendered or changed in the
                    // paging state.
                    if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                        progressBar.setVisibility(View.GONE);
                    } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (sourceType != null && !sourceType.equalsIgnoreCase("")
                                && (sourceType.equalsIgnoreCase("keyword") || sourceType.equalsIgnoreCase("clinic"))) {
                            renderSpecialists(TextConsultFragment.this, result, searchType);
                        } else if (sourceType != null && !sourceType.equalsIgnoreCase("")
                                && sourceType.equalsIgnoreCase("HospitalType")) {
                            renderHospitalSpecialists(result);
                        }
                        // For a "Next" page the old footer is removed and shown again only while
                        // more pages remain. Example: currentPage 3 of totalPages 3 sets
                        // reachedEnd instead.
                        if (searchType != null && !searchType.equalsIgnoreCase("") && searchType.equalsIgnoreCase("Next")) {
                            if (sourceType != null && !sourceType.equalsIgnoreCase("") &&
                                    (sourceType.equalsIgnoreCase("keyword") || sourceType.equalsIgnoreCase("clinic"))) {
                                clinicAdapter.removeFooter();
                                if (currentPage != totalPages) clinicAdapter.showFooter = true;
                                else reachedEnd = true;
                            } else if (sourceType != null && !sourceType.equalsIgnoreCase("") && sourceType.
                                    equalsIgnoreCase("HospitalType")) {
                                hospitalTypeAdapter.hideLoadMore();
                                if (currentPage != totalPages) hospitalTypeAdapter.loadingMore = true;
                                else reachedEnd = true;
                            }
                        } else {
                            // For "First" or "Search" the check is currentPage < totalPages.
                            // Example: a single-page result, with currentPage 1 and totalPages 1,
                            // sets reachedEnd, and so does a reply reporting 0 pages.
                            if (progressBar.isEnabled()) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (sourceType != null && !sourceType.equalsIgnoreCase("") &&
                                    (sourceType.equalsIgnoreCase("keyword") || sourceType.equalsIgnoreCase("clinic"))) {
                                if (currentPage < totalPages) clinicAdapter.showFooter = true;
                                else reachedEnd = true;
                            } else if (sourceType != null && !sourceType.equalsIgnoreCase("") && sourceType.
                                    equalsIgnoreCase("HospitalType")) {
                                if (currentPage < totalPages) hospitalTypeAdapter.loadingMore = true;
                                else reachedEnd = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while rendering lands here. The UI cleanup runs only while
                    // getContext is non-null, so a fragment that was detached during the fetch is
                    // left untouched.
                    CommonUtils.logAndPrintException("", e);
                    if (getContext() != null) {
                        AppUtils.showActivityToastWithLength(activity, getResources().getString(R.string.noData), false);
                        if (progressBar.isEnabled()) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (sourceType != null && !sourceType.equalsIgnoreCase("") &&
                                (sourceType.equalsIgnoreCase("keyword") || sourceType.equalsIgnoreCase("clinic"))) {
                            // The footer is removed only when rows exist. The hospital branch
                            // hides load-more without any such check.
                            if (!clinicAdapter.isEmpty()) {
                                clinicAdapter.removeFooter();
                            }
                        } else if (sourceType != null && !sourceType.equalsIgnoreCase("") && sourceType.equalsIgnoreCase("HospitalType")) {
                            hospitalTypeAdapter.hideLoadMore();
                        }
                        loading = false;
                    }
                    e.printStackTrace();
                }

            } else {
                // A null or empty reply hides the progress bar and the load-more row, then shows a
                // toast.
                progressBar.setVisibility(View.GONE);
                // Null checks are needed because only the adapter for the current source exists;
                // the hospital footer is hidden only when loadingMore is set.
                if (clinicAdapter != null && !clinicAdapter.isEmpty()) clinicAdapter.removeFooter();
                if (hospitalTypeAdapter != null && hospitalTypeAdapter.loadingMore) hospitalTypeAdapter.hideLoadMore();
                AppUtils.showActivityToastWithLength(getActivity(), "No Data", false);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
        }
    }

}
