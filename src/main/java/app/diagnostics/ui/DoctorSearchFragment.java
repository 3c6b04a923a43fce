/*
 * Lets the user search specialists by text and pick one. onResume starts a SpecialistSearchTask
 * when the field holds at least three characters and the device is online. The task shows the
 * loader and posts the query on a background thread. Back on the main thread it reads status_code
 * and either shows a toast or passes the specialists array to loadSpecialists. That method caches
 * the raw array, parses each element into the shared specialists list and attaches a
 * SpecialistListAdapter that draws from that list. onPause cancels the running task, and tapping a
 * row saves the doctor's details as activity values before moving to the next step.
 */
package app.diagnostics.ui;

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
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.SpecialistApiModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.text.CommonUtils;
import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class DoctorSearchFragment extends Fragment {
    public EditText searchEditText;
    /**
     * Parsed results of the last load; SpecialistListAdapter reads this field on every count and
     * row call, so replacing it changes what the list shows.
     */
    public ArrayList<SpecialistApiModel> specialists;
    public ListView doctorListView;
    public View rootView;

    /**
     * Task started by onResume, kept so onPause can cancel it.
     */
    public SpecialistSearchTask searchTask;
    /**
     * Raw specialists arrays keyed by the query that produced them; each load adds an entry,
     * replacing any earlier one for the same query.
     */
    public HashMap<String, JSONArray> specialistCache;
    /**
     * Progress layout shown while a search runs; the end paths of a search hide it, except a
     * response whose status code is neither "0" nor "1".
     */
    public LinearLayout loaderLayout;

    /**
     * Caches the array before parsing, so it is kept even if parsing fails below. Each element
     * becomes a SpecialistApiModel through Gson and keeps its own JSON text in specialist_api_arr,
     * which a row tap later saves as doctor_details_arr. An empty array gives an empty list.
     */
    public void loadSpecialists(String s, JSONArray jSONValues) {
        specialistCache.put(s, jSONValues);
        try {
            specialists = new ArrayList<>();
            for (int i = 0; i < jSONValues.length(); i++) {
                JSONObject jSONObject = jSONValues.getJSONObject(i);
                SpecialistApiModel specialistApiModel = new GsonBuilder().serializeNulls().create().fromJson(jSONObject.toString(), SpecialistApiModel.class);
                specialistApiModel.specialist_api_arr = jSONValues.getJSONObject(i).toString();
                specialists.add(specialistApiModel);
            }
            // A new adapter is built on every load; it keeps no copy of the data and reads
            // specialists directly.
            SpecialistListAdapter specialistListAdapter = new SpecialistListAdapter(getActivity());
            doctorListView.setAdapter(specialistListAdapter);
            specialistListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // It runs whether parsing succeeded or not.
        loaderLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates the layout, finds the search field, list and loader, starts an empty cache and
     * focuses the field with the keyboard shown. Typing goes to SpecialistSearchWatcher and the
     * keyboard action to SearchEditorActionListener, and both are given this fragment.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_i_know_my_doctor, viewGroup, false);
        this.searchEditText = (EditText) this.rootView.findViewById(R.id.search_key_et);
        this.searchEditText.setHint("Search for your test here");
        this.doctorListView = (ListView) this.rootView.findViewById(R.id.doctor_list_lv);
        FrameLayout frameLayout = (FrameLayout) this.rootView.findViewById(R.id.doctor_status_ly);
        this.loaderLayout = (LinearLayout) this.rootView.findViewById(R.id.loader_ly);
        // The cache is created here, so it starts empty each time the view is created.
        this.specialistCache = new HashMap<>();
        CommonMethods.focusAndShowKeyboard(this.searchEditText, getContext());
        CommonMethods.setAsciiFilter(this.searchEditText);
        this.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchEditText.addTextChangedListener(new SpecialistSearchWatcher(this));
        return this.rootView;
    }

    /**
     * One search request for a single query; its main-thread callbacks reach the fragment's
     * loaderLayout and loadSpecialists.
     */
    public class SpecialistSearchTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String baseUrl;
        public JSONObject requestBody;
        public String query;
        public String responseText = null;

        // onCancelled() is invoked after cancel() is called.
        public void onCancelled() {
            super.onCancelled();
            loaderLayout.setVisibility(View.GONE);
        }

        /**
         * The request body is built later, in doInBackground, not here.
         */
        public SpecialistSearchTask(Activity activity, String baseUrl, String query) {
            this.baseUrl = baseUrl;
            this.activity = activity;
            this.query = query;
        }

        // onPreExecute() is invoked before doInBackground() and shows the loader.
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loaderLayout.setVisibility(View.VISIBLE);
        }

        // Posts the search query in the background and returns the response text.
        @Override
        public String doInBackground(Void[] voidArr) {
            // Builds a body of searchKey mapped to the query; if put throws, the body stays an
            // empty object and the request is still sent.
            this.requestBody = new JSONObject();
            try {
                this.requestBody = this.requestBody.put(Constants.searchKey, this.query);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request goes through CommonUtils helpers that get an empty builder, the body,
            // the activity and the base URL; the string they return becomes the task result.
            this.responseText = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), this.requestBody, this.activity, this.baseUrl), "");
            return this.responseText;
        }

        // Parses the response and updates the list.
        // This method won't be invoked if the task was cancelled.
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty result is treated as no response: the loader is hidden and a "No
            // Data" toast is shown.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject jSONObject = new JSONObject(result);
                    // A response without status_code only hides the loader and shows no message.
                    if (jSONObject.has("status_code")) {
                        String statusCode = jSONObject.getString("status_code");
                        // c starts at a value that matches neither branch below. The hash test
                        // narrows the string and equals confirms it, so "0" sets c to 0 and "1"
                        // sets c to 1. Any other status code leaves c unchanged, so neither branch
                        // runs and the loader stays as it is.
                        char c = 65535;
                        int hashCode = statusCode.hashCode();
                        if (hashCode != 48) {
                            if (hashCode == 49 && statusCode.equals("1")) {
                                c = 1;
                            }
                        } else if (statusCode.equals("0")) {
                            c = 0;
                        }
                        // Status "0" hides the loader and shows "No Doctors found"; status "1"
                        // passes the specialists array on, and loadSpecialists hides the loader
                        // itself.
                        if (c == 0) {
                            loaderLayout.setVisibility(View.GONE);
                            AppUtils.showActivityToastWithLength(getActivity(), "No Doctors found", Boolean.valueOf(false));
                        } else if (c == 1) {
                            loadSpecialists(this.query, jSONObject.getJSONArray("specialists"));
                        }
                    } else {
                        loaderLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    loaderLayout.setVisibility(View.GONE);
                    AppUtils.showActivityToastWithLength(this.activity, "Something went wrong.Kindly try after some time.", Boolean.valueOf(false));
                    e.printStackTrace();
                }
            } else {
                loaderLayout.setVisibility(View.GONE);
                AppUtils.showActivityToastWithLength(this.activity, "No Data", Boolean.valueOf(false));
            }
        }
    }

    /**
     * Runs the search again each time the fragment resumes, using whatever text is in the field.
     * The text is trimmed and lower-cased first, so "  Ab " becomes "ab", which has two
     * characters, and no request is made; "Card " becomes "card" and is searched.
     */
    public void onResume() {
        super.onResume();
        String lowerCase = this.searchEditText.getText().toString().trim().toLowerCase();
        if (lowerCase.length() >= 3 && CommonMethods.isValidString(lowerCase)) {
            if (CommonMethods.isNetworkConnected(getActivity())) {
                // Each resume replaces searchTask with a new task; the thread pool executor runs
                // it alongside other AsyncTasks instead of queueing it behind them.
                this.searchTask = new SpecialistSearchTask(getActivity(), "https://portal.example:7744//api/hospital-app/search_specialists/", lowerCase);
                this.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            // Shown only when the text qualifies but the device is offline; short or invalid text
            // does nothing at all.
            CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Stops the current search when the fragment leaves the screen, interrupting the request
     * thread if it is running, so no result is delivered to a paused fragment.
     */
    public void onPause() {
        super.onPause();
        try {
            if (this.searchTask != null) {
                this.searchTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Draws rows from specialists. getItem and getItemId return fixed placeholders, so rows and
     * taps use the position in specialists instead.
     */
    public class SpecialistListAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater inflater;

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public SpecialistListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return specialists.size();
        }

        /**
         * A fresh row is inflated on every call; the recycled view passed in is not reused.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            String photoUrl;
            View rowView = this.inflater.inflate(R.layout.lv_content_doctor_slots, null);
            final SpecialistApiModel specialistApiModel = specialists.get(i);
            ImageView photoImage = (ImageView) rowView.findViewById(R.id.specialist_pic_iv);
            TextView nameText = (TextView) rowView.findViewById(R.id.specialist_name_tv);
            TextView typeText = (TextView) rowView.findViewById(R.id.specialist_type_tv);
            TextView qualificationText = (TextView) rowView.findViewById(R.id.specialist_qualification_tv);
            TextView opFlagText = (TextView) rowView.findViewById(R.id.op_flag);
            TextView confirmationText = (LatoBoldText) rowView.findViewById(R.id.confirmation_tv);
            ImageView confirmationIcon = rowView.findViewById(R.id.confirmation_iv);
            try {
                photoUrl = "https://portal.example:7744/" + specialistApiModel.specialist_photo;
            } catch (Exception e) {
                e.printStackTrace();
                photoUrl = "";
            }
            // Loads the photo from the portal host plus the specialist_photo path, shows the
            // avatar placeholder until the image arrives, and scales the image to fit the view.
            RequestCreator imageRequest = Picasso.get().load(photoUrl);
            imageRequest.placeholder(R.drawable.avatar_doc);
            imageRequest.fit();
            imageRequest.into(photoImage, null);
            nameText.setText(specialistApiModel.specialist_name);
            typeText.setText(specialistApiModel.specialist_type);
            qualificationText.setText(specialistApiModel.specialist_qualifications);
            qualificationText.setText(specialistApiModel.specialist_qualifications);
            try {
                // trim() throws if confirmation_message is null, and the catch then leaves the
                // text and icon as inflated. "Instant Confirmation", in any letter case, gets the
                // instant icon; any other non-empty message gets the not-instant icon; an empty
                // message gets no icon.
                String confirmationMessage = specialistApiModel.confirmation_message.trim();

                confirmationText.setText(confirmationMessage);
                if (confirmationMessage != null && !confirmationMessage.equalsIgnoreCase("") && confirmationMessage.equalsIgnoreCase("Instant Confirmation"))
                    confirmationIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_instant, getContext().getTheme()));
                else if (confirmationMessage != null && !confirmationMessage.equalsIgnoreCase(""))
                    confirmationIcon.setImageDrawable(getResources().getDrawable(R.drawable.not_instant, getContext().getTheme()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A tap saves this specialist's raw JSON, slug, name and photo path as activity
            // values, stores AppointmentSlotFragment's simple name under
            // doc_profile_start_tab_name, then moves the flow on from this fragment.
            rowView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CommonMethods.putActivityValue(getActivity(), "doctor_details_arr", specialistApiModel.specialist_api_arr);
                    CommonMethods.putActivityValue(getActivity(), "doctor_slug", specialistApiModel.specialist_slug);
                    CommonMethods.putActivityValue(getActivity(), "doctor_name", specialistApiModel.specialist_name);
                    CommonMethods.putActivityValue(getActivity(), "doctor_image", specialistApiModel.specialist_photo);
                    CommonMethods.putActivityValue(getActivity(), "doc_profile_start_tab_name", AppointmentSlotFragment.class.getSimpleName());
                    ((ScreenDiagnosticsActivity) getActivity()).goToNextStep(DoctorSearchFragment.this, "false");
                }
            });

            return rowView;
        }
    }

}
