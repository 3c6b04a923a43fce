/*
 * Shows a paged list of clinic branches and lets the user filter it by typed text. onCreateView
 * wires the views and a scroll listener, then loads page 1. loadPage marks isLoading and starts
 * HospitalSearchTask. That task builds a JSON body holding the page number and search term and
 * passes it with the clinic URL to CommonUtils helpers. On the main thread, onPostExecute clears
 * isLoading. It then either reruns a search that was deferred during the request, or appends the
 * parsed branches and decides between showing the load-more footer and setting lastPage. The text
 * watcher and clear icon restart paging through the shared fields TOTAL_PAGES, CURRENT_PAGE,
 * lastPage, isLoading and pendingSearch.
 */
package app.consult.specialist;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.HospitalBranch;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.OnlineHospital;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import app.garvavo.adapters.HospitalAdapter;
import app.text.CommonUtils;
import app.util.AppUtils;

public class HospitalSearchFragment extends Fragment implements HospitalAdapter.OnHospitalClickListener {
    public static final int FIRST_PAGE = 0;
    /**
     * Set to true by HospitalSearchTask when no further page is expected. The clear icon, the
     * emptied-text path and the deferred-search path set it back to false.
     */
    public boolean lastPage = false;
    /**
     * Zero means the total is not yet known. addHospitals copies the server's page count only
     * while this is 0, so each restart from page 1 zeroes it first.
     */
    public int TOTAL_PAGES = 0;
    /**
     * Page number of the most recent request. Every restart sets it to 1 before calling loadPage.
     */
    public int CURRENT_PAGE = 1;
    public EditText searchEt;
    public ImageView clearIv;
    /**
     * True from a successful loadPage until onPostExecute runs. The clear icon and the text
     * watcher read it to avoid starting a second request.
     */
    public boolean isLoading = false;
    /**
     * Set when the search text changes while a request is in flight, so the search is issued once
     * that request ends.
     */
    private boolean pendingSearch = false;
    public FirebaseAnalytics mFirebaseAnalytics;
    public RecyclerView list;
    public ProgressBar progressbar;
    public HospitalAdapter searchAdapter;
    public RelativeLayout searchLay;

    public LinearLayoutManager layoutManager;

    public HospitalSearchFragment() {
    }

