/*
 * Shows the reason-for-consultation screen and fills a paged list of specialists for the active
 * consultation. onCreate reads the active consultation, wires the RecyclerView to a
 * TalkNowSpecialistAdapter, a pagination scroll listener, a layout listener and a submit listener,
 * and then requests page 1. loadSpecialists starts a SpecialistsTask when the device is online.
 * The task builds a JSON body from the consultation's filters, posts it off the main thread, and
 * hands the reply to addSpecialists. addSpecialists parses the reply, records the page count once
 * and appends only specialists who offer the chosen consultation type. The paging fields are
 * public, and the activity passes itself to the listener classes.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseScreenActivity;
import app.call.net.ApiClient;
import app.garvavo.adapters.TalkNowSpecialistAdapter;
import app.garvavo.listeners.SpecialistTypeToken;
import app.garvavo.listeners.TalkNowLayoutListener;
import app.garvavo.listeners.TalkNowPaginationListener;
import app.garvavo.listeners.TalkNowSubmitClickListener;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistList;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkNowReasonActivity extends BaseScreenActivity implements TalkNowSpecialistAdapter.SpecialistListener {

    public Activity activity;
    public EditText questionEditText;
    public ConsultationModelCreateConsultation consultationModel;
    public String consultationType = "";
    public LatoRegularText continueButton;
    public Context context;
    public RecyclerView doctorList;
    public LinearLayout bodyLayout;
    public ProgressBar progressBar;
    public ImageView cartoonDoctorImage;
    public RelativeLayout cartoonDoctorLayout;
    public ScrollView scrollParent;
    public TalkNowSpecialistAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Paging flags: this class clears isLoading after a "Next" page arrives or a response fails to
     * parse, and sets isLastPage once currentPage is no longer below totalPages.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Stays 0 until the first parsed response, and addSpecialists only assigns it while it is
     * still 0, so later pages cannot change it.
     */
    public int totalPages = 0;
    /**
     * Page requested on open; this class reads it but never increments it.
     */
    public int currentPage = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_now_reason);
        activity = this;
        context = this;
        consultationModel = new ConsultationModelCreateConsultation();
        questionEditText = (EditText) findViewById(R.id.question);
        questionEditText.setTypeface(Constants.regularTypeface);
        bodyLayout = (LinearLayout) findViewById(R.id.body_2);
        cartoonDoctorLayout = (RelativeLayout) findViewById(R.id.cartoonDoctorLayout);
        cartoonDoctorImage = (ImageView) findViewById(R.id.cartoonDoctorImageView);
        scrollParent = (ScrollView) findViewById(R.id.scroll_parent);
        LatoRegularText listTitle = (LatoRegularText) findViewById(R.id.list_title);
        doctorList = (RecyclerView) findViewById(R.id.doc_list);
        continueButton = (LatoRegularText) findViewById(R.id.category_continue);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        CommonMethods.hideKeyboard(activity);
        // Replaces the empty model built above with the active consultation; its consultation_type
        // feeds the adapter, the request body and the type filter in addSpecialists.
        consultationModel = AppUtils.getActiveConsultation();
        consultationType = consultationModel.consultation_type;
        CommonMethods.setAsciiFilter(questionEditText);
        CommonMethods.setTouchInterceptListener(questionEditText);

        continueButton.setText("Continue");


        //Setting up Doctors recycler view
        adapter = new TalkNowSpecialistAdapter(context, this,consultationType);
        // Vertical, non-reversed layout; the same manager instance goes to the pagination listener
        // so it can measure scroll position.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        doctorList.setLayoutManager(layoutManager);
        doctorList.setAdapter(adapter);
        doctorList.addOnScrollListener(new TalkNowPaginationListener(this, layoutManager, ""));

        //Loading first page of specialists
        loadSpecialists(currentPage, "First");


        View mainLayout = findViewById(R.id.parent);
        try {
            // A failure to attach the layout listener is only printed, so the screen still opens
            // without it.
            mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TalkNowLayoutListener(this, mainLayout));
        } catch (Exception e) {
            e.printStackTrace();
        }

        continueButton.setOnClickListener(new TalkNowSubmitClickListener(this));


        CommonMethods.setToolbarWithTitle(this, "Reason for Consultation");

    }

    //Loading Specialists
    public final void loadSpecialists(int page, String RequestType) {
        try {
            // When offline no task starts and only an alert is shown, so any loading indicator is
            // left as it was.
            if (CommonMethods.isNetworkConnected(activity)) {
                // Runs on the thread pool executor rather than AsyncTask's default serial one, so
                // it doesn't wait behind other queued tasks.
                new SpecialistsTask(page, RequestType, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else
                CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One network request per instance; the filter values are captured from consultationModel when
     * the task is built, not when it runs.
     */
    public class SpecialistsTask extends AsyncTask<Void, Void, String> {
        public String result = null;
        public String RequestType = "";
        public String filterString = "";
        public String filterType = "";
        public String filterValue = "";

        public int page;
        public JSONObject requestBody = new JSONObject();
        public JSONArray hospitalFilters;

        /**
         * TokenId is accepted but not stored; if reading the consultation model throws, the
         * filters keep their "" defaults.
         */
        public SpecialistsTask(int page, String RequestType, String TokenId) {
            this.page = page;
            this.RequestType = RequestType;
            try {
                filterString = consultationModel.mFilterString;
                filterType = consultationModel.consultation_from;
                filterValue = consultationModel.mValuePassed;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... arg0) {
            try {
                // A null or empty filter string yields an empty array; a malformed one leaves
                // hospitalFilters null and the exception is only printed.
                if (filterString != null && !filterString.equalsIgnoreCase("")) {
                    hospitalFilters = new JSONArray(filterString);
                } else
                    hospitalFilters = new JSONArray();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String URL = "";
            try {
                // The endpoint and body are set only for filter type "keyword" or "clinic" (any
                // case); for any other type URL stays "" and an empty "{}" body is still posted.
                if (filterType != null && !filterType.equalsIgnoreCase(""))
                    if (filterType.equalsIgnoreCase("keyword") || (filterType.equalsIgnoreCase("clinic"))) {
                        URL = "https://clinic-api.example:7744/api//hospital-app/clinics/specialists_by_specialty/";

                        requestBody.put("filter_value", filterValue);
                        requestBody.put("page", page);
                        requestBody.put("hospital_filters", hospitalFilters);
                        // The type is sent lower-cased, e.g. "Video" becomes "video".
                        requestBody.put("consultation_type", consultationType.toLowerCase());
                        requestBody.put("filter_type", filterType);
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonReq = requestBody.toString();
            // Blocking network call, which is why it runs in doInBackground.
            result = ApiClient.postJsonNoLogout(context, URL, jsonReq);
            result = CommonUtils.concatTwoStrings(result, "");
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty reply only shows a "No Data" toast; the progress bar, footer and
            // isLoading are not touched.
            if (result != null && !result.equals("")) {
                try {
                    // The two fixed messages are compared exactly, including the leading space,
                    // and a match is skipped with no UI change.
                    if (result != null && !result.equals(" Oops!!! Something went wrong. Please try again later.") && !result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                        addSpecialists(TalkNowReasonActivity.this, result, RequestType, consultationType);
                        // "Next" removes the loading footer and clears isLoading; "First" hides
                        // the progress bar; "Search" does neither.
                        if (RequestType != null && !RequestType.equalsIgnoreCase("") && RequestType.equalsIgnoreCase("Next")) {
                            adapter.removeLoadingFooter();
                            isLoading = false;
                        } else if (RequestType != null && !RequestType.equalsIgnoreCase("") && RequestType.equalsIgnoreCase("First")) {
                            progressBar.setVisibility(View.GONE);
                        }

                        // With totalPages 3 and currentPage 1 the adapter keeps loadingMore on;
                        // once currentPage reaches 3 the footer is removed and isLastPage becomes
                        // true.
                        if (currentPage < totalPages) {
                            adapter.loadingMore = true;
                        } else {
                            if (progressBar.isEnabled())
                                progressBar.setVisibility(View.GONE);
                            adapter.removeLoadingFooter();
                            isLastPage = true;
                        }
                    }
                } catch (Exception e) {
                    // Reached when the reply is not the expected JSON shape; the loading UI is
                    // reset so paging is not stuck with isLoading true.
                    CommonUtils.logExceptionWithPrefix("", e);
                    if (context != null) {
                        AppUtils.showActivityToastWithLength(activity, getResources().getString(R.string.noData), false);
                        if (progressBar.isEnabled())
                            progressBar.setVisibility(View.GONE);
                        adapter.removeLoadingFooter();
                        isLoading = false;
                    }
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }

        }

        /**
         * Neither cancel callback does more than call super, so a cancelled task leaves the
         * loading state unchanged.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onCancelled(String s) {
            super.onCancelled(s);
        }
    }

    //Specialists response
    public static void addSpecialists(TalkNowReasonActivity activity, String s, String RequestType, String consultationType) {
        // This initial instance is discarded when Gson assigns the parsed result below.
        SpecialistResponse specialistResponse = new SpecialistResponse();
        // The Type comes from SpecialistTypeToken so Gson can build the typed response object.
        Type specialistResponseType = (new SpecialistTypeToken(activity)).getType();
        Gson gson = new Gson();
        // A reply that isn't valid JSON, or lacks specialist details, throws here and lands in
        // onPostExecute's catch.
        specialistResponse = gson.fromJson(s, specialistResponseType);
        // Only the first successful response sets the page count.
        if (activity.totalPages == 0) {
            activity.totalPages = specialistResponse.getSpecialistsDetails().getTotalPages();
        }
        // "First" and "Search" swap in a new empty list before appending, so results replace the
        // old ones; "Next" appends to what is shown.
        if (RequestType != null && !RequestType.equalsIgnoreCase("") && (RequestType.equalsIgnoreCase("Search") || RequestType.equalsIgnoreCase("First"))) {
            if (activity.adapter.getItemCount() != 0) {
                activity.adapter.specialists = new ArrayList<>();
                activity.adapter.notifyDataSetChanged();
            }
        }

        // Only specialists offering the selected consultation type are added
        TalkNowSpecialistAdapter specialistAdapter = activity.adapter;
        ArrayList<SpecialistList> specialistList = specialistResponse.getSpecialistsDetails().getSpecialistList();
        for (SpecialistList specialist : specialistList) {
            // "Video" keeps specialists with isVideo and "Phone" keeps those with isCall; any
            // other type adds nothing. Each insert notifies the last index, e.g. size 4 after
            // adding gives position 3.
            if (consultationType != null && !consultationType.equalsIgnoreCase("") && consultationType.equalsIgnoreCase("Video")) {
                if (specialist.getIsVideo()) {
                    specialistAdapter.specialists.add(specialist);
                    specialistAdapter.notifyItemInserted(specialistAdapter.specialists.size() - 1);
                }
            } else if (consultationType != null && !consultationType.equalsIgnoreCase("") && consultationType.equalsIgnoreCase("Phone") && specialist.getIsCall()) {
                specialistAdapter.specialists.add(specialist);
                specialistAdapter.notifyItemInserted(specialistAdapter.specialists.size() - 1);
            }
        }

    }
}
