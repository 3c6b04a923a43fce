/*
 * Typing into the input runs SpecialistSearchTextWatcher, which starts a KeywordSearchTask for
 * each changed non-empty value. Its response fills suggestionList through
 * KeywordSuggestionAdapter, but only if the box still holds the same key. Tapping a suggestion
 * runs SpecialistSearchTask, which requests page 1 of specialists for that keyword and hands the
 * response to openClinicResults. That helper stores the response and the keyword in the active
 * consultation before navigating. Both tasks show loadingLayout while they run. lastQuery is
 * shared with the watcher so that unchanged text starts no request.
 */
package app.consult.specialist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Clinic;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.call.net.ApiClient;
import app.text.CommonUtils;
import app.util.AppUtils;

/**
 * Keyword search screen. Typing fetches suggestions, and tapping one loads specialists for that
 * keyword and opens ClinicGarvavoActivity.
 */
public class SpecialistSearchFragment extends Fragment {

    public EditText searchInput;
    public Activity activity;
    public LinearLayout loadingLayout;
    public ListView suggestionList;
    public LatoBoldText noResultText;
    /**
     * Text seen by the previous afterTextChanged call. The watcher compares new text against it.
     */
    public String lastQuery;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ProgressBar progressBar;

    public SpecialistSearchFragment() {
        getClass().getName();
        new ArrayList<>();
        // Starting empty means the first non-empty input always counts as a change.
        lastQuery = "";
    }

    public ImageView clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once the fragment is created. The tasks, the adapter and openClinicResults read
        // this field.
        activity = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        v.setFilterTouchesWhenObscured(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        int noDataCode = Toast.LENGTH_SHORT;
        String noDataMsg = "No result found.Kindly try with some other keyword.";
        Toast.makeText(activity, noDataMsg, noDataCode);
        String strMessage = "Searching...";
        Toast.makeText(activity, strMessage, noDataCode);
        loadingLayout = v.findViewById(R.id.loading);

        suggestionList = v.findViewById(R.id.suggestion_list);
        searchInput = v.findViewById(R.id.inputSearch);
        CommonMethods.setAsciiFilter(searchInput);
        searchInput.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        clearButton = (ImageView) v.findViewById(R.id.cleartext);
        progressBar = v.findViewById(R.id.p1);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        noResultText = v.findViewById(R.id.no_result_found);

        // Attached after all views are looked up, because afterTextChanged touches clearButton and
        // suggestionList.
        searchInput.addTextChangedListener(new SpecialistSearchTextWatcher(this));
        suggestionList.setVisibility(View.GONE);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        CommonMethods.hideKeyboard(activity);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("OnlineConsultationSymptomAnd", bundle);
    }


    /**
     * Backs suggestionList with a JSON array of objects that each carry "name". getItem and
     * getItemId return null and 0, so each row's click handler captures its own keyword instead.
     */
    public class KeywordSuggestionAdapter extends BaseAdapter {

        public JSONArray keywords;
        public Context context;
        public LayoutInflater inflater;

        public KeywordSuggestionAdapter(Context c, JSONArray keywords) {
            this.keywords = keywords;
            context = c;
            inflater = LayoutInflater.from(c);
        }