    /**
     * Starts a request only when a network is connected. Otherwise it shows an alert and isLoading
     * keeps its old value. For type, "Search" adds the typed term to the body, "Next" treats the
     * response as an appended page, and any other value is handled as a fresh first page.
     */
    public final void loadPage(int pageNo, String type) {
        if (CommonMethods.isNetworkConnected(getActivity())) {
            isLoading = true;
           // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting
           // on the default serial executor.
           new HospitalSearchTask(pageNo, type).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Runs one page request. The response string returned by doInBackground reaches onPostExecute
     * on the main thread.
     */
    public class HospitalSearchTask extends AsyncTask {
        public String result = null;
        public JSONObject object;
        public int pageNo;
        public String type = "";
        /**
         * Captured when the task is constructed, so it holds the activity attached at that moment,
         * or null if the fragment was not attached.
         */
        public Activity mActivity = getActivity();

        public HospitalSearchTask(int pageNo, String type) {
            this.pageNo = pageNo;
            this.type = type;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            object = new JSONObject();
            try {
                object.put("page", pageNo);
                // Only type "Search" reads the box, and the c_search_term key is left out when the
                // box is empty. Every other type sends an empty c_search_term.
                if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase("Search")) {
                    try {
                        String searchTerm = searchEt.getText().toString();
                        if (searchTerm.length() > 0) {
                            object.put("c_search_term", searchTerm);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    object.put("c_search_term", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommonUtils.appendJsonAndString(CommonUtils.newBuilderWithString("======"), object, "==");
            String url = "https://telehealth.example:7744/api/hospital-app/clinics/clinic_search_list/";
            // The response is whatever string the CommonUtils helpers return for this body and
            // URL. onPostExecute compares it against fixed error texts.
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), object, mActivity, url), "");
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            String string = (String) o;
            super.onPostExecute(string);
            // Cleared first so that the deferred reload below, and any later scroll, can start a
            // new request.
            isLoading = false;
            // A text change made during this request set pendingSearch, so this response no longer
            // matches the box. It is dropped and page 1 is requested as "Search". Example: the
            // user types "card" while page 2 loads; the page 2 result is discarded, the list is
            // cleared and page 1 for "card" is requested.
            if (pendingSearch) {
                pendingSearch = false;
                TOTAL_PAGES = 0;
                CURRENT_PAGE = 1;
                lastPage = false;
                if(!searchAdapter.isEmpty())
                    searchAdapter.clear();
                loadPage(CURRENT_PAGE, "Search");
                return;
            }
            if (string != null && !string.equals("")) {
                try {
                    // Two error texts are recognised by exact match, including the leading space
                    // in the first. Either one only hides the progress bar and leaves the list as
                    // it was.
                    if (string.equals(" Oops!!! Something went wrong. Please try again later.")) {
                        progressbar.setVisibility(View.GONE);
                    } else if (string.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                        progressbar.setVisibility(View.GONE);
                    } else {
                        addHospitals(string);
                        // For "Next", the footer row is removed before deciding whether to show it
                        // again. The list is complete when CURRENT_PAGE equals TOTAL_PAGES.
                        // Example: with 3 total pages, page 2 shows the footer, while page 3 sets
                        // lastPage.
                        if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase("Next")) {
                            searchAdapter.removeFooter();
                            if (CURRENT_PAGE != TOTAL_PAGES) {
                                searchAdapter.showFooter = true;
                            } else {
                                lastPage = true;
                            }
                        } else {
                            // First loads and searches compare with < instead of !=, so a response
                            // reporting 0 or 1 total pages sets lastPage and shows no footer.
                            progressbar.setVisibility(View.GONE);
                            if (CURRENT_PAGE < TOTAL_PAGES) {
                                searchAdapter.showFooter = true;
                            } else {
                                lastPage = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Handles any error from parsing or from updating the views. The noData toast
                    // and the footer cleanup run only when the task's captured activity is
                    // present.
                    CommonUtils.logExceptionWithPrefix("", e);
                    if (mActivity != null) {
                        AppUtils.showActivityToastWithLength(mActivity, mActivity.getResources().getString(R.string.noData), false);
                        if (progressbar.isEnabled()) {
                           progressbar.setVisibility(View.GONE);
                        }
                        searchAdapter.removeFooter();
                        isLoading = false;
                    }
                    e.printStackTrace();
                }
            } else {
                // A null or empty response hides the progress bar and the load-more row, then
                // shows a toast.
                progressbar.setVisibility(View.GONE);
                if (searchAdapter.showFooter) searchAdapter.removeFooter();
                AppUtils.showActivityToastWithLength(mActivity, "No Data", false);
            }
        }
    }

    /**
     * Parses the response as OnlineHospital and appends each branch to the adapter's list,
     * notifying one insertion per item at its end position. Branches are only ever appended, which
     * is why restarts clear the adapter first. A missing or empty branch list adds nothing and
     * shows a toast. A malformed body makes Gson throw, and that exception reaches the catch in
     * onPostExecute.
     */
    public final void addHospitals(String string) {
        OnlineHospital responseModel = new OnlineHospital();
        Gson gson = new Gson();
        Type collectionType = new TypeToken<OnlineHospital>(){}.getType();
        responseModel = gson.fromJson(string, collectionType);
        if (TOTAL_PAGES == 0)
            TOTAL_PAGES = responseModel.getTotalPages();
        if (responseModel.getHospitalBranches() != null && responseModel.getHospitalBranches().size() != 0) {
            ArrayList<HospitalBranch> hospitalBranches = responseModel.getHospitalBranches();
            for (HospitalBranch branch : hospitalBranches) {
                searchAdapter.hospitals.add(branch);
                searchAdapter.notifyItemInserted(searchAdapter.hospitals.size() - 1);
            }
        } else{
            AppUtils.showActivityToastWithLength(getActivity(), "No Hospitals Available", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hospital, container, false);
        // The view drops touches that arrive while another visible window covers it.
        v.setFilterTouchesWhenObscured(true);
        new ArrayList<>();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        progressbar = v.findViewById(R.id.progressbar);
        searchEt = v.findViewById(R.id.search_et);
        clearIv = v.findViewById(R.id.clear_iv);
        searchLay = v.findViewById(R.id.search_lay);
        searchLay.setVisibility(View.VISIBLE);
        CommonMethods.hideKeyboard(getActivity());
        list = v.findViewById(R.id.list);
        searchAdapter = null;
        searchAdapter= new HospitalAdapter(getContext(), this);
        layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(searchAdapter);

        list.addOnScrollListener(new SpecialistPageListener(this, layoutManager, ""));
        // The initial load uses type "First", so the body carries an empty search term.
        loadPage(CURRENT_PAGE, "First");
        setupListeners();
        return v;
    }

    /**
     * Both listeners restart the list the same way: zero TOTAL_PAGES, set CURRENT_PAGE to 1 and
     * clear the adapter before calling loadPage, because addHospitals only appends.
     */
    public void setupListeners(){
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchText = "";
                try{
                    searchText = searchEt.getText().toString();
                } catch (Exception e){
                   e.printStackTrace();
                }
                // Ignored when the box is already empty or a request is running.
                if(searchText != null && !searchText.equalsIgnoreCase("") && !isLoading)
                {
                    searchEt.setText("");
                    TOTAL_PAGES = 0;
                    CURRENT_PAGE = 1;
                    lastPage = false;
                    if(!searchAdapter.isEmpty())
                        searchAdapter.clear();
                    // The setText("") above runs the text watcher synchronously. Its empty-text
                    // branch already starts a "First" load and sets isLoading, so with a network
                    // connected this check skips a second request.
                    if (!isLoading)
                        loadPage(CURRENT_PAGE, "First");
                }
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text searches only from three characters on; shorter text changes
                // nothing. While a request is running, the search is deferred through
                // pendingSearch and issued when that request ends.
                if (charSequence.length() != 0) {
                    String searchText = "";
                    try {
                        searchText = searchEt.getText().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (searchText.length() >= 3) {
                        TOTAL_PAGES = 0;
                        CURRENT_PAGE = 1;
                        if(!isLoading) {
                            if(!searchAdapter.isEmpty())
                                searchAdapter.clear();
                            loadPage(CURRENT_PAGE, "Search");
                        } else {
                            pendingSearch = true;
                        }
                    }
                } else {
                    // Emptied text reloads the unfiltered first page, but only when idle. If a
                    // request is running, this change is not deferred.
                    if (!isLoading) {
                        TOTAL_PAGES = 0;
                        CURRENT_PAGE = 1;
                        lastPage = false;
                        if(!searchAdapter.isEmpty())
                            searchAdapter.clear();
                        loadPage(CURRENT_PAGE, "First");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Logs the analytics event with an empty bundle each time the fragment resumes.
        mFirebaseAnalytics.logEvent("OnlineConsultationHospitalAnd", bundle);
    }
}
