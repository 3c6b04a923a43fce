/*
 * Presents a form for adding or editing one enrollment member and sends it to the enrollment
 * services. onCreate reads saved login values and prefills the inputs from an intent
 * "membersList". When online, it then requests field rules. That response goes through
 * applyFieldRules and then loadRelationships, so the two requests run one after the other. One
 * ServerRequestTask class serves the "fieldinfo", "relationship" and "addmember" requests, and its
 * requestType string picks the handler. The listeners receive this activity and can use its public
 * methods: submitNewMember, openTopUp, showDatePicker and hideKeyboard. submitNewMember writes
 * into whatever map requestParams holds at that moment, so it depends on onCreate or
 * loadRelationships having assigned one.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.EnrollSubmitClickListener;
import app.listeners.EnrollDobTouchListener;
import app.listeners.EnrollRelationshipTouchListener;
import app.listeners.EnrollClearClickListener;
import app.listeners.EnrollDobClickListener;
import app.listeners.EnrollHideKeyboardTouchListener;
import app.listeners.EnrollTouchListener;
import app.claims.upload.EcardHelper;
import app.claims.upload.CoverageDashboardHelper;
import app.call.net.ApiClient;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollMembersActivityTPA;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollTopUpActivity;
import com.peltezo.vidalhealth.TPA.model.EnrollFieldInfoModel;
import com.peltezo.vidalhealth.TPA.model.EnrollRelationshipModel;
import com.peltezo.vidalhealth.TPA.model.TopUpModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Form screen for adding an enrollment member; it is prefilled when a member is passed in "membersList".
public class EnrollActivityTPA extends TPABaseActivity {

    /**
     * Rules from each "fieldinfo" response are appended here and never cleared. A repeated
     * response therefore adds to the earlier entries instead of replacing them.
     */
    public ArrayList<EnrollFieldInfoModel> fieldInfoList = new ArrayList<EnrollFieldInfoModel>();
    /**
     * Holds the cacheId and cacheDesc pairs from the "relationship" response; entries are only
     * ever appended.
     */
    public ArrayList<EnrollRelationshipModel> relationshipList = new ArrayList<EnrollRelationshipModel>();
    public ArrayList<TopUpModel> topUpMembers;
    public EditText nameField, dobField,ageField, genderField,relationshipField,sumInsuredField ;
    public Dialog successDialog;
    public RelativeLayout parentLayout;
    public ImageView calendarIcon;
    public HashMap<String, String> requestParams;
    public Activity activity;
    /**
     * Set to true only when prefillFromMembers finds a non-empty list, and set back to false by
     * "add new member" in the success dialog. It decides whether ocoMemSeq is sent as memSeqId or
     * as "0".
     */
    public boolean isEditingMember = false;
    public static final int initialFlag = 0;
    public TextView resetButton;
    public Button submitButton;
    /**
     * Defaults to "" so that the OPD check in onCreate still works when reading the saved claim
     * type fails.
     */
    public String claimType = "";
    /**
     * memSeqId, dateOfBirth and balanceSumInsured are filled only by prefillFromMembers;
     * memberTypeId is read in onCreate.
     */
    public String memSeqId, memberTypeId, dateOfBirth, balanceSumInsured;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form layout is inflated into the content frame of the base activity, not set as the
        // whole content view.
        getLayoutInflater().inflate(R.layout.activity_enroll_tp, contentFrame);
        activity = EnrollActivityTPA.this;
        titleText.setText("Enroll");

        parentLayout   = (RelativeLayout) findViewById(R.id.parent_lay);

        parentLayout.setOnTouchListener(new EnrollHideKeyboardTouchListener(this));

        TextInputLayout mNameLayout = (TextInputLayout) findViewById(R.id.lay_name);
        TextInputLayout mDobLayout = (TextInputLayout) findViewById(R.id.lay_dob);
        TextInputLayout mAgeLayout = (TextInputLayout) findViewById(R.id.lay_age);

        nameField = (EditText) findViewById(R.id.ed_name);
        dobField = (EditText) findViewById(R.id.ed_dob);
        ageField = (EditText) findViewById(R.id.ed_age);

        genderField = (EditText) findViewById(R.id.spinner_gender);
        relationshipField = (EditText) findViewById(R.id.spinner_relationship);
        sumInsuredField = (EditText) findViewById(R.id.spinner_sumofinsured);
        calendarIcon  = (ImageView) findViewById(R.id.img_calendar);
        resetButton  = (TextView) findViewById(R.id.btn_reset);
        submitButton  = (Button) findViewById(R.id.btn_submit);
        try {
            // If this read throws, claimType keeps its default "".
            claimType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // Prefill runs before the field rules arrive, because the rules only enable or disable
            // inputs and do not change their text. An exception here skips the memberTypeId
            // lookup, since both calls share one try block.
            prefillFromMembers();
            memberTypeId = EcardHelper.getLoginValue(this, "home", "memberTypeId");

            // A member type of "PNF" relabels the submit button "NEXT". If memberTypeId comes back
            // null, equalsIgnoreCase throws, the catch swallows it, and the label stays unchanged.
            if (memberTypeId.equalsIgnoreCase("PNF")){
                submitButton.setText("NEXT");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // When offline, only the dialog is shown. No field rules or relationships are loaded, and
        // requestParams stays null.
        if (CommonMethods.isNetworkConnected(this)) {

            requestParams = new HashMap<>();
            requestParams.put("mPolicyGroupSeqId",EcardHelper.getLoginValue( this,"login", "policygrpseqid"));
            requestParams.put("mPolicySeqID", EcardHelper.getLoginValue( this,"login", "polseqid"));

            String url = "";
            // An "OPD" claim type, matched in any case, leaves the url empty. Any other value,
            // including an empty claimType, uses the fieldInfo service.
            if (claimType!=null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")){
                url = "";
            }else{
                url = "https://services.example/mobilerest/PortalServices/fieldInfo";
            }
            // The "fieldinfo" type makes onPostExecute call applyFieldRules and then
            // loadRelationships.
            new ServerRequestTask(this, url, requestParams, "fieldinfo").execute();
        }
        else {
            EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


        // A single inflater is shared by all the dialog listeners below.
        LayoutInflater mInflater = getLayoutInflater();


        //Gender Dialog
        genderField.setOnTouchListener(new EnrollTouchListener(this, mInflater));

        //Date selector
        calendarIcon.setOnClickListener(new EnrollDobClickListener(this, mInflater));


        dobField.setOnTouchListener(new EnrollDobTouchListener(this, mInflater));

        //Relationship Dialog
        relationshipField.setOnTouchListener(new EnrollRelationshipTouchListener(this, mInflater));

        resetButton.setOnClickListener(new EnrollClearClickListener(this));

        submitButton.setOnClickListener(new EnrollSubmitClickListener(this));
    }



    /**
     * The keyboard is hidden through the window token of v, so v must be attached to a window.
     */
    public void hideKeyboard(View v) {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Each element of the list overwrites the same inputs, so the last member's values are the
     * ones left. For example, with two members the form shows the second one. A missing or empty
     * extra leaves the form blank and isEditingMember false.
     */
    public final void prefillFromMembers() {

        if (getIntent() != null) {

            ArrayList<TopUpModel> membersList = new ArrayList<>();

            // If the extra is not an ArrayList, this cast throws, and the catch in onCreate
            // swallows the exception.
            if ((ArrayList<TopUpModel>) getIntent().getSerializableExtra("membersList") != null)

                membersList = (ArrayList<TopUpModel>) getIntent().getSerializableExtra("membersList");

            if (membersList != null) {

                if (membersList.size() != 0) {

                    isEditingMember = true;

                    for (int i = 0; i < membersList.size(); i++) {

                        nameField.setText(membersList.get(i).getName());
                        relationshipField.setText(membersList.get(i).getRelationship());
                        ageField.setText(membersList.get(i).getAge());
                        genderField.setText(membersList.get(i).getGender());
                        memSeqId = membersList.get(i).getMemSeqId();
                        balanceSumInsured = membersList.get(i).getBalanceSumInsured();
                        dateOfBirth = membersList.get(i).getDateOfBirth();
                        dobField.setText(dateOfBirth);
                        sumInsuredField.setText(balanceSumInsured);
                    }

                }

            }
        }
    }

    /**
     * Runs one form POST off the main thread while a non-cancelable "Loading" dialog is shown. It
     * is an inner class, so onPostExecute can update the activity's fields and inputs directly.
     */
    public class ServerRequestTask extends AsyncTask<Void, Void, String> {
        public String result = null;
        public String url;
        public ProgressDialog progressDialog;
        public Activity activity;
        public String requestType;
        public HashMap<String, String> params;

        public ServerRequestTask(final Activity activity, final String url, HashMap<String, String> params, String requestType) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            this.requestType = requestType;
            // The progress dialog is built in the constructor, which runs on the thread that
            // creates the task.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... unused) {
            // Appending "" turns a null response into the string "null". That string is not a JSON
            // object, so it ends in the JSONException branch rather than the empty check.
            return (result = ApiClient.postForm(activity, url, params)+"");
        }

        @Override
        public void onPostExecute(String resultValue) {
            super.onPostExecute(resultValue);
            try {
                if (progressDialog != null) {
                    // The dialog is dismissed before parsing, so an error dialog shown below is
                    // not covered by it.
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty response does nothing at all: no relationship request is made and no error
            // is shown.
            if (resultValue != null && !resultValue.equals("")){
                try {
                        JSONObject jsonObject = new JSONObject(resultValue);
                        // The presence of the "status" key, not its value, chooses the branch.
                        // Without it, only "fieldinfo" continues, by loading relationships.
                        if (jsonObject.has("status")) {
                            if (requestType.equalsIgnoreCase("fieldinfo")){

                             applyFieldRules(jsonObject);
                             loadRelationships();

                            }
                            else if (requestType.equalsIgnoreCase("relationship")){
                                if (jsonObject.has("result")) {
                                    JSONArray mArr = jsonObject.getJSONArray("result");

                                    // Each entry must have cacheId and cacheDesc. If one is
                                    // missing, getString throws, entries added before it stay in
                                    // the list, and the catch below shows nothing for this request
                                    // type.
                                    if (mArr.length()!= 0){
                                        for (int m=0; m <mArr.length(); m++){
                                            JSONObject mObj = mArr.getJSONObject(m);

                                            String cacheId = mObj.getString("cacheId");
                                            String cacheDesc = mObj.getString("cacheDesc");

                                            relationshipList.add(new EnrollRelationshipModel(cacheId, cacheDesc));

                                        }

                                    }
                                }
                            }else if (requestType.equalsIgnoreCase("addmember")){
                                 // Shows either the success dialog or the server's status message.
                                 handleAddMemberResult(jsonObject);

                            }
                        }else {
                            // Even a "fieldinfo" response without a status still moves on to the
                            // relationship request.
                            if (requestType.equalsIgnoreCase("fieldinfo")){
                                loadRelationships();
                            }

                        }

                } catch (JSONException e) {
                    // A parse failure still moves "fieldinfo" on to the relationship request and
                    // shows a generic error for "addmember". A failed "relationship" request is
                    // ignored.
                    e.printStackTrace();

                    if (requestType.equalsIgnoreCase("fieldinfo")){
                        loadRelationships();
                    }else if (requestType.equalsIgnoreCase("addmember")){
                        EcardHelper.showOkDialog(EnrollActivityTPA.this, "", "Unable to add the member. Please try again.");
                    }
                }
            }

            try {
                // A second guarded dismiss, in case the dialog is still showing after the handlers
                // run.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * dateStr is built as day/month/year with no padding and the month shifted up by one, because
     * DatePicker months start at zero. For example, 5 March 2010 arrives as month 2 and becomes
     * "5/3/2010". dateType "identify" selects normalizeDisplayDate; any other value selects
     * displayToDashDate. The activity and ageField parameters shadow the fields of the same name,
     * and passing a null ageField skips setting the age.
     */
    public void showDatePicker(final String dateType, Activity activity, final EditText editText, final EditText ageField) {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

              try{
                  String dateStr = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;

                  if (dateType.equalsIgnoreCase("identify")){
                      editText.setText(CoverageDashboardHelper.normalizeDisplayDate(dateStr));
                  }else {
                      editText.setText(CoverageDashboardHelper.displayToDashDate(dateStr));
                  }

                  String stringyear = CoverageDashboardHelper.calculateAge(selectedyear,selectedmonth,selectedday);

                  if (ageField != null) {

                      // An age result that contains "-" is shown as "0".
                      if (stringyear.contains("-")) {
                          ageField.setText("0");
                      } else {
                          ageField.setText(stringyear);
                      }
                  }
              }catch (Exception e){
                  e.printStackTrace();
              }

            }
        }, mYear, mMonth, mDay);

        Date d = new Date();
        // The picker's upper limit is the current moment, so a future date cannot be picked.
        mDatePicker.getDatePicker().setMaxDate(d.getTime());
        mDatePicker.show();
    }

    /**
     * If "status" is missing, status stays "" and the else branch shows an empty message. If only
     * "StatusMessage" is missing, status is kept and the message is "".
     */
    public final void handleAddMemberResult(JSONObject jsonObject) throws JSONException {
        String status = "", statusMessage = "";
        try {
            status = jsonObject.getString("status");
            statusMessage = jsonObject.getString("StatusMessage");

        }catch (Exception e){
            e.printStackTrace();
        }

        // "SUCCESS" is matched in any case.
        if (status.equalsIgnoreCase("SUCCESS")) {

            successDialog = new Dialog(EnrollActivityTPA.this);
            successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            successDialog.setContentView(R.layout.enroll_success_dialog_tpa);
            // Cancelling the dialog, for example with back, leaves the form and its edit state as
            // they are.
            successDialog.setCancelable(true);

            TextView addMemberButton = (TextView) successDialog.findViewById(R.id.txt_add_new_member);
            TextView noThanksButton = (TextView) successDialog.findViewById(R.id.txt_no_thanks);

            addMemberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.dismiss();

                    // The inputs are cleared and the edit state is reset, so the next submit
                    // adds a new member.
                    isEditingMember = false;
                    memSeqId = null;
                    nameField.setText("");
                    dobField.setText("");
                    ageField.setText("");
                    genderField.setText("");
                    relationshipField.setText("");
                    sumInsuredField.setText("");
                }
            });

            // "No thanks" opens the members list screen.
            noThanksButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.dismiss();
                    Intent intent = new Intent(EnrollActivityTPA.this, EnrollMembersActivityTPA.class);
                    startActivity(intent);
                }
            });

            successDialog.show();


        }else {
            EcardHelper.showOkDialog(EnrollActivityTPA.this, "", statusMessage);
        }
    }

    /**
     * Appends the parsed rules, then applies the whole list. "EDIT" enables an input, while "HIDE"
     * or any other status only disables it and does not hide it. Codes AGE, GND, DOB, RLS, SUM and
     * NME map to the six inputs. Unknown codes are ignored, inputs with no rule keep their current
     * state, and when a code appears twice the later entry wins.
     */
    public final void applyFieldRules(JSONObject jsonObject) throws JSONException {
        // Collects the field rules and enables or disables the matching inputs
        if (jsonObject.has("result")){
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            if (jsonArray.length()!= 0){

                for (int i=0; i< jsonArray.length(); i++){
                    JSONObject obj = jsonArray.getJSONObject(i);

                    // A missing key throws before the second loop runs, so no rules are applied.
                    // The caller's catch then still loads relationships.
                    String fieldStatus = obj.getString("fieldStatus");
                    String polMemberField = obj.getString("POL_MEM_FIELD");

                    fieldInfoList.add(new EnrollFieldInfoModel(fieldStatus, polMemberField));

                }

            }

        }

        // The loop also covers entries kept from earlier calls, because the list is never cleared.
        if (fieldInfoList.size()!= 0){
            for (int i=0; i< fieldInfoList.size(); i++){

                if (fieldInfoList.get(i).getPolicyMemberField().equalsIgnoreCase("AGE")){

                    if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("EDIT")){
                        ageField.setEnabled(true);
                    }else  if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("HIDE")){
                        ageField.setEnabled(false);
                    }else {
                        ageField.setEnabled(false);
                    }
                }else if (fieldInfoList.get(i).getPolicyMemberField().equalsIgnoreCase("GND")){
                    if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("EDIT")){
                        genderField.setEnabled(true);
                    }else  if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("HIDE")){
                        genderField.setEnabled(false);
                    }else {
                        genderField.setEnabled(false);
                    }
                }else if (fieldInfoList.get(i).getPolicyMemberField().equalsIgnoreCase("DOB")){
                    if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("EDIT")){
                        dobField.setEnabled(true);
                    }else  if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("HIDE")){
                        dobField.setEnabled(false);
                    }else {
                        dobField.setEnabled(false);
                    }
                }else if (fieldInfoList.get(i).getPolicyMemberField().equalsIgnoreCase("RLS")){

                    if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("EDIT")){
                        relationshipField.setEnabled(true);
                    }else  if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("HIDE")){
                        relationshipField.setEnabled(false);
                    }else {
                        relationshipField.setEnabled(false);
                    }
                }else if (fieldInfoList.get(i).getPolicyMemberField().equalsIgnoreCase("SUM")){
                    if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("EDIT")){
                        sumInsuredField.setEnabled(true);
                    }else  if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("HIDE")){
                        sumInsuredField.setEnabled(false);
                    }else {
                        sumInsuredField.setEnabled(false);
                    }
                }else if (fieldInfoList.get(i).getPolicyMemberField().equalsIgnoreCase("NME")){
                    if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("EDIT")){
                        nameField.setEnabled(true);
                    }else  if (fieldInfoList.get(i).getFielsStatus().equalsIgnoreCase("HIDE")){
                        nameField.setEnabled(false);
                    }else {
                        nameField.setEnabled(false);
                    }
                }
            }
        }

    }

    public final void loadRelationships() {
        // Replaces requestParams with a new map; this is the map submitNewMember later adds its
        // keys to. There is no network check here, because it only runs after the fieldinfo
        // request has returned.
        requestParams = new HashMap<>();
        requestParams.put("abbrevationCode", EcardHelper.getLoginValue(EnrollActivityTPA.this,"login", "abbrevationcode"));
        requestParams.put("ocoPolicySeq", EcardHelper.getLoginValue( this,"login", "polseqid"));

        new ServerRequestTask(this, "https://services.example/mobilerest/mobileapp/selectRelationList", requestParams, "relationship").execute();


    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen, and then the members list is started with
        // CLEAR_TOP. If that list is already in the task, the activities above it are cleared.
        super.onBackPressed();

        Intent intent = new Intent(this, EnrollMembersActivityTPA.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }



    /**
     * Maps "Male" in any case to "MAL" and "female" in any case to "FEM". Anything else, including
     * an empty string, maps to "OTH". A null argument throws, and submitNewMember catches that.
     */
    public final String mapGenderCode(String genderName) {
        if (genderName.equalsIgnoreCase("Male")){
            return "MAL";
        }else if (genderName.equalsIgnoreCase("female")){
            return "FEM";
        }else
        return "OTH";

    }

    /**
     * The genderName argument is replaced by the mapped text of the gender input; it is kept only
     * if the mapping throws. relationShipType is sent unchanged. requestParams must already be
     * non-null.
     */
    public final void submitNewMember(String genderName, String relationShipType) {

        String sumInsuredString = "";


        try{
            genderName = mapGenderCode(genderField.getText().toString().trim());
        }catch (Exception e){
            e.printStackTrace();
        }

        if (isEditingMember){
            // When editing, the prefilled member's sequence id is sent; a new member is sent as
            // "0".
            requestParams.put("ocoMemSeq", memSeqId);
        }else {
            requestParams.put("ocoMemSeq", "0");
        }

         requestParams.put("ocoPolicySeq", EcardHelper.getLoginValue( this,"login", "polseqid"));
        requestParams.put("ocoPolicyGroupSeq",  EcardHelper.getLoginValue( this,"login", "policygrpseqid"));
        requestParams.put("ocoMemName", nameField.getText().toString().trim());
        requestParams.put("ocoAge", ageField.getText().toString().trim());
        requestParams.put("ocoUserDOB", dobField.getText().toString().trim());
        requestParams.put("ocoUserRelationship", relationShipType);
        requestParams.put("ocoUserGender", genderName);

        try{
             sumInsuredString = sumInsuredField.getText().toString().trim();
            if (sumInsuredString!=null && !sumInsuredString.equalsIgnoreCase("")){
                // Thousands separators are removed before sending, so "1,00,000" becomes "100000".
                sumInsuredString = sumInsuredString.replaceAll(",", "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        requestParams.put("ocoSumInsured", sumInsuredString);



        // The parameters are already written into requestParams before this network check, even
        // when the request is not sent.
        if (CommonMethods.isNetworkConnected(this)) {

            new ServerRequestTask(this, "https://services.example/mobilerest/mobileapp/enrollmentAddMemService", requestParams, "addmember").execute();
        }
        else {
            EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }

    /**
     * Passes policy, age and member identifiers as extras to the top-up screen, together with a
     * one-member list. That list uses the same "membersList" key that this screen reads when
     * prefilling. The name must not be empty, because substring(0,1) throws
     * StringIndexOutOfBoundsException on an empty field.
     */
    public final void openTopUp(String genderName, String relationShipType) {

        String policyNumber = EcardHelper.getLoginValue(this, "home", "policyno");
        Intent intent = new Intent(this, EnrollTopUpActivity.class);
        intent.putExtra("ocoPolicySeq", EcardHelper.getLoginValue( this,"login", "polseqid"));
        intent.putExtra("ocoPolicyGroupSeq", EcardHelper.getLoginValue( this,"login", "policygrpseqid"));
        intent.putExtra("ocoAge", ageField.getText().toString().trim());

        if (isEditingMember){
            intent.putExtra("ocoMemSeq", memSeqId);
        }else {
            intent.putExtra("ocoMemSeq", "0");
        }
        intent.putExtra("relationshipTypeId",relationShipType);

        topUpMembers = new ArrayList<>();
        // The first character of the name is passed next to the full name, along with the raw
        // relationship, age and gender text.
        topUpMembers.add(new TopUpModel(null,null,null,null,null,null, policyNumber,  nameField.getText().toString(), nameField.getText().toString().substring(0,1), relationshipField.getText().toString(),  ageField.getText().toString(),  genderField.getText().toString(),false,null,null ,null,null ));
        intent.putExtra("membersList", topUpMembers);

        // The draft is also saved in "nonfloater" preferences. Gender is stored as the genderName
        // argument, which this method does not map.
        EcardHelper.putPrefString(this, "nonfloater", "name", nameField.getText().toString());
        EcardHelper.putPrefString(this, "nonfloater", "dob", dobField.getText().toString());
        EcardHelper.putPrefString(this, "nonfloater", "relationship", relationShipType);
        EcardHelper.putPrefString(this, "nonfloater", "gender", genderName);
        startActivity(intent);
    }


}
