/*
 * Lists specialists for video consultation, fetching them from a server one page at a time.
 * onCreate reads the filter arguments. onCreateView builds the views, picks one of two adapters
 * from filterType and requests page one. loadSpecialists starts a SpecialistLoadTask, which posts
 * a JSON body in the background and then parses the reply into the chosen adapter. The task also
 * updates the fragment's shared paging fields (loading, total_pages, reachedEnd) and the footer or
 * load-more row. Tapping a specialist marks the active consultation as video and opens
 * SpecialistGarvavo with that specialist's slug.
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

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for both adapter types and for the blinking talk-now header image.
 */
public class SpecialistFragment extends Fragment implements SpecialistAdapter.OnSpecialistClickListener, SpecialistListAdapter.OnSpecialistClickListener, View.OnClickListener {

    public RecyclerView recyclerView;
    public SpecialistAdapter adapter;
    public SpecialistListAdapter hospitalAdapter;
    public LinearLayoutManager layoutManager;
    public ProgressBar progressBar;
    public TextView noDataText;
    public ImageView talkNowHead;
    /**
     * Sent as specialist_search_term; it becomes null if the arguments lack the "SearchTerm" key,
     * since Bundle.getString returns null for a missing key.
     */
    public String searchTerm = "";
    /**
     * Set true just before a load task starts and cleared first thing in onPostExecute.
     */
    public boolean loading = false;
    /**
     * Set once a reply shows that the current page is the last.
     */
    public boolean reachedEnd = false;
    /**
     * Zero means not yet known; the first reply that parses fills it in, and later replies never
     * change it.
     */
    public int total_pages = 0;
    /**
     * Page number sent with each request; starts at 1 and is compared with total_pages after each
     * reply.
     */
    public int currentPage = 1;
    /**
     * Chooses the adapter, endpoint and parser, compared case-insensitively: "keyword" and
     * "clinic" use SpecialistAdapter, "HospitalType" uses SpecialistListAdapter. Any other value
     * leaves both adapters null.
     */
    public String filterType = "";
    public String filterValue = "";
    /**
     * JSON array text; the load task parses it into the filter list it sends.
     */
    public String selectedFilter = "";
    public RelativeLayout offline_lay;
    public LinearLayout clinicList;
    public RelativeLayout talkNowHome;
    public LatoBoldText h_offline;
    public LinearLayout talkNowHeadLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, the first getString throws, the exception is caught, and
        // every filter field keeps its "" default.
        try {
            Bundle bundle = this.getArguments();
            filterType = bundle.getString("From");
            filterValue = bundle.getString("Value");
            selectedFilter = bundle.getString("SelectedFilter");
            searchTerm = bundle.getString("SearchTerm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_hospital, container, false);
        // Drops touch events that arrive while another visible window covers this view.
        v.setFilterTouchesWhenObscured(true);
        recyclerView = (RecyclerView) v.findViewById(R.id.list);
        noDataText = (TextView) v.findViewById(R.id.tv_no_data);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        h_offline = (LatoBoldText) v.findViewById(R.id.header_off);
        h_offline.setText("Schedule a call");
        offline_lay = (RelativeLayout) v.findViewById(R.id.offline_lay);
        offline_lay.setVisibility(View.VISIBLE);
        RelativeLayout talknow_lay = (RelativeLayout) v.findViewById(R.id.talknow_lay);
        talkNowHead = (ImageView) v.findViewById(R.id.talknow_head);
        talkNowHeadLayout = (LinearLayout) v.findViewById(R.id.talknow_head_lay);
        talkNowHead.setOnClickListener(this);
        talkNowHeadLayout.setVisibility(View.GONE);
        talkNowHome = (RelativeLayout) v.findViewById(R.id.talknow_home);
        // Loops a 100 ms "on" frame followed by a 500 ms "off" frame, so the header blinks once
        // every 600 ms.
        AnimationDrawable frameAnimation = new AnimationDrawable();
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.instanton), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.instantoff), 500);
        frameAnimation.setOneShot(false);
        talkNowHead.setImageDrawable(frameAnimation);
        frameAnimation.start();
        talkNowHome = (RelativeLayout) v.findViewById(R.id.talknow_home);
        clinicList = (LinearLayout) v.findViewById(R.id.onlinecliniclist_parentlv);
        h_offline = (LatoBoldText) v.findViewById(R.id.header_off);
        h_offline.setText("Schedule a call");
        h_offline.setVisibility(View.VISIBLE);

        // Both adapters are cleared first, so that afterwards only the adapter matching filterType
        // is non-null; later code checks this or relies on it.
        adapter = null;
        hospitalAdapter = null;
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Example: filterType "Clinic" matches "clinic" without regard to case and gets
        // SpecialistAdapter. A null or empty filterType attaches no adapter at all.
        if (filterType != null && !filterType.equalsIgnoreCase("")) {
            if (filterType.equalsIgnoreCase("keyword") || filterType.equalsIgnoreCase("clinic")) {
                adapter = new SpecialistAdapter(getContext(), this, "VideoConsult");
                recyclerView.setAdapter(adapter);
            } else if (filterType.equalsIgnoreCase("HospitalType")) {
                hospitalAdapter = new SpecialistListAdapter(getContext(), this, "VideoConsult");
                recyclerView.setAdapter(hospitalAdapter);
            }
        }

        // The paging listener gets this fragment and the same layout manager that the list uses.
        recyclerView.addOnScrollListener(new ClinicPagingListener(this, layoutManager, ""));

        // Page one is requested with action "First". onPostExecute treats every action other than
        // "Next" as an initial load.
        loadSpecialists(currentPage, "First");

        return v;
    }

    @Override
    public void onClick(View v) {
        // Expands the talk-now header row and swaps the talk-now home block for the clinic list.
        if (v.getId() == R.id.talknow_head) {
            talkNowHeadLayout.setVisibility(View.VISIBLE);
            talkNowHome.setVisibility(View.GONE);
            clinicList.setVisibility(View.VISIBLE);
            talkNowHome.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSpecialistClick(SpecialistDetailHosp spe) {
        ConsultationModelCreateConsultation consultationModel = AppUtils.getActiveConsultation();
        consultationModel.consultation_type = getString(R.string.consult_type_video);
        AppUtils.saveActiveConsultation(consultationModel);
        Intent intent = new Intent(getActivity(), SpecialistGarvavo.class);
        intent.putExtra("specialist_slug", spe.getUserSlugId());
        getActivity().startActivity(intent);
    }

    @Override
    public void onSpecialistSelected(SpecialistList data) {
        ConsultationModelCreateConsultation consultationModel = AppUtils.getActiveConsultation();
        consultationModel.consultation_type = getString(R.string.consult_type_video);
        AppUtils.saveActiveConsultation(consultationModel);
        Intent intent = new Intent(getActivity(), SpecialistGarvavo.class);
        intent.putExtra("specialist_slug", data.getUserSlugId());
        getActivity().startActivity(intent);
    }

    /**
     * When offline, it shows a dialog and starts no task, so loading keeps its previous value.
     */
    public final void loadSpecialists(int page, String from) {
        if (CommonMethods.isNetworkConnected(getActivity())) {
            loading = true;
            new SpecialistLoadTask(page, from, filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Does one page request for the fragment. It reads the fragment's filter fields in the
     * background and changes the fragment's views and paging fields in onPostExecute.
     */
    public class SpecialistLoadTask extends AsyncTask<Void, Void, String> {
        public int page;
        public String result = null;
        public String action = "";
        public JSONObject params = new JSONObject();
        public JSONArray specialistTypeFilters;

        /**
         * Stores the page and the action ("First" or "Next"); the action decides how onPostExecute
         * updates the footer and reachedEnd.
         */
        public SpecialistLoadTask(int pageNo, String action, String value) {
            this.page = pageNo;
            this.action = action;
        }

        @Override

        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... args) {
            String url = null;
            try {
                // A non-empty selectedFilter must be valid JSON array text. If parsing fails, the
                // exception is only printed, and specialistTypeFilters is left unset.
                if (selectedFilter != null && !selectedFilter.equalsIgnoreCase("")) {
                    specialistTypeFilters = new JSONArray(selectedFilter);
                } else {
                    specialistTypeFilters = new JSONArray();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                params.put("specialist_search_term", searchTerm);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // Example: filterType "keyword" posts to the specialty endpoint with filter_value,
                // hospital_filters and filter_type. "HospitalType" posts to the clinic endpoint
                // with hospital_search_term and specialist_type_filter. Any other value gets an
                // empty URL.
                if (filterType != null && !filterType.equalsIgnoreCase("")) {
                    if (filterType.equalsIgnoreCase("keyword") || filterType.equalsIgnoreCase("clinic")) {
                        url = "https://telehealth.example:7744/api//hospital-app/clinics/specialists_by_specialty/";
                        params.put("filter_value", filterValue);
                        params.put("hospital_filters", specialistTypeFilters);
                        params.put("filter_type", filterType);
                        params.put("consultation_type", "video");
                    } else if (filterType.equalsIgnoreCase("HospitalType")) {
                        url = "https://telehealth.example:7744/api//hospital-app/clinics/specialists_by_clinic/";
                        params.put("hospital_search_term", filterValue);
                        params.put("specialist_type_filter", specialistTypeFilters);
                    } else {
                        url = "";
                    }
                } else {
                    url = "";
                }

                // Added on every branch. consultation_type is put again here, which replaces the
                // "video" value some branches already set with the same value.
                params.put("page", page);
                params.put("consultation_type", "video");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            String json_data = params.toString();

            result = ApiClient.postJsonNoLogout(getContext(), url, json_data);
            result = CommonUtils.concatTwoStrings(result, "");
            return result;
        }

        @Override
        public void onCancelled(String response) {
            super.onCancelled(response);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();

        }


        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            loading = false;
            if (response != null && !response.equals("")) {
                try {
                    // These texts must match exactly, including the leading space in the first
                    // one. A match only hides the progress bar and changes no paging state.
                    if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {
                        progressBar.setVisibility(View.GONE);
                    } else if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (filterType != null && !filterType.equalsIgnoreCase("")) {
                            if (filterType.equalsIgnoreCase("keyword") || filterType.equalsIgnoreCase("clinic")) {
                                populateVideoSpecialists(SpecialistFragment.this, response, action);
                            } else if (filterType.equalsIgnoreCase("HospitalType")) {
                                populateHospitalSpecialists(response);
                            }
                        }
                        // "Next" replies (later pages) come here. Example with total_pages 3:
                        // currentPage 2 removes the footer and then turns it back on, while
                        // currentPage 3 sets reachedEnd.
                        if (action != null && !action.equalsIgnoreCase("") && action.equalsIgnoreCase("Next")) {
                            if (filterType != null && !filterType.equalsIgnoreCase("")) {
                                if (filterType.equalsIgnoreCase("keyword") || filterType.equalsIgnoreCase("clinic")) {
                                    adapter.removeFooter();
                                    // check weather is last page or not
                                    if (currentPage != total_pages) {
                                        adapter.showFooter = true;
                                    } else {
                                        reachedEnd = true;
                                    }
                                } else if (filterType.equalsIgnoreCase("HospitalType")) {
                                    hospitalAdapter.hideLoadMore();
                                    // check weather is last page or not
                                    if (currentPage != total_pages) {
                                        hospitalAdapter.loadingMore = true;
                                    } else {
                                        reachedEnd = true;
                                    }
                                }
                            }
                        } else {
                            // Initial load. Example: total_pages 1 and currentPage 1 fails the "<"
                            // test, so reachedEnd is set at once and no footer is turned on.
                            if (progressBar.isEnabled()) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (filterType != null && !filterType.equalsIgnoreCase("")) {
                                if (filterType.equalsIgnoreCase("keyword") || filterType.equalsIgnoreCase("clinic")) {
                                    // check weather is last page or not
                                    if (currentPage < total_pages) {
                                        adapter.showFooter = true;
                                    } else {
                                        reachedEnd = true;
                                    }
                                } else if (filterType.equalsIgnoreCase("HospitalType")) {
                                    // check weather is last page or not
                                    if (currentPage < total_pages) {
                                        hospitalAdapter.loadingMore = true;
                                    } else {
                                        reachedEnd = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    CommonUtils.logExceptionWithPrefix("", e);
                    if (getContext() != null) {
                        AppUtils.showActivityToastWithLength(getActivity(), getResources().getString(R.string.noData), Boolean.FALSE);
                        if (progressBar.isEnabled()) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (filterType != null && !filterType.equalsIgnoreCase("")) {
                            if (filterType.equalsIgnoreCase("keyword") || filterType.equalsIgnoreCase("clinic")) {
                                // The footer is removed only when the adapter already holds rows.
                                if (!adapter.isEmpty())
                                    adapter.removeFooter();
                            } else if (filterType.equalsIgnoreCase("HospitalType")) {
                                hospitalAdapter.hideLoadMore();
                            }
                        }
                        loading = false;
                    }
                    e.printStackTrace();
                }
            } else {
                // A null or empty reply hides the progress bar and the load-more row, then shows a
                // toast.
                progressBar.setVisibility(View.GONE);
                // Null checks are needed here because this branch does not look at filterType and
                // either adapter may be null.
                if (adapter != null && !adapter.isEmpty()) adapter.removeFooter();
                if (hospitalAdapter != null && hospitalAdapter.loadingMore) hospitalAdapter.hideLoadMore();
                AppUtils.showActivityToastWithLength(getActivity(), "No Data", Boolean.FALSE);
            }
        }
    }

    /**
     * Static helper that takes the fragment explicitly. It parses a SpecialistResponse, records
     * the total page count the first time, and either shows the empty-state text or hands the rows
     * to the adapter.
     */
    public static void populateVideoSpecialists(final SpecialistFragment specialistFragmentHorizontal, String response, String action) {
        SpecialistResponse specialistResponse = new SpecialistResponse();
        Gson gson = new Gson();

        // The TypeToken subclass gives Gson the SpecialistResponse type. A reply without a
        // specialists-details object makes the later getters throw, and onPostExecute's catch
        // handles that.
        specialistResponse = gson.fromJson(response, new SpecialistFragmentResponseType(specialistFragmentHorizontal).getType());

        if (specialistFragmentHorizontal.total_pages == 0) {
            specialistFragmentHorizontal.total_pages = specialistResponse.getSpecialistsDetails().getTotalPages();
        }

        if (action.equalsIgnoreCase("First")) {
            if (specialistFragmentHorizontal.filterType != null && !specialistFragmentHorizontal.filterType.equalsIgnoreCase("")) {
                if (specialistFragmentHorizontal.filterType.equalsIgnoreCase("keyword") || specialistFragmentHorizontal.filterType.equalsIgnoreCase("clinic")) {
                }
            }
        }

        // get the lists and append them to the adapter dataSet
        // An empty page hides the list only when no earlier rows are shown.
        if (specialistResponse.getSpecialistsDetails().getSpecialistList() == null || specialistResponse.getSpecialistsDetails().getSpecialistList().size() == 0) {
            if (specialistFragmentHorizontal.adapter.isEmpty()) {
                specialistFragmentHorizontal.recyclerView.setVisibility(View.GONE);
                specialistFragmentHorizontal.noDataText.setVisibility(View.VISIBLE);
                specialistFragmentHorizontal.noDataText.setText("No Specialist Available for Video Consultation");
            }
        } else {
            specialistFragmentHorizontal.recyclerView.setVisibility(View.VISIBLE);
            specialistFragmentHorizontal.noDataText.setVisibility(View.GONE);

            // filterByConsultType receives the whole page together with "Video"; what it keeps or
            // adds is up to SpecialistAdapter.
            specialistFragmentHorizontal.adapter.filterByConsultType(specialistResponse.getSpecialistsDetails().getSpecialistList(), "Video");
        }
    }

    /**
     * Same flow as populateVideoSpecialists for the hospital layout: parse HospSpecialistRes, set
     * total_pages once, then show the empty state or add the rows.
     */
    public final void populateHospitalSpecialists(String response) {
        HospSpecialistRes specialistResponse = new HospSpecialistRes();
        Gson gson = new Gson();

        Type collectionType = new TypeToken<HospSpecialistRes>() {
        }.getType();

        specialistResponse = gson.fromJson(response, collectionType);

        if (total_pages == 0) {
            total_pages = specialistResponse.getTotalPages();
        }

        // get the lists and append them to the adapter dataSet
        if (specialistResponse.getSpecialistDetails() == null || specialistResponse.getSpecialistDetails().size() == 0) {
            // Example: an empty second page while 10 rows are already shown leaves the list
            // visible, because the item count is not 0.
            if (hospitalAdapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText("No Specialist Available for Video Consultation");
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

            // Gson builds List fields as ArrayList by default, which lets this cast succeed. A
            // ClassCastException would be caught by onPostExecute.
            hospitalAdapter.addSpecialistsByType((ArrayList<SpecialistDetailHosp>) specialistResponse.getSpecialistDetails(), "Video");
        }
    }
}
