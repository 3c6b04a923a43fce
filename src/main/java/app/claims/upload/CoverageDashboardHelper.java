/*
 * Static helpers that convert date strings, compute an age from a birth date, and show or hide
 * three coverage text panels. They also open a system date dialog and single-choice gender and
 * relationship lists. A toggle tap reads the server_name login value to choose an endpoint, puts
 * the policy sequence id and a coverage type into the shared requestParams map, and starts a
 * CoverageDashboardTask. That task's onPostExecute writes the matching field of the JSON reply
 * into the given TextView or WebView. All mutable state lives in public static fields, so every
 * caller shares the expanded flags, the popup guards and the last computed age.
 */
package app.claims.upload;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.call.net.ApiClient;
import app.tpa.adapter.RelationGenderAdapter;
import app.text.CommonUtils;

import androidx.appcompat.app.AlertDialog;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EnrollRelationshipModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverageDashboardHelper {
    public static boolean policyLoaded = false;
    /**
     * One flag per toggle in setupCoverageToggles: false means the next tap fetches and shows that
     * panel, true means the next tap hides it.
     */
    public static boolean benefitsExpanded = false;
    public static boolean exclusionExpanded = false;
    public static boolean nonMedicalExpanded = false;
    /**
     * Replaced with a new map on every expanding tap and handed to the task started by that tap,
     * so it holds the parameters of the most recent request.
     */
    public static HashMap<String, String> requestParams = null;
    /**
     * Age string from the latest date pick, written by showDatePickerDialog and by
     * DatePickerConfirmListener; selectedAge is set alongside it only by showDatePickerDialog.
     */
    public static String ageText = null;
    public static String selectedAge = null;
    /**
     * Boxed guards that stop a second call from opening a list while one is already on screen; the
     * ! checks unbox them, so they must never be set to null.
     */
    public static Boolean relationshipPopupOpen = Boolean.FALSE;
    public static Boolean genderPopupOpen = Boolean.FALSE;

    static {
        Calendar.getInstance();
    }

    /**
     * The fields are reparsed and written back with dashes and zero padding, so the dialog's
     * 5/3/2024 becomes 05-03-2024.
     */
    public static String displayToDashDate(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/mm/yyyy");
        Date date1;
        try {
            date1 = sdf1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = null;
        }
        return new SimpleDateFormat("dd-mm-yyyy").format(date1);
    }

    /**
     * Turns a year-first dashed date into the day-first slash form: 2024-03-05 gives 05/03/2024.
     */
    public static String isoToDisplayDate(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        try {
            date1 = sdf1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = null;
        }
        return new SimpleDateFormat("dd/MM/yyyy").format(date1);
    }

    /**
     * Turns the day-first slash form into year-first with dashes: 05/03/2024 gives 2024-03-05.
     */
    public static String displayToIsoDate(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/mm/yyyy");
        Date date1;
        try {
            date1 = sdf1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = null;
        }
        return new SimpleDateFormat("yyyy-mm-dd").format(date1);
    }

    /**
     * Same pattern on both sides, so only zero padding changes: 5/3/2024 gives 05/03/2024; used by
     * the identify mode of showDatePickerDialog.
     */
    public static String normalizeDisplayDate(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/mm/yyyy");
        Date date1;
        try {
            date1 = sdf1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = null;
        }
        return new SimpleDateFormat("dd/mm/yyyy").format(date1);
    }

    // Age in whole years; month is zero-based as in Calendar.
    public static String calculateAge(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        Calendar day2 = Calendar.getInstance();
        // Only the date fields are set, so day2 keeps the current time of day, which the
        // DAY_OF_YEAR comparison below ignores.
        day2.set(year, month, day);
        // The year difference drops by one when
        // today's day of year is before the birth day of year. Example: born on day 100 of 2000,
        // today is day 50 of 2024, which gives 23.
        int i = c.get(Calendar.YEAR) - day2.get(Calendar.YEAR);
        if (c.get(Calendar.DAY_OF_YEAR) < day2.get(Calendar.DAY_OF_YEAR)) {
            i--;
        }
        // Returned as a decimal string, which callers write straight into text fields.
        return new Integer(i).toString();
    }

    /**
     * Wires three icons to one text panel each. The three handlers follow the same steps and
     * differ only in the coverage type sent, the task key, which panel they show and how they
     * treat a missing connection. Nothing is cached, so every expanding tap sends a new request.
     */
    public static void setupCoverageToggles(final Activity activity, RelativeLayout benIcon, RelativeLayout exIcon, RelativeLayout nonMedIcon, final TextView benefitsTxt, final TextView exTxt, final TextView nonMedicalTxt, final WebView webViewTxt, final WebView exWebViewTxt, final WebView nonMedicalWebViewTxt) {
        benIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!benefitsExpanded) {
                    String url;
                    String sessionUrl = "";
                    try {
                        EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
                        EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
                        EcardHelper.getLoginValue(activity, "login", "ClaimType");
                        // Only server_name is kept; if any read throws, sessionUrl stays empty.
                        sessionUrl = EcardHelper.getLoginValue(activity, "login", "server_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Names are matched ignoring case; any other value, including the empty
                    // default, selects the third endpoint.
                    if (sessionUrl.equalsIgnoreCase("Selffund-Oracle")) {
                        url = "https://portal-one.example:9443/mobilerest/PortalServices/coveragedashboard";
                    } else if (sessionUrl.equalsIgnoreCase("Selffund-Postgre")) {
                        url = "https://portal-two.example:8443/rest/mobile/coveragedashboardOP";
                    } else {
                        url = "https://portal-three.example/mobilerest/PortalServices/coveragedashboard";
                    }

                    // The flag is set before the request starts, so a second tap hides the panel
                    // even while the fetch is still running, and an offline tap also counts as
                    // expanded.
                    benefitsExpanded = true;
                    // The started task keeps the reference it is given, so replacing the shared
                    // map here does not change a request already in flight.
                    requestParams = new HashMap<String, String>();
                    requestParams.put("mPolicySeqId", EcardHelper.getLoginValue(activity, "login", "polseqid"));
                    // The coverage type sent to the server; the task key passed below must name
                    // the same panel, because onPostExecute picks which reply field to read by
                    // that key.
                    requestParams.put("mCoverageType", "benefit");

                    // When offline, no request is made and no message appears, yet the panel below
                    // is still made visible with whatever text it already holds.
                    if (CommonMethods.isNetworkConnected(activity)) {
                        new CoverageDashboardTask(activity, url, requestParams, "coveragedashboard_benefit", benefitsTxt, exTxt, nonMedicalTxt, webViewTxt, exWebViewTxt, nonMedicalWebViewTxt).execute(new Void[0]);
                    }
                    // Showing one panel hides the other two text views; the other panels' expanded
                    // flags are left as they are.
                    benefitsTxt.setVisibility(View.VISIBLE);
                    exTxt.setVisibility(View.GONE);
                    nonMedicalTxt.setVisibility(View.GONE);
                } else {
                    // Collapsing only hides the text view; its text and the matching web view keep
                    // their content.
                    benefitsExpanded = false;
                    benefitsTxt.setVisibility(View.GONE);
                }
            }
        });
        exIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!exclusionExpanded) {
                    String url;
                    String sessionUrl = "";
                    try {
                        EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
                        EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
                        EcardHelper.getLoginValue(activity, "login", "ClaimType");
                        sessionUrl = EcardHelper.getLoginValue(activity, "login", "server_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (sessionUrl.equalsIgnoreCase("Selffund-Oracle")) {
                        url = "https://portal-one.example:9443/mobilerest/PortalServices/coveragedashboard";
                    } else if (sessionUrl.equalsIgnoreCase("Selffund-Postgre")) {
                        url = "https://portal-two.example:8443/rest/mobile/coveragedashboardOP";
                    } else {
                        url = "https://portal-three.example/mobilerest/PortalServices/coveragedashboard";
                    }

                    exclusionExpanded = true;
                    requestParams = new HashMap<String, String>();
                    requestParams.put("mPolicySeqId", EcardHelper.getLoginValue(activity, "login", "polseqid"));
                    // Same steps as the benefits toggle with proxy_exclusion as the type; the
                    // reply's policyExclusion text lands in exTxt.
                    requestParams.put("mCoverageType", "proxy_exclusion");

                    if (CommonMethods.isNetworkConnected(activity)) {
                        new CoverageDashboardTask(activity, url, requestParams, "coveragedashboard_proxy_exclusion", benefitsTxt, exTxt, nonMedicalTxt, webViewTxt, exWebViewTxt, nonMedicalWebViewTxt).execute(new Void[0]);
                    }
                    exTxt.setVisibility(View.VISIBLE);
                    benefitsTxt.setVisibility(View.GONE);
                    nonMedicalTxt.setVisibility(View.GONE);
                } else {
                    exclusionExpanded = false;
                    exTxt.setVisibility(View.GONE);
                }
            }
        });
        nonMedIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!nonMedicalExpanded) {
                    String url;
                    String sessionUrl = "";
                    try {
                        EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
                        EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
                        EcardHelper.getLoginValue(activity, "login", "ClaimType");
                        sessionUrl = EcardHelper.getLoginValue(activity, "login", "server_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (sessionUrl.equalsIgnoreCase("Selffund-Oracle")) {
                        url = "https://portal-one.example:9443/mobilerest/PortalServices/coveragedashboard";
                    } else if (sessionUrl.equalsIgnoreCase("Selffund-Postgre")) {
                        url = "https://portal-two.example:8443/rest/mobile/coveragedashboardOP";
                    } else {
                        url = "https://portal-three.example/mobilerest/PortalServices/coveragedashboard";
                    }

                    nonMedicalExpanded = true;
                    requestParams = new HashMap<String, String>();
                    requestParams.put("mPolicySeqId", EcardHelper.getLoginValue(activity, "login", "polseqid"));
                    requestParams.put("mCoverageType", "non_medical");

                    // Unlike the other two toggles, an offline tap here shows a dialog; the panel
                    // is still marked expanded and made visible afterwards.
                    if (CommonMethods.isNetworkConnected(activity)) {
                        new CoverageDashboardTask(activity, url, requestParams, "coveragedashboard_non_medical", benefitsTxt, exTxt, nonMedicalTxt, webViewTxt, exWebViewTxt, nonMedicalWebViewTxt).execute(new Void[0]);
                    } else {
                        EcardHelper.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    }
                    nonMedicalTxt.setVisibility(View.VISIBLE);
                    exTxt.setVisibility(View.GONE);
                    benefitsTxt.setVisibility(View.GONE);
                } else {
                    nonMedicalExpanded = false;
                    nonMedicalTxt.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the system date dialog at today's date. The identify mode writes the zero-padded slash
     * form into dateEdit, and any other mode writes the dashed form; the age then goes to ageText
     * and selectedAge. Any exception in the callback is printed and swallowed.
     */
    public static void showDatePickerDialog(final String mode, final Activity activity, final EditText dateEdit, final EditText ageEdit) {
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(activity, new android.app.DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker startView, int y1, int m1, int d1) {
                try {
                    // The dialog's month is zero-based, hence the +1; the pieces are not padded,
                    // for example 5/3/2024, and the chosen format helper adds the padding.
                    String datefor1 = "" + d1 + "/" + (m1 + 1) + "/" + y1;
                    if (mode.equalsIgnoreCase("identify")) {
                        dateEdit.setText(normalizeDisplayDate(datefor1));
                    } else {
                        dateEdit.setText(displayToDashDate(datefor1));
                    }
                    // calculateAge also takes a zero-based month, so m1 is passed unchanged.
                    ageText = calculateAge(y1, m1, d1);
                    selectedAge = ageText;
                    // No age field is filled from this dialog.
                    EditText ageField = null;
                    if (ageField != null) {
                        if (ageText.contains("-")) {
                            ageField.setText("0");
                        } else {
                            ageField.setText(ageText);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }, year, month, day);
        // Capping at the current time means no future day can be picked.
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    /**
     * Shows the gender list in a dialog, at most one at a time; picking a row writes that entry
     * into the field and closes the dialog.
     */
    public static void showGenderPopup(final Context context, LayoutInflater inflater, final EditText gender) {
        if (!genderPopupOpen) {
            genderPopupOpen = Boolean.valueOf(true);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View dialogView = inflater.inflate(R.layout.enroll_dropdown_popup_tpa, null);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            ListView lvCommonList = (ListView) dialogView.findViewById(R.id.common_list_lv);
            TextView titleTV = (TextView) dialogView.findViewById(R.id.title_tv);
            titleTV.setVisibility(View.GONE);
            RelationGenderAdapter relationGenderAdapter = new RelationGenderAdapter(context, null, Constants.GENDER_LIST, "gender");
            lvCommonList.setAdapter(relationGenderAdapter);
            lvCommonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // The row position indexes Constants.GENDER_LIST directly, so the adapter must
                    // show genders in that list's order.
                    gender.setText(Constants.GENDER_LIST.get(arg2));
                    // cancel() also runs the cancel listener set below, which clears
                    // genderPopupOpen.
                    dialog.cancel();
                }
            });
            dialog.setCancelable(true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.show();
            // Width is 320 dp converted to pixels and set after show(); the height wraps the list.
            dialog.getWindow().setLayout(CommonMethods.dpToPx(320), LayoutParams.WRAP_CONTENT);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Only a completed, uncancelled back
                    // press is handled here; everything else goes to the default handling.
                    if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || event.isCanceled()) {
                        return false;
                    }
                    dialog.cancel();
                    genderPopupOpen = Boolean.valueOf(false);
                    return true;
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialogInterface) {
                    // Runs for every cancel of the dialog, including a row pick and the back key
                    // handled above, so the guard is freed on each way of closing it.
                    genderPopupOpen = Boolean.valueOf(false);
                }
            });
        }
    }

    /**
     * Same dialog pattern as showGenderPopup, built over the given relationship list. A pick
     * writes the item's description and, when a gender view is given, derives the gender text from
     * the item's cache id.
     */
    public static void showRelationshipPopup(final Context context, LayoutInflater inflater, final EditText relationship, final ArrayList<EnrollRelationshipModel> relationships, final TextView gender) {
        if (!relationshipPopupOpen) {
            relationshipPopupOpen = Boolean.valueOf(true);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View dialogView = inflater.inflate(R.layout.enroll_dropdown_popup_tpa, null);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            ListView lvCommonList = (ListView) dialogView.findViewById(R.id.common_list_lv);
            TextView titleTV = (TextView) dialogView.findViewById(R.id.title_tv);
            titleTV.setVisibility(View.GONE);
            RelationGenderAdapter relationGenderAdapter = new RelationGenderAdapter(context, relationships, null, "relationship");
            lvCommonList.setAdapter(relationGenderAdapter);
            lvCommonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Position arg2 indexes relationships, the same list the adapter was built
                    // from.
                    relationship.setText(((EnrollRelationshipModel) relationships.get(arg2)).getCacheDesc());
                    dialog.cancel();
                    try {
                        if (gender != null) {
                            // The gender code follows the last '#' of the cache id.
                            String description = ((EnrollRelationshipModel) relationships.get(arg2)).getCacheId();
                            // Example: an id ending in #FEM sets Female, #OTH clears the gender
                            // text, and any other suffix leaves it unchanged. With no '#',
                            // lastIndexOf returns -1, so the whole id is compared.
                            if (description.substring(description.lastIndexOf("#") + 1).equalsIgnoreCase("MAL")) {
                                gender.setText("Male");
                            }
                            if (description.substring(description.lastIndexOf("#") + 1).equalsIgnoreCase("FEM")) {
                                gender.setText("Female");
                            }
                            if (description.substring(description.lastIndexOf("#") + 1).equalsIgnoreCase("OTH")) {
                                gender.setText("");
                            }
                        }
                    } catch (Exception e) {
                        // Any failure here is printed; the relationship text and the dialog cancel
                        // above have already happened.
                        e.printStackTrace();
                    }
                }
            });
            dialog.setCancelable(true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.show();
            dialog.getWindow().setLayout(CommonMethods.dpToPx(320), LayoutParams.WRAP_CONTENT);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || event.isCanceled()) {
                        return false;
                    }
                    dialog.cancel();
                    relationshipPopupOpen = Boolean.valueOf(false);
                    return true;
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialogInterface) {
                    relationshipPopupOpen = Boolean.valueOf(false);
                }
            });
        }
    }

    /**
     * Posts the form in the background behind a modal progress dialog, then on the UI thread fills
     * the panel named by coverageType from the JSON reply. It extends the raw AsyncTask, so the
     * result arrives as an Object and is cast to String.
     */
    public static class CoverageDashboardTask extends AsyncTask {
        public Activity activity;
        public String url;
        public HashMap<String, String> params;
        public ProgressDialog progressDialog;
        public TextView benefitsView;
        public TextView exclusionView;
        public TextView nonMedicalView;
        public String coverageType;
        public WebView benefitsWebView;
        public WebView exclusionWebView;
        public WebView nonMedicalWebView;
        /**
         * Holds the raw reply once doInBackground has run.
         */
        public String response = null;

        public CoverageDashboardTask(Activity activity, String url, HashMap<String, String> params, String coverageType, TextView benefitsView, TextView exclusionView, TextView nonMedicalView, WebView benefitsWebView, WebView exclusionWebView, WebView nonMedicalWebView) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
            this.coverageType = coverageType;
            this.benefitsView = benefitsView;
            this.exclusionView = exclusionView;
            this.nonMedicalView = nonMedicalView;
            this.benefitsWebView = benefitsWebView;
            this.exclusionWebView = exclusionWebView;
            this.nonMedicalWebView = nonMedicalWebView;
        }

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Runs off the UI thread; the reply is kept in the field and also returned as the
            // result passed to onPostExecute.
            this.response = CommonUtils.concatTwoStrings(ApiClient.postForm(this.activity, url, this.params), "");
            return this.response;
        }

        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            try {
                // Dismissed before parsing; the second dismissal at the end acts only if the
                // dialog is still showing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty reply is ignored, and the panels keep their previous content.
            if (result != null && !((String) result).equals("")) {
                try {
                    JSONObject response = new JSONObject((String) result);
                    // A status other than SUCCESS, compared ignoring case, leaves every view
                    // unchanged.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("SUCCESS")) {
                        if (coverageType.equalsIgnoreCase("coveragedashboard_benefit")) {
                            if (response.has("result")) {
                                JSONArray result1 = response.getJSONArray("result");
                                if (result1.length() != 0) {
                                    // Each element overwrites the last, so the final one wins: a
                                    // result of [{benefits:A},{benefits:B}] shows B. A missing key
                                    // throws JSONException and stops at that element.
                                    for (int i = 0; i < result1.length(); i++) {
                                        JSONObject explrObject = result1.getJSONObject(i);
                                        // A non-empty benefits text is preferred; only when it is
                                        // empty is benefitsFilePath loaded into the web view.
                                        if (!explrObject.getString("benefits").equalsIgnoreCase("")) {
                                            benefitsView.setText(explrObject.getString("benefits"));
                                        } else if (!explrObject.getString("benefitsFilePath").equalsIgnoreCase("")) {
                                            benefitsWebView.loadUrl(explrObject.getString("benefitsFilePath"));
                                        }
                                    }
                                }
                            }
                        } else if (coverageType.equalsIgnoreCase("coveragedashboard_proxy_exclusion")) {
                            if (response.has("result")) {
                                JSONArray result1 = response.getJSONArray("result");
                                if (result1.length() != 0) {
                                    for (int i = 0; i < result1.length(); i++) {
                                        // Each element replaces the text, so only the last
                                        // policyExclusion remains; the non-medical branch below
                                        // works the same way with nonMedicals.
                                        exclusionView.setText(result1.getJSONObject(i).getString("policyExclusion"));
                                    }
                                }
                            }
                        } else if (coverageType.equalsIgnoreCase("coveragedashboard_non_medical") && response.has("result")) {
                            JSONArray result1 = response.getJSONArray("result");
                            if (result1.length() != 0) {
                                for (int i = 0; i < result1.length(); i++) {
                                    nonMedicalView.setText(result1.getJSONObject(i).getString("nonMedicals"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key ends up here; views already updated keep
                    // their new content.
                    e.printStackTrace();
                }
            }
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
