/*
 * Searches for specialists by a typed key and lets the user pick one for an appointment. Once the
 * view exists, onResume starts a SpecialistSearchTask when the search box holds at least three
 * usable characters. The task shows the loader, builds and hands off the request on a worker
 * thread, and passes a successful response to showSpecialists from onPostExecute. showSpecialists
 * turns the JSON array into the shared specialists list that DoctorListAdapter draws, and a row
 * tap stores that doctor's details in the host activity and navigates on. onPause cancels the
 * running task, whose onCancelled hides the loader.
 */
package app.ui.appointment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.GsonBuilder;
import app.text.CommonUtils;
import app.util.AppUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.ApiModel.SpecialistApiModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class KnownDoctorSearchFragment extends Fragment {

    public View rootView;
    /**
     * Rows drawn by DoctorListAdapter; replaced by a new list on each successful response, after
     * which a new adapter is set.
     */
    public ArrayList<SpecialistApiModel> specialists;
    public EditText searchEditText;
    public ListView doctorListView;
    public LinearLayout loaderLayout;

    /**
     * Raw specialist arrays keyed by the search key that produced them; created in onCreateView,
     * so showSpecialists must not run before that.
     */
    public HashMap<String, JSONArray> cachedResults;

    /**
     * The most recently started search; onResume replaces it and onPause cancels it.
     */
    public SpecialistSearchTask searchTask;

    // API Service
    public class SpecialistSearchTask extends AsyncTask {

        public String url;
        public String result = null;
        public Activity activity;
        public JSONObject requestJson;
        public String searchKey;

        public SpecialistSearchTask(Activity activity, String url, String key) {
            this.url = url;
            this.activity = activity;
            this.searchKey = key;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loaderLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            loaderLayout.setVisibility(View.GONE);
        }

        @Override
        public Object doInBackground(Object[] params) {
            this.requestJson = new JSONObject();
            try {
                requestJson.put(Constants.SEARCH_KEY, searchKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), requestJson, activity, this.url), "");
            return result;
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute((String) object);

            // A null or empty response skips parsing and falls through to the "No Data" toast at
            // the end; anything else is parsed as a JSON object.
            if ((object == null || object.equals("")) ? false : true) {
                try {
                    JSONObject resp = new JSONObject((String) object);
                    if (resp.has("status_code")) {
                        // status_code "1" passes the specialists array on, "0" clears the loader
                        // and reports no doctors; any other value matches no case and changes
                        // nothing here.
                        switch (resp.getString("status_code")) {
                            case "1":
                                // The task's own key is used, so the cache entry is filed under
                                // the text this request was made for, not under whatever the
                                // search box holds now.
                                String searchKey = this.searchKey;
                                JSONArray specialistArray = resp.getJSONArray("specialists");
                                showSpecialists(searchKey, specialistArray);
                                break;
                            case "0":
                                loaderLayout.setVisibility(View.GONE);
                                AppUtils.showActivityToastWithLength(getActivity(), "No Doctors found", Boolean.valueOf(false));
                                break;
                        }
                    } else {
                        loaderLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    loaderLayout.setVisibility(View.GONE);
                    AppUtils.showActivityToastWithLength(this.activity, "Something went wrong.Kindly try after some time.", Boolean.valueOf(false));
                    e.printStackTrace();
                    return;
                }
                return;
            }
            loaderLayout.setVisibility(View.GONE);
            AppUtils.showActivityToastWithLength(this.activity, "No Data", Boolean.valueOf(false));
        }
    }

    /**
     * Caches the raw array under key, then rebuilds specialists from it: each entry is parsed by
     * Gson into a SpecialistApiModel and also keeps its own JSON text in specialist_api_arr, which
     * the row click later passes to the activity. If any entry fails, the catch skips setting the
     * adapter, but the loader is hidden in every case because that step sits after the try.
     */
    public void showSpecialists(String key, JSONArray specialistArray) {
        this.cachedResults.put(key, specialistArray);
        try {
            this.specialists = new ArrayList<>();
            for (int i = 0; i < specialistArray.length(); i++) {
                JSONObject specialist = specialistArray.getJSONObject(i);
                SpecialistApiModel specialistApiModel = new GsonBuilder().serializeNulls().create().fromJson(specialist.toString(), SpecialistApiModel.class);
                specialistApiModel.specialist_api_arr = specialistArray.getJSONObject(i).toString();
                this.specialists.add(specialistApiModel);
            }

            DoctorListAdapter adapter = new DoctorListAdapter(getActivity());
            this.doctorListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loaderLayout.setVisibility(View.GONE);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_i_know_my_doctor, container ,false);
        // Drops touches while another window covers this one, so taps cannot reach the view
        // through an overlay.
        this.rootView.setFilterTouchesWhenObscured(true);

        this.searchEditText = (EditText) this.rootView.findViewById(R.id.search_key_et);
        this.doctorListView = (ListView) this.rootView.findViewById(R.id.doctor_list_lv);
        FrameLayout doctorStatusLayout = (FrameLayout) this.rootView.findViewById(R.id.doctor_status_ly);

        this.loaderLayout = (LinearLayout) this.rootView.findViewById(R.id.loader_ly);

        this.cachedResults = new HashMap<>();

        CommonMethods.focusAndShowKeyboard(this.searchEditText, getContext());
        CommonMethods.setAsciiFilter(this.searchEditText);

        this.searchEditText.setOnEditorActionListener(new EditorEnterListener(this));
        this.searchEditText.addTextChangedListener(new SpecialistSearchWatcher(this));

        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trimmed and lower-cased before the length check: "  Car " becomes "car", three
        // characters, enough to search; "ca" is not.
        String searchKey = this.searchEditText.getText().toString().trim().toLowerCase();

        // FOR NOT HITTING UNNECESSARY API REQUESTS
        if (searchKey.length() >= 3 && CommonMethods.isValidString(searchKey)) {


            if (CommonMethods.isNetworkConnected(getActivity())) {
                // A new task on each qualifying resume; it runs on the thread pool executor, so it
                // does not wait behind other AsyncTasks on the default serial executor.
                this.searchTask = new SpecialistSearchTask(getActivity(),"https://api.healthapp.example:7744//api/hospital-app/search_specialists/", searchKey);
                this.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                // Without a network, a dialog is shown through CommonMethods and no task is
                // started.
                CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }



    /**
     * LIST VIEW ADAPTER
     */
    public class DoctorListAdapter extends BaseAdapter {

        public Context context;
        public LayoutInflater inflater;

        public DoctorListAdapter(Context ctx) {
            this.context = ctx;

            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the fragment's specialists field directly, so the count always follows
            // whichever list that field holds when the list view asks.
            return specialists.size();
        }

        @Override
        public Object getItem(int index) {
            return null;
        }

        @Override
        public long getItemId(int index) {
            return 0;
        }

        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {

            view = this.inflater.inflate(R.layout.lv_content_doctor_slots, null);
            view.setFilterTouchesWhenObscured(true);

            final SpecialistApiModel specialist = specialists.get(index);
            ImageView specialistImage = (ImageView) view.findViewById(R.id.specialist_pic_iv);
            TextView specialistName = (TextView) view.findViewById(R.id.specialist_name_tv);
            TextView specialistDesc = (TextView) view.findViewById(R.id.specialist_type_tv);
            TextView specialistQualis = (TextView) view.findViewById(R.id.specialist_qualification_tv);
            TextView textView = (TextView) view.findViewById(R.id.op_flag);
            TextView confirmationTv = (LatoBoldText) view.findViewById(R.id.confirmation_tv);
            ImageView confirmationIv = (ImageView) view.findViewById(R.id.confirmation_iv);

            String imageUrl = "";
            try {
                imageUrl = "https://api.healthapp.example:7744/" + specialist.specialist_photo;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Picasso shows avatar_doc until the download finishes, and fit() scales the image to
            // the ImageView's measured size.
            RequestCreator imageRequest = Picasso.get().load(imageUrl);
            imageRequest.placeholder(R.drawable.avatar_doc);
            imageRequest.fit();
            imageRequest.into(specialistImage, null);

            specialistName.setText(specialist.specialist_name);
            specialistDesc.setText(specialist.specialist_type);
            specialistQualis.setText(specialist.specialist_qualifications);

            specialistQualis.setText(specialist.specialist_qualifications);

            try {
                // Example: " instant confirmation " trims to a value equal to "Instant
                // Confirmation" ignoring case and gets ic_instant; "Pending" gets not_instant; an
                // empty string sets empty text and leaves the icon as inflated. A null message
                // throws here, and the catch leaves both views untouched.
                String instant_value = specialist.confirmation_message.trim();
                confirmationTv.setText(instant_value);

                    if (!(instant_value == null || instant_value.equalsIgnoreCase("") || !instant_value.equalsIgnoreCase("Instant Confirmation"))) {
                        confirmationIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_instant, getContext().getTheme()));
                    } else if (!(instant_value == null || instant_value.equalsIgnoreCase(""))) {
                        confirmationIv.setImageDrawable(getResources().getDrawable(R.drawable.not_instant, getContext().getTheme()));
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies this row's raw JSON, slug, name and photo path into the host
                    // activity's values, plus AppointmentSlotFragment's simple name under
                    // doc_profile_start_tab_name, before asking the host, which must be a
                    // ScreenAppointmentNew, to navigate on from this fragment.
                    CommonMethods.putActivityValue(getActivity(), "doctor_details_arr", specialist.specialist_api_arr);
                    CommonMethods.putActivityValue(getActivity(), "doctor_slug", specialist.specialist_slug);
                    CommonMethods.putActivityValue(getActivity(), "doctor_name", specialist.specialist_name);
                    CommonMethods.putActivityValue(getActivity(), "doctor_image", specialist.specialist_photo);
                    CommonMethods.putActivityValue(getActivity(), "doc_profile_start_tab_name", AppointmentSlotFragment.class.getSimpleName());
                    ((ScreenAppointmentNew)(getActivity())).navigateAfterFragment(KnownDoctorSearchFragment.this, "false");
                }
            });

            return view;
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) may interrupt the worker; AsyncTask then calls onCancelled instead of
        // onPostExecute, so a search that finishes after the pause never touches the list, and the
        // loader is hidden.
        try {
            AsyncTask asyncTask = this.searchTask;
            if (asyncTask != null) {
                asyncTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