        public int getCount() {
            return keywords.length();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // create a new View for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            View gridView;
            gridView = inflater.inflate(R.layout.list_item_search, parent, false);
            // set value into textview

            try {
                // An element that is not an object, or that lacks "name", throws JSONException.
                // That row is then returned blank, with no click handler.
                final String keyword = keywords.getJSONObject(position).getString("name");

                LatoRegularText textView = (LatoRegularText) gridView
                        .findViewById(R.id.product_name);
                textView.setText(keyword);

                gridView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // When online, starts SpecialistSearchTask for this row's keyword;
                        // otherwise shows the offline alert. The keyboard is hidden in both cases.
                        if (CommonMethods.isNetworkConnected(activity)) {
                            new SpecialistSearchTask(keyword).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                        }

                        CommonMethods.hideKeyboard(activity);

                    }
                });

            } catch (JSONException e) {
                String message = "" + e;
                e.printStackTrace();
            }

            return gridView;


        }

    }


    /**
     * Requests suggestions for key. The key is encoded into the URL path and the body is empty.
     */
    public class KeywordSearchTask extends AsyncTask {
        public String key = null;

        public KeywordSearchTask(String key) {
            this.key = key;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            String postBody = "";
            // Uri.encode keeps the key inside one path segment, for example "back pain" becomes
            // "back%20pain".
            String address = "https://telehealth.example:7744//api/hospital-app/search/"+Uri.encode(key)+"/";
            return ApiClient.postJsonNoLogout(activity, address, postBody);
        }

        @Override
        protected void onPostExecute(Object o) {
            String string = (String) o;
            super.onPostExecute(string);
            // Hidden before the staleness check, so an outdated response still ends the loading
            // state.
            loadingLayout.setVisibility(View.INVISIBLE);
            // Only a response whose key still matches the box fills the list.
            if (!key.equals(searchInput.getText().toString())) {
                return;
            }

            // Null and the two fixed error texts leave the list unchanged.
            if (string != null && !string.equals(" Oops!!! Something went wrong. Please try again later.") && !(string.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!"))) {

                try {
                    JSONObject resObject = new JSONObject(string);
                    // Only SUCCESS true together with a "keywords" value other than the text
                    // "null" is used. optString gives "" for a missing key, which fails to parse
                    // as a JSONArray and is caught below.
                    if (resObject.getBoolean("SUCCESS")) {
                        if (!resObject.optString("keywords").equals("null")) {
                            JSONArray mJAresult = new JSONArray(resObject.optString("keywords"));
                            if (mJAresult.length() > 0) {

                                suggestionList.setVisibility(View.VISIBLE);
                                KeywordSuggestionAdapter adapter = new KeywordSuggestionAdapter(activity, mJAresult);
                                suggestionList.setAdapter(adapter);
                            } else {
                                // INVISIBLE keeps the list's space in the layout. onPreExecute
                                // hides noResultText again on the next request.
                                suggestionList.setVisibility(View.INVISIBLE);
                                noResultText.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            noResultText.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches page 1 of specialists for one keyword and passes any response that is not an error
     * text to openClinicResults.
     */
    public class SpecialistSearchTask extends AsyncTask {
        public String result = null;
        public String keyword = "";
        public JSONObject postBody = new JSONObject();
        public JSONArray hospitalFilters = new JSONArray();

        public SpecialistSearchTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        protected void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            hospitalFilters = new JSONArray();
            String address = "https://telehealth.example:7744/api//hospital-app/clinics/specialists_by_specialty/";

            try {
                postBody.put("filter_value", keyword);
                postBody.put("hospital_filters", hospitalFilters);
                postBody.put("filter_type", "keyword");
                postBody.put("specialist_search_term", "");
                postBody.put("page", 1);
            } catch(JSONException ex) {
                ex.printStackTrace();
            }
            return result = CommonUtils.concatTwoStrings(ApiClient.postJsonNoLogout(activity, address, postBody.toString()),"");
        }

        @Override
        protected void onPostExecute(Object o) {
            String string = (String) o;
            super.onPostExecute(string);
            loadingLayout.setVisibility(View.GONE);
            // Null or empty text shows a "No Data" toast, and the two fixed error texts only hide
            // loadingLayout. Any other text is treated as a specialist response.
            if (string != null && !string.equals("")) {
                try {
                    if (string.equals(" Oops!!! Something went wrong. Please try again later.")) {
                        if (loadingLayout.isEnabled())
                            loadingLayout.setVisibility(View.GONE);
                    } else if (string.equals(("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!"))) {
                        if (loadingLayout.isEnabled())
                            loadingLayout.setVisibility(View.GONE);
                    } else {
                        openClinicResults(SpecialistSearchFragment.this, string, keyword);
                    }
                    if (loadingLayout.isEnabled())
                        loadingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    // Catches errors from parsing or from opening the next screen. The noData
                    // toast is shown only while the fragment still has a context.
                    CommonUtils.logExceptionWithPrefix("", e);
                    if (getContext() != null) {
                        AppUtils.showActivityToastWithLength(activity, getResources().getString(R.string.noData), false);
                        if (loadingLayout.isEnabled())
                            loadingLayout.setVisibility(View.GONE);

                    }
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }
        }
    }


    /**
     * Parses the response with Gson and saves the raw JSON under "specialist_response" only when
     * SUCCESS is true. It then replaces the active consultation's clinic with one filtered by this
     * keyword, saves it and starts ClinicGarvavoActivity. The consultation update and the
     * navigation happen whether or not SUCCESS is true. If getSpecialistsDetails() returns null,
     * the title lookup throws before the activity starts, and SpecialistSearchTask's catch handles
     * it.
     */
    public static void openClinicResults(SpecialistSearchFragment fragment, String string, String keyword) {
        SpecialistResponse responseModel = new SpecialistResponse();
        Gson gson = new Gson();
        Type collectionType = new SpecialistSearchResponseType(fragment).getType();
        responseModel = gson.fromJson(string, collectionType);
        if (responseModel.getSUCCESS()) {
            fragment.getContext();
            AppUtils.savePreference("specialist_response", string);
        }
        ConsultationModelCreateConsultation activeConsultation = AppUtils.getActiveConsultation();
        activeConsultation.clinic = new ConsultationModel_Clinic();
        activeConsultation.clinic.clinic_filter_type = "keyword";
        activeConsultation.clinic.clinic_filter_value = keyword;
        AppUtils.saveActiveConsultation(activeConsultation);
        Intent intent = new Intent(fragment.activity, ClinicGarvavoActivity.class);
        intent.putExtra("FROM", "keyword");
        // The extra carries the keyword lower-cased with the default locale, while
        // clinic_filter_value keeps the original case.
        intent.putExtra("SelectedValue", keyword.toLowerCase());
        intent.putExtra("Title", responseModel.getSpecialistsDetails().getPageTitle());
        fragment.startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString("SelectedSymptom", responseModel.getSpecialistsDetails().getPageTitle());
        fragment.mFirebaseAnalytics.logEvent("SelectedOnlineConsultationSymptomAnd", bundle);
    }


}
