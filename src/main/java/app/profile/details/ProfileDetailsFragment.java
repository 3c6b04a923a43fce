/*
 * Shows a patient's profile details and lets the user edit one field at a time, sending each
 * change to a profile update endpoint. onViewCreated fills the views and the cached field strings
 * from the ProfileResponse passed in the arguments. Popups from showFieldEditor, showDatePicker
 * and the gender click listeners write the chosen value and call updateProfileField. That method
 * posts the patient slug plus the one field named by its last argument through ProfileUpdateTask,
 * whose onPostExecute refreshes the same views and strings from the server reply. Both the loading
 * path and the reply path also raise the shared ProfileActivityTPA.counter, and static
 * CommonMethods flags allow one increment per field.
 */
package app.profile.details;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;
import com.peltezo.vidalhealth.Common.profile.ProfileResponse;
import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileDetailsFragment extends Fragment {
    public View rootView;
    public LatoRegularText et_txt_email_layout;
    public LatoRegularText edt_txt_mobile_no_layout;
    public LatoRegularText edt_txt_DOB_layout;
    public LatoRegularText et_gender_layout;
    public ProfileResponse profileResponse;
    public PatientModel patientModel;
    public LatoRegularText et_txt_full_name_layout;
    public LatoRegularText et_txt_emer_name_layout;
    public LatoRegularText edt_txt_emer_num_layout;
    public LatoRegularText edt_txt_address_layout;
    public TextView tv_Version;
    /**
     * Cached field values: they are copied into the editors when a popup opens, overwritten by the
     * editors' text watchers, and sent on Save. After loading, gender holds "Male", "Female" or
     * "Others", but MaleGenderClickListener sets it to "M".
     */
    public String full_name, address, emergency_number, emergency_name, gender;
    /**
     * Reloaded from the stored login values on every updateProfileField call before it is put in
     * the request body.
     */
    public String patient_slug = "";

    /**
     * Sends one profile field. fromField, matched ignoring case, picks which argument goes into
     * the body: "fullname", "gender", "dob", "address", "emergencyName" or "emergencyNumber". The
     * other value arguments are ignored, so callers pass empty strings for them, and any other key
     * sends only patient_slug. For example, fromField "Address" with address set yields a body
     * holding patient_slug and address.
     */
    public void updateProfileField(String fname, String gender, Object sliContentDOB, String address, String emergency_name, String emergency_number, String fromField) {
        CommonMethods.hideKeyboard(requireActivity());
        JSONObject jsonData = new JSONObject();
        String url = "https://api.healthapp.example:7744/api/hospital-app/update_patient_profile_new_flow/";
        patient_slug = EcardHelper.getLoginValue(requireActivity(), "login", "patient_slug");
        try {
            jsonData.put("patient_slug", patient_slug);
            if (fromField.equalsIgnoreCase("fullname")) {
                jsonData.put("full_name", fname);
            } else if (fromField.equalsIgnoreCase("gender")) {
                jsonData.put("gender", gender);
            } else if (fromField.equalsIgnoreCase("dob")) {
                jsonData.put("dob", sliContentDOB);
            } else if (fromField.equalsIgnoreCase("address")) {
                jsonData.put("address", address);
            } else if (fromField.equalsIgnoreCase("emergencyName")) {
                jsonData.put("emergency_contact_name", emergency_name);
            } else if (fromField.equalsIgnoreCase("emergencyNumber")) {
                jsonData.put("emergency_contact_number", emergency_number);

            }
        } catch (Exception e) {
            // A failed put is only logged, and the request still goes out with whatever was added
            // before the failure.
            e.printStackTrace();
        }

        // The task runs on the thread-pool executor so it is not queued behind other AsyncTasks on
        // the default serial executor. When offline, only an alert is shown and nothing is
        // retried.
        if (CommonMethods.isNetworkConnected(requireActivity())) {
            new ProfileUpdateTask(requireActivity(), url, jsonData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            CommonMethods.showAlertDialog(requireActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }

    /**
     * Shared by every popup that this fragment and its listeners open. Each show method replaces
     * it, so a later dismiss closes only the most recently created window.
     */
    public PopupWindow popupWindow;

    /**
     * Opens a full-screen calendar whose day change saves the date under fromField at once, with
     * no confirm step.
     */
    public void showDatePicker(String fromField) throws ParseException {
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.profile_calender_view, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        CalendarView calendarView = popupView.findViewById(R.id.calendarView);
        // Future days cannot be picked, because the maximum date is set to the current moment.
        calendarView.setMaxDate(System.currentTimeMillis());
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int dayOfMonth) {
                // CalendarView months are zero-based
                month = month + 1;
                String sliContentDOB;
                // The four branches build yyyy-MM-dd by adding a leading zero to whichever of
                // month and day has a single digit. For example, month index 8 becomes 9 and is
                // written 09, while day 15 stays 15.
                if (String.valueOf(month).length() <= 1 && String.valueOf(dayOfMonth).length() <= 1) {
                    sliContentDOB = String.valueOf(year).concat("-").concat("0").concat(String.valueOf(month)).concat("-").concat("0").concat(String.valueOf(dayOfMonth));
                } else if (String.valueOf(month).length() <= 1 && String.valueOf(dayOfMonth).length() > 1) {
                    sliContentDOB = String.valueOf(year).concat("-").concat("0").concat(String.valueOf(month)).concat("-").concat(String.valueOf(dayOfMonth));

                } else if (String.valueOf(month).length() > 1 && String.valueOf(dayOfMonth).length() <= 1) {
                    sliContentDOB = String.valueOf(year).concat("-").concat(String.valueOf(month)).concat("-").concat("0").concat(String.valueOf(dayOfMonth));

                } else {
                    sliContentDOB = String.valueOf(year).concat("-").concat(String.valueOf(month)).concat("-").concat(String.valueOf(dayOfMonth));

                }
                // The padded string is sent to the server unchanged. For display, it is turned
                // into epoch milliseconds, returned as a string, parsed as a long, and reformatted
                // with Constants.dateFormat.
                String actDate = CommonMethods.parseDateMillis("yyyy-MM-dd", sliContentDOB);
                String viewDate = CommonMethods.formatMillis(Constants.dateFormat, Long.parseLong(actDate));

                final SimpleDateFormat monthDate = new SimpleDateFormat("MMMM");
                String monthName = monthDate.format(month);
                edt_txt_DOB_layout.setText(viewDate);
                popupWindow.dismiss();
                // Passes the padded date as sliContentDOB; only the key dob puts it into the body,
                // so fromField decides whether it is sent at all.
                updateProfileField("", "", sliContentDOB,
                        "", "", "", fromField);

            }
        });
        // Focus is set before showAtLocation because PopupWindow applies a focus change only on
        // the next show or update. A focusable popup also receives key events such as Back.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Opens the one-field text editor for fromField. All four edit texts are prefilled from the
     * cached strings, but only the layout matching the key is made visible, and only that edit
     * text gets a watcher. For keys other than the four text keys, the layouts keep their inflated
     * visibility and Save only closes the popup.
     */
    public void showFieldEditor(String fromField) {
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.edit_profile_name_popup, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button btnSave = popupView.findViewById(R.id.btn_save);
        /*Linear Layouts*/
        TextInputLayout lay_fullname = popupView.findViewById(R.id.lay_fullname);
        TextInputLayout layName_address = popupView.findViewById(R.id.lay_address);
        TextInputLayout lay_emergencyname = popupView.findViewById(R.id.lay_emergencyname);
        TextInputLayout lay_emergencyno = popupView.findViewById(R.id.lay_emergencyno);

        /*Ed Text*/
        EditTextLatoRegular ed_full_name = popupView.findViewById(R.id.ed_full_name);
        EditTextLatoRegular ed_address = popupView.findViewById(R.id.ed_address);
        EditTextLatoRegular ed_emergencyname = popupView.findViewById(R.id.ed_lay_emergencyname);
        EditTextLatoRegular ed_lay_emergencyno = popupView.findViewById(R.id.ed_lay_emergencyno);
        Button btnCancel = popupView.findViewById(R.id.btn_cancel);
        TextView tvTextLimit = popupView.findViewById(R.id.tvTextLimit);
        // Prefilling happens before the watchers are attached, so setText does not trigger them,
        // and an untouched field keeps its loaded value for Save.
        ed_full_name.setText(full_name);
        ed_address.setText(address);
        ed_emergencyname.setText(emergency_name);
        ed_lay_emergencyno.setText(emergency_number);

        if (fromField.equalsIgnoreCase("fullname")) {
            lay_fullname.setVisibility(View.VISIBLE);
            layName_address.setVisibility(View.GONE);
            lay_emergencyname.setVisibility(View.GONE);
            lay_emergencyno.setVisibility(View.GONE);
            tvTextLimit.setVisibility(View.GONE);
            // Each change copies the trimmed text into full_name, so Save reads the latest value
            // without querying the view.
            ed_full_name.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    full_name = s.toString().trim();
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });
        } else if (fromField.equalsIgnoreCase("address")) {
            lay_fullname.setVisibility(View.GONE);
            lay_emergencyname.setVisibility(View.GONE);
            lay_emergencyno.setVisibility(View.GONE);
            layName_address.setVisibility(View.VISIBLE);
            // Only the address editor shows the text-limit label.
            tvTextLimit.setVisibility(View.VISIBLE);
            ed_address.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Trimmed text under 25 characters shows a toast on each change and leaves
                    // address at its previous value. Save therefore sends the last text that
                    // reached 25 characters, or the loaded address. For example, 24 characters
                    // keep the old value, while 25 replace it.
                    if (s.toString().trim().length() < 25) {
                        AppUtils.showToast(requireContext(), "Address must be of atleast 25 characters.");
                    } else {
                        address = s.toString().trim();
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

        } else if (fromField.equalsIgnoreCase("emergencyName")) {
            lay_fullname.setVisibility(View.GONE);
            layName_address.setVisibility(View.GONE);
            tvTextLimit.setVisibility(View.GONE);
            lay_emergencyname.setVisibility(View.VISIBLE);
            lay_emergencyno.setVisibility(View.GONE);
            ed_emergencyname.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    emergency_name = s.toString().trim();
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

        } else if (fromField.equalsIgnoreCase("emergencyNumber")) {
            lay_fullname.setVisibility(View.GONE);
            layName_address.setVisibility(View.GONE);
            tvTextLimit.setVisibility(View.GONE);
            lay_emergencyname.setVisibility(View.GONE);
            lay_emergencyno.setVisibility(View.VISIBLE);
            ed_lay_emergencyno.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    emergency_number = s.toString().trim();

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

        }


        popupWindow.setFocusable(true);
        // This editor is centred vertically, while the calendar popup uses Gravity.CENTER.
        popupWindow.showAtLocation(popupView, Gravity.CENTER_VERTICAL, 0, 0);
        popupWindow.setOutsideTouchable(true);
        // Cancel only closes the window, and no request is sent.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes first; then the cached value for fromField is sent with the
                // other arguments left empty.
                popupWindow.dismiss();
                if (fromField.equalsIgnoreCase("fullname")) {
                    updateProfileField(full_name, "", "", "", "", "", fromField);
                } else if (fromField.equalsIgnoreCase("address")) {
                    updateProfileField("", "", "", address, "", "", fromField);
                } else if (fromField.equalsIgnoreCase("emergencyName")) {
                    updateProfileField("", "", "", "", emergency_name, "", fromField);
                } else if (fromField.equalsIgnoreCase("emergencyNumber")) {
                    updateProfileField("", "", "", "", "", emergency_number, fromField);
                }


            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragement_details_profile, container, false);
        // Initialised with the activity here, before onViewCreated and the update reply read
        // Constants.dateFormat to format dates.
        Constants.initialize(getActivity());

        patientModel = new PatientModel();
        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
        patientModel.load();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profileResponse = new ProfileResponse();
        // The fresh ProfileResponse is replaced at once by the ProfileData parcelable. The
        // arguments must hold it with at least one patient detail, because every section below
        // reads element 0 directly.
        profileResponse = (ProfileResponse) getArguments().getParcelable("ProfileData");
        try {
            getArguments().getString("FROM");
        } catch (Exception e) {
            e.printStackTrace();
        }
        et_txt_email_layout = rootView.findViewById(R.id.et_txt_email_layout);
        edt_txt_mobile_no_layout = rootView.findViewById(R.id.edt_txt_mobile_no_layout);
        edt_txt_DOB_layout = rootView.findViewById(R.id.edt_txt_DOB_layout);
        et_gender_layout = rootView.findViewById(R.id.et_gender_layout);
        et_txt_full_name_layout = rootView.findViewById(R.id.et_txt_full_name_layout);
        et_txt_emer_name_layout = rootView.findViewById(R.id.et_txt_emer_name_layout);
        edt_txt_emer_num_layout = rootView.findViewById(R.id.edt_txt_emer_num_layout);
        edt_txt_address_layout = rootView.findViewById(R.id.edt_txt_address_layout);
        tv_Version = rootView.findViewById(R.id.tv_version);


        /*OnClick Listener*/

        et_txt_full_name_layout.setOnClickListener(new NameEditListener(ProfileDetailsFragment.this));
        edt_txt_address_layout.setOnClickListener(new AddressEditListener(ProfileDetailsFragment.this));
        et_txt_emer_name_layout.setOnClickListener(new EmergencyNameListener(ProfileDetailsFragment.this));
        edt_txt_emer_num_layout.setOnClickListener(new EmergencyNumberListener(ProfileDetailsFragment.this));
        et_gender_layout.setOnClickListener(new GenderClickListener(ProfileDetailsFragment.this));
        edt_txt_DOB_layout.setOnClickListener(new DobClickListener(ProfileDetailsFragment.this));

        // Mobile and email are only displayed, since no click listener is set on them. A present
        // mobile counts once toward completeness: while isWifiCheckEnabled is true, the shared
        // counter goes up by one, is reported through updateProfileCompleteness, and the flag is
        // cleared. With the counter at 2 this reports 3; a later view creation finds the flag
        // false and skips the increment.
        if (CommonMethods.isValidString(profileResponse.getPatientDetails().get(0).getMobile())) {
            profileResponse.getPatientDetails().get(0).getMobile();
            edt_txt_mobile_no_layout.setText(profileResponse.getPatientDetails().get(0).getMobile());
            if (CommonMethods.isWifiCheckEnabled) {
                ProfileActivityTPA.counter++;
                CommonMethods.updateProfileCompleteness(ProfileActivityTPA.counter);
                CommonMethods.isWifiCheckEnabled = false;
            }
        }

        if (CommonMethods.isValidString(profileResponse.getPatientDetails().get(0).getFullName())) {
            full_name = profileResponse.getPatientDetails().get(0).getFullName();
            et_txt_full_name_layout.setText(profileResponse.getPatientDetails().get(0).getFullName());
        }
        if (CommonMethods.isValidString(profileResponse.getPatientDetails().get(0).getEmail())) {
            profileResponse.getPatientDetails().get(0).getEmail();
            et_txt_email_layout.setText(profileResponse.getPatientDetails().get(0).getEmail());
        }
        
        // Any exception while reading the date is logged and leaves dob empty, which skips the
        // whole DOB section.
        String dob = "";
        try{
            dob =profileResponse.getPatientDetails().get(0).getDateOfBirth();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (dob != null && !dob.equalsIgnoreCase("")) {
            // The stored yyyy-MM-dd value is converted to milliseconds and reformatted for
            // display. If the millisecond string does not parse as a long, dob keeps the raw
            // server value, and that is what the view shows.
            try {
                String actDate = CommonMethods.parseDateMillis("yyyy-MM-dd", profileResponse.getPatientDetails().get(0).getDateOfBirth());
                dob = CommonMethods.formatMillis(Constants.dateFormat, Long.parseLong(actDate));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            edt_txt_DOB_layout.setText(dob);
            // DOB counts toward completeness once, gated by isHospitalCheckEnabled in the same way
            // as the mobile number.
            if (CommonMethods.isHospitalCheckEnabled) {
                ProfileActivityTPA.counter++;
                CommonMethods.updateProfileCompleteness(ProfileActivityTPA.counter);
                CommonMethods.isHospitalCheckEnabled = false;
            }
        }
        if (CommonMethods.isValidString(profileResponse.getPatientDetails().get(0).getGender())) {
            String gender = "";
            try{
                gender = profileResponse.getPatientDetails().get(0).getGender();
            }catch (Exception e){
                e.printStackTrace();
            }

            // Any non-null gender counts once under isLocationCheckEnabled, even a code that maps
            // to no label below.
            if (gender != null &&
                    CommonMethods.isLocationCheckEnabled) {
                ProfileActivityTPA.counter++;
                CommonMethods.updateProfileCompleteness(ProfileActivityTPA.counter);
                CommonMethods.isLocationCheckEnabled = false;
            }
            // Server codes M, F and O, matched ignoring case, become the labels stored in
            // this.gender and shown in the view. Any other code clears the view and leaves
            // this.gender unchanged.
            if (gender != null && gender.equalsIgnoreCase("M")) {
                this.gender = "Male";
                et_gender_layout.setText("Male");
            } else if (gender != null && gender.equalsIgnoreCase("F")) {
                this.gender = "Female";
                et_gender_layout.setText("Female");
            } else if (gender != null && gender.equalsIgnoreCase("O")) {
                this.gender = "Others";
                et_gender_layout.setText("Others");
            } else {
                et_gender_layout.setText("");
            }
        }

        // Emergency contact and address values are cached so their editors open prefilled.
        if (CommonMethods.isValidString(profileResponse.getPatientDetails().get(0).getEmergencyContactMobile())) {
            emergency_number = profileResponse.getPatientDetails().get(0).getEmergencyContactMobile();
            edt_txt_emer_num_layout.setText(profileResponse.getPatientDetails().get(0).getEmergencyContactMobile());
        }
        if (CommonMethods.isValidString(profileResponse.getPatientDetails().get(0).getEmergencyContactName())) {
            emergency_name = profileResponse.getPatientDetails().get(0).getEmergencyContactName();
            et_txt_emer_name_layout.setText(profileResponse.getPatientDetails().get(0).getEmergencyContactName());
        }
        if (CommonMethods.isValidString(profileResponse.getPatientDetails().get(0).getPatientAddress())) {
            address = profileResponse.getPatientDetails().get(0).getPatientAddress();
            edt_txt_address_layout.setText(profileResponse.getPatientDetails().get(0).getPatientAddress());
        }


        // The emergency number counts once under isNetworkCheckEnabled when
        // CommonUtils.latoTextEqualsIgnoreCase reports that the shown number does not match an
        // empty string.
        if (!CommonUtils.latoTextEqualsIgnoreCase(edt_txt_emer_num_layout, "") && edt_txt_emer_num_layout != null && CommonMethods.isNetworkCheckEnabled) {
            ProfileActivityTPA.counter++;
            CommonMethods.updateProfileCompleteness(ProfileActivityTPA.counter);
            CommonMethods.isNetworkCheckEnabled = false;
        }

        try {
            // The version label uses the installed package's versionName. If the package is not
            // found, the label keeps its layout text.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            tv_Version.setText("Version : " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so the reply handling writes straight into the fragment's cached strings and
     * views. Create one instance per request, because an AsyncTask can execute only once.
     */
    public class ProfileUpdateTask extends AsyncTask<Void, Void, String> {
        public String result = null;
        public ProgressDialog progressDialog;
        public String url;
        public Activity activity;
        public JSONObject params;


        public ProfileUpdateTask(Activity activity, String url, JSONObject params) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            // The dialog is built here with R.style.MyTheme but shown in onPreExecute on the UI
            // thread, where it is made non-cancellable.
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        public String doInBackground(Void... voids) {
            // Runs off the UI thread. The CommonUtils helpers are given params, activity and url,
            // and the string they return is stored in result and passed to onPostExecute.
            return result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), params, activity, url), "");
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The dialog is closed before the reply is parsed; any exception from dismiss is
                // only logged.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A null or empty reply shows "No Data", and SUCCESS false shows the generic
                // error. A body that is not JSON, or that lacks SUCCESS or patient_details, lands
                // in the JSONException catch with the same generic toast.
                if (s != null && !s.equals("")) {
                    JSONObject jsonResponse = new JSONObject(s);
                    if (jsonResponse.getBoolean("SUCCESS")) {
                        JSONObject jsonOBJ = jsonResponse.getJSONObject("patient_details");
                        // On success, each field present in patient_details refreshes both the
                        // cached string and its view, mirroring onViewCreated. getString throws
                        // when a key is missing, except for the first dob read, which has its own
                        // catch. A missing key therefore ends the refresh at that point and falls
                        // into the catch, leaving earlier fields applied.
                        if (CommonMethods.isValidString(jsonOBJ.getString("full_name"))) {
                            full_name = jsonOBJ.getString("full_name");
                            et_txt_full_name_layout.setText(full_name);

                        }


                        String dob = "";
                        try{
                            dob =jsonOBJ.getString("dob");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // The returned dob gets the same millisecond round trip as in
                        // onViewCreated; a NumberFormatException leaves the raw string displayed.
                        if (dob != null && !dob.equalsIgnoreCase("")) {
                            try {
                                String actDate = CommonMethods.parseDateMillis("yyyy-MM-dd", jsonOBJ.getString("dob"));
                                dob = CommonMethods.formatMillis(Constants.dateFormat, Long.parseLong(actDate));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            edt_txt_DOB_layout.setText(dob);
                            // The completeness gates are shared static flags, so a field already
                            // counted while loading is not counted again here.
                            if (CommonMethods.isHospitalCheckEnabled) {
                                ProfileActivityTPA.counter++;
                                CommonMethods.updateProfileCompleteness(ProfileActivityTPA.counter);
                                CommonMethods.isHospitalCheckEnabled = false;
                            }
                        }
                        if (CommonMethods.isValidString(jsonOBJ.getString("gender"))) {
                            String gender = "";
                            try{
                                gender = jsonOBJ.getString("gender");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if (gender != null &&
                                    CommonMethods.isLocationCheckEnabled) {
                                ProfileActivityTPA.counter++;
                                CommonMethods.updateProfileCompleteness(ProfileActivityTPA.counter);
                                CommonMethods.isLocationCheckEnabled = false;
                            }
                            if (gender != null && gender.equalsIgnoreCase("M")) {
                                ProfileDetailsFragment.this.gender = "Male";
                                et_gender_layout.setText("Male");
                            } else if (gender != null && gender.equalsIgnoreCase("F")) {
                                ProfileDetailsFragment.this.gender = "Female";
                                et_gender_layout.setText("Female");
                            } else if (gender != null && gender.equalsIgnoreCase("O")) {
                                ProfileDetailsFragment.this.gender = "Others";
                                et_gender_layout.setText("Others");
                            } else {
                                et_gender_layout.setText("");
                            }
                        }

                        if (CommonMethods.isValidString(jsonOBJ.getString("emergency_contact_number"))) {
                            emergency_number = jsonOBJ.getString("emergency_contact_number");
                            edt_txt_emer_num_layout.setText(emergency_number);
                        }
                        if (CommonMethods.isValidString(jsonOBJ.getString("emergency_contact_name"))) {
                            emergency_name = jsonOBJ.getString("emergency_contact_name");
                            et_txt_emer_name_layout.setText(emergency_name);

                        }
                        // The reply carries the address under address_residence, while the request
                        // sends it as address.
                        if (CommonMethods.isValidString(jsonOBJ.getString("address_residence"))) {
                            address = jsonOBJ.getString("address_residence");
                            edt_txt_address_layout.setText(address);
                        }

                        // This check reads the view's text directly and counts the emergency
                        // number once under isNetworkCheckEnabled when the text is not empty.
                        if (!edt_txt_emer_num_layout.getText().toString().equalsIgnoreCase("") && edt_txt_emer_num_layout != null && CommonMethods.isNetworkCheckEnabled) {
                            ProfileActivityTPA.counter++;
                            CommonMethods.updateProfileCompleteness(ProfileActivityTPA.counter);
                            CommonMethods.isNetworkCheckEnabled = false;
                        }


                    } else {
                        AppUtils.showActivityToastWithLength(activity,"Something went wrong.Kindly try after some time.",false);
                    }
                } else {
                    AppUtils.showActivityToastWithLength(activity,"No Data",false);
                }


            } catch (JSONException e) {
                AppUtils.showActivityToastWithLength(activity,"Something went wrong.Kindly try after some time.",false);
                e.printStackTrace();
            }


            try {
                // The second dismissal is guarded by isShowing, so an already closed dialog is
                // left alone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

}
