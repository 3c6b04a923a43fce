/*
 * Runs the home dashboard of the claims area. onCreate reads login values from stored preferences,
 * inflates the dashboard into the base class's content frame, may show a terms dialog and then a
 * delayed WhatsApp consent dialog, and finally starts IPD or OPD mode. Each mode switch calls
 * loadClaimType to empty the shared lists, then fetchPolicyTypes starts an ApiRequestTask whose
 * response reaches parseEnrollIds; that fills the member spinner, stores the first policy group id
 * and prepares the claims list. setQuickLinksAdapter rebuilds the link menu from flags loaded in
 * onCreate, and openQuickLink turns a link's module name into an analytics event and a screen
 * start. Most state sits in public fields that listener classes receive together with the activity
 * itself.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.claims.upload.PhoneLengthWatcher;
import app.tpa.adapter.ClaimAdapter;
import app.tpa.adapter.EnrollIdSpinnerAdapter;
import app.tpa.adapter.HomeLinkAdapter;
import app.tpa.adapter.PolicyTypeAdapter;
import ui.callbacks.ScreenCallbackMarker;
import app.listeners.HomeBenefitSelectListener;
import app.listeners.HomeCheckedButtonListener;
import app.listeners.HomeDialogClickListener;
import app.listeners.HomeDismissClickListener;
import app.listeners.HomeDashboardSpinnerTouchListener;
import app.listeners.OptInClickListener;
import app.listeners.PolicyTypesDialogClickListener;
import app.listeners.WhatsAppOtpClickListener;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessActivity;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollMembersActivityTPA;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.QuickLinksWhatsAppActivity;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;
import com.peltezo.vidalhealth.TPA.model.HomeClaimnsModel;
import com.peltezo.vidalhealth.TPA.model.HomeQuickLinksModel;
import com.peltezo.vidalhealth.TPA.model.PolicyTypesPopUpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDashBoardActivityTPA extends TPABaseActivity implements View.OnClickListener,ScreenCallbackMarker {


    public RelativeLayout opdButtonLayout,ipdButtonLayout,policyDropDownLayout;
    public LinearLayout mainLayout;
    public TextView ipdText,opdText;
    public LatoBoldText titleText3;


    public RecyclerView quickLinksView;

    /**
     * Set to this activity in onCreate; the helpers and the request task use it as their Context.
     */
    public Activity activity;

    /**
     * Replaced with a new list on every buildQuickLinks call and emptied by loadClaimType, so it
     * always holds only the menu of the current mode.
     */
    public ArrayList<HomeQuickLinksModel> quickLinks;
    public HomeLinkAdapter quickLinksAdapter;

    public RecyclerView claimsView;
    /**
     * Cards built by parseClaims; setClaimsAdapter decides panel visibility from this field's
     * size.
     */
    public ArrayList<HomeClaimnsModel> claims;
    public ClaimAdapter claimsAdapter;

    public RelativeLayout claimsLayout;

    public LinearLayout claimTypeLayout;

    public Dialog policyTypesDialog;

    public ArrayList<PolicyTypesPopUpModel> policyTypes;
    public ListView policyTypesList;

    /**
     * Collects employee benefit flags in parseEnrollIds; none of the shown methods clears it.
     */
    public ArrayList<String> benefitTypes=new ArrayList<>();
    public RelativeLayout policyTypesLayout;
    public RelativeLayout nonFloaterLayout;
    public Spinner nonFloaterSpinner;
    public Spinner enrollSpinner;

    /**
     * Every member row parsed from the last enrollment response, duplicates included.
     */
    public ArrayList<EnrollIdListModel> enrollIds;
    /**
     * The first member row for each policy number; this list backs the enrollment spinner and
     * supplies the policy group id stored in preferences.
     */
    public ArrayList<EnrollIdListModel> uniqueEnrollIds;


    public    JSONObject pendingJson;
    /**
     * Form fields for the next request; fetchPolicyTypes, buildRequestParams and the claimns
     * branch of buildQuickLinks each replace it with a new map, and loadClaimType sets it to null.
     */
    public HashMap<String, String> requestParams;
    public LinearLayout homeLayout;
    public SharedPreferences prefs;
    public Dialog termsDialog;
    public CheckBox termsCheckBox;
    /**
     * Overwritten in checkTermsDialog by the intent extra, which makes it null when the extra is
     * missing.
     */
    public String isTpaFirstLogin="false";
    /**
     * Mirrors the stored ClaimType login value; onCreate, onResume and buildQuickLinks reload it,
     * and loadClaimType clears it. Several methods take a parameter of the same name that hides
     * this field.
     */
    public String claimType="";
    /**
     * Compared with SFORA in buildQuickLinks and with both SFORA and sfOracleEmp in
     * fetchPolicyTypes to pick the link set and the request fields.
     */
    public String sfOracleEmp="";
    public Context context;
    /**
     * Reset to false by the policy dialog's cancel and back-key handlers and by loadClaimType.
     */
    public boolean policyDialogShowing = false;
    /**
     * When true, the default quick-link branch uses its fixed seven-link list, and the WhatsApp
     * consent step is skipped.
     */
    public boolean isOnlineAssistanceGroup=false;
    /**
     * Static, so its value is shared by every instance; onCreate sets it and it decides the screen
     * title and the cashless link label.
     */
    public static boolean isMedicalPolicyGroup;
    public    FirebaseAnalytics analytics;
    public List<String> policyTypeKeys = null;
    public HashMap<String, String> policyTypeNames = null;
    public int retryCount = 0;
    public int selectionCount = 0;
    public static boolean isPartnerUser = false;
    /**
     * When true, buildQuickLinks uses its first fixed list whatever claim type it is given.
     */
    public boolean isFixedQuickLinksGroup=false;

    /**
     * Consent values loaded from the login preferences; mobileNumber and consentMobile are read
     * from the same key.
     */
    public String consentMobile,whatsAppConsentStatus,employeeNo,whatsAppUserId,whatsAppPolicyGrpSeqId,mobileNumber,groupId;
    /**
     * Created anew on each delayed consent run, so it refers to the most recent consent dialog.
     */
    public Dialog whatsAppDialog;
    /**
     * Static value that, when equal to Y, gives the IndividualOPLogin mode the short three-link
     * list.
     */
    public static String opdFlag="";
    /**
     * Works in three modes chosen by flag: quickLinks rebuilds the link menu from the group flags
     * and the claim type argument, claimns rebuilds requestParams for the claims list, and
     * policyTypes shows the policy dialog. Any other flag leaves only an empty quickLinks list,
     * because the list is replaced before the flag is checked.
     */
    public final void buildQuickLinks(String flag,String claimType) {
        this.quickLinks = new ArrayList<>();

        // The flag is trimmed and compared case-insensitively, so " QuickLinks " selects this
        // branch too.
        if(flag.trim().equalsIgnoreCase("quickLinks")) {

            // This flag is tested before the claim type, so this group always gets the same seven
            // links in this order.
            if (isFixedQuickLinksGroup){
                this.quickLinks.add(new HomeQuickLinksModel(R.drawable.your_policy,"My Policy",""));
                this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_ecard_ic,"E-Card",""));
                this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_network_hospital_icon,"Network Hospital",""));
                this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Submit & Track Claims",""));
                this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_cashless_icon,"Cashless Intimation",""));
                this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_douments_icon,"Download Documents",""));
                this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_whatsapp_icon,"WhatsApp",""));
            }
            else if (claimType.equals("Y")){
                // A claim type of exactly Y, case included, gives the three-link list without
                // E-Card or cashless.
                this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Submit & Track Claims",""));
                this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_douments_icon,"Download Documents",""));
                this.quickLinks.add(new HomeQuickLinksModel(R.drawable.your_policy,"My Policy",""));
            }
            else if(!claimType.equalsIgnoreCase("") && (claimType.equalsIgnoreCase("Y") || claimType.equalsIgnoreCase("OPD"))){
                // Employees marked SFORA, in any case, get only policy, claims and documents
                // links.
                if (sfOracleEmp.equalsIgnoreCase("SFORA")){
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.your_policy,"My Policy",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Submit & Track Claims",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_douments_icon,"Download Documents",""));
                }
                else {
                    // Every other OPD user sees E-Card first; the next two links depend on the
                    // group, and documents, hospitals and policy always follow.
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_ecard_ic,"E-Card",""));
                    // The medical policy group sees its cashless link labelled Cashless
                    // Hospitalization; openQuickLink opens the same cashless screen for it.
                    if (isMedicalPolicyGroup){
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_cashless_icon,"Cashless Hospitalization",""));
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Submit & Track Claims",""));

                    }
                    else if (groupId.equalsIgnoreCase("J0204") || groupId.equalsIgnoreCase("A1057")){
                        // The two listed group ids match in any case, so a1057 also gets these
                        // tracking labels; openQuickLink sends them to the cashless and
                        // reimbursement screens.
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_cashless_icon,"Track Preauth Status",""));
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Track Claims Status",""));
                    }
                    else {
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_cashless_icon,"Cashless Intimation",""));
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Submit & Track Claims",""));

                    }
                    // For a group that is neither medical, listed, nor online-assistance, this
                    // branch yields six links: E-Card, Cashless Intimation, Submit & Track Claims,
                    // Download Documents, Network Hospital and My Policy.
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_douments_icon,"Download Documents",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_network_hospital_icon,"Network Hospital",""));



                    // Online Assistance goes just before My Policy, so My Policy stays last.
                    if (isOnlineAssistanceGroup){
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_online_ass_icon,"Online Assistance",""));
                    }

                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.your_policy,"My Policy",""));
                }

            }
            else if(!claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("IndividualOPLogin")) {
                // Individual OP users get the short list when the static opdFlag is exactly Y;
                // otherwise they get the same links as OPD users.
                if (opdFlag.equals("Y")){
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Submit & Track Claims",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_douments_icon,"Download Documents",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.your_policy,"My Policy",""));
                }

                else {
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_ecard_ic,"E-Card",""));
                    if (isMedicalPolicyGroup){
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_cashless_icon,"Cashless Hospitalization",""));
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Submit & Track Claims",""));

                    }
                    else if (groupId.equalsIgnoreCase("J0204") || groupId.equalsIgnoreCase("A1057")){
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_cashless_icon,"Track Preauth Status",""));
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Track Claims Status",""));
                    }
                    else {
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_cashless_icon,"Cashless Intimation",""));
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Submit & Track Claims",""));

                    }
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_douments_icon,"Download Documents",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_network_hospital_icon,"Network Hospital",""));



                    if (isOnlineAssistanceGroup){
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_online_ass_icon,"Online Assistance",""));
                    }

                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.your_policy,"My Policy",""));
                }


            }

            else{
                // IPD and any other claim type end here; the online-assistance group gets a fixed
                // seven-link list that includes WhatsApp.
                if (isOnlineAssistanceGroup) {
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_ecard_ic,"E-Card",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_cashless_icon,"Cashless Intimation",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Submit & Track Claims",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_network_hospital_icon,"Network Hospital",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_whatsapp_icon,"WhatsApp",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_online_ass_icon,"Online Assistance",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.your_policy,"My Policy",""));
                }

                else {
                    // The remaining groups get the OPD links plus WhatsApp before My Policy.
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_ecard_ic,"E-Card",""));
                    if (isMedicalPolicyGroup){
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_cashless_icon,"Cashless Hospitalization",""));
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Submit & Track Claims",""));

                    }
                    else if (groupId.equalsIgnoreCase("J0204") || groupId.equalsIgnoreCase("A1057")){
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_cashless_icon,"Track Preauth Status",""));
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Track Claims Status",""));
                    }
                    else {
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_cashless_icon,"Cashless Intimation",""));
                        this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_reimburse_icon,"Submit & Track Claims",""));

                    }
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_douments_icon,"Download Documents",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_network_hospital_icon,"Network Hospital",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_whatsapp_icon,"WhatsApp",""));
                    this.quickLinks.add(new HomeQuickLinksModel(R.drawable.your_policy,"My Policy",""));
                }
            }


            // The claimType field is reloaded from preferences after the list is built, and
            // Escalation Matrix is added only when the stored value is null or empty, so it always
            // comes last. For example, a plain IPD user with no stored ClaimType gets eight links
            // ending in WhatsApp, My Policy and Escalation Matrix.
            this.claimType = EcardHelper.getLoginValue(activity,"login","ClaimType");
            System.out.println("ttype first "+this.claimType);
            if (this.claimType==null || this.claimType.equals("")){
                System.out.println("ttype "+this.claimType);
                this.quickLinks.add(new HomeQuickLinksModel(R.drawable.new_matrix_icon,"Escalation Matrix",""));
            }
        }
        else if(flag.trim().equalsIgnoreCase("claimns")){
            // Replaces requestParams with a map holding only the stored policy group id under
            // polGroupSeqId; the claim type argument is not read in this branch.
            requestParams=new HashMap<>();
            requestParams.put("polGroupSeqId", EcardHelper.getLoginValue(this,"login","policygrpseqid"));

            if(this.claimType!=null && !this.claimType.equalsIgnoreCase("") && this.claimType.equalsIgnoreCase("Y") ){

            }
        }
        else if(flag.trim().equalsIgnoreCase("policyTypes")) {
            // The dialog is shown only when members are loaded; with an empty or null list nothing
            // happens.
            if (this.enrollIds != null && this.enrollIds.size() != 0) {



                // Keeps the first row for each description in list order, since HashSet.add
                // returns false for a repeat; rows described A, B, A become A, B.
                ArrayList<EnrollIdListModel> filteredList = new ArrayList<EnrollIdListModel>();
                Set<String> set = new HashSet<String>();
                for (EnrollIdListModel eachMemb : enrollIds) {

                    // keep only the first entry for each description
                    if (set.add(eachMemb.getDescription())) {
                        filteredList.add(eachMemb);
                    }
                }
                PolicyTypeAdapter adapter = new PolicyTypeAdapter(this, filteredList);

                policyTypesList.setAdapter(adapter);

                // Tapping a row only cancels the dialog, and cancelling triggers the
                // OnCancelListener set below, which clears policyDialogShowing.
                policyTypesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                        policyTypesDialog.cancel();
                    }
                });

                // With gravity TOP|LEFT, x and y are pixel offsets from the top-left corner of the
                // screen, placing the dialog at 60 by 220.
                Window window = policyTypesDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.TOP | Gravity.LEFT;
                wlp.x = 60;   //x position
                wlp.y = 220;   //y position

                // The key and cancel listeners are attached after show() but still handle every
                // later event of this dialog.
                policyTypesDialog.show();

                policyTypesDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Only the key-up of an uncancelled Back press is handled, so one press
                        // cancels the dialog once; returning true stops the activity from also
                        // getting that Back press.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
                        {

                            policyTypesDialog.cancel();

                            policyDialogShowing = false;

                            return true;
                        }
                        else
                            return false; // pass on to be processed as normal
                    }
                });


                // Runs for every cancel path, including the row tap above, so the flag cannot stay
                // true after the dialog closes by cancel.
                policyTypesDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        policyDialogShowing = false;
                    }
                });
            }
        }
    }

    /**
     * Builds the request fields from the stored SelectedClaimType. OPD sends the enrollment number
     * and policy group id; anything else sends the user id and policy group id. A failed lookup is
     * caught and leaves that value as an empty string, which is still put in the map.
     */
    public final void buildRequestParams(){
        String policyGrpSeqId = "";

        String toClaimType = "";
        try{
            toClaimType = EcardHelper.getLoginValue(activity,"login", "SelectedClaimType");
        }
        catch (Exception e){
            e.printStackTrace();
        }


        // A new map is created, so the fields of an earlier request never carry over.
        requestParams=new HashMap<>();
        // The comparison ignores case, so a stored opd also takes the enrollment path.
        if(toClaimType!=null && !toClaimType.equalsIgnoreCase("") && toClaimType.equalsIgnoreCase("OPD") ){
            String enrollId="";
            try {
                enrollId = EcardHelper.getLoginValue(activity, "login", "tpaenrolnbr");
                policyGrpSeqId= EcardHelper.getLoginValue(this, "login", "policygrpseqid");

            }

            catch (Exception e){
                e.printStackTrace();
            }

            requestParams.put("enrollID", enrollId);

            requestParams.put("mPolicyGroupSeqId", policyGrpSeqId);

        }

        else{
            String mUserId = "";
            System.out.println("iisddddd " + EcardHelper.getLoginValue(this, "login", "corporate_id"));
            mUserId = EcardHelper.getLoginValue(this, "login", "userid");
            requestParams.put("mUserId", mUserId);

            policyGrpSeqId= EcardHelper.getLoginValue(this, "login", "policygrpseqid");
            requestParams.put("mPolicyGroupSeqId", policyGrpSeqId);
        }
    }


    /**
     * Shows a non-cancelable alert, so Back does not close it; the Ok button, handled by
     * HomeDialogClickListener, is the only way out.
     */
    public final void showMemberNotConfigured(){



        AlertDialog alertDialog = new AlertDialog.Builder(HomeDashBoardActivityTPA.this, R.style.AlertDialogCustom).create();
        alertDialog.setMessage("Member details is not configured. Please contact the Acme Assurance administrator.");


        alertDialog.setCancelable(false);
        try {

            alertDialog.setTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }



        // This two-argument setButton fills the positive button, which is the one looked up below.
        alertDialog.setButton("Ok", new HomeDialogClickListener(this));

        alertDialog.show();
        // Dialog buttons exist only after show(), so the colour is applied afterwards; before
        // show() getButton would return null.
        Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setTextColor(getResources().getColor(R.color.green_600));
    }
    /**
     * Switches to IPD mode the same way as the IPD branch of switchClaimType: loadClaimType clears
     * the old data first, then the toggle is restyled, IPD is stored, the request starts and the
     * links are rebuilt.
     */
    public final void selectIpd(){
        nonFloaterLayout.setVisibility(View.GONE);
        policyTypesLayout.setVisibility(View.VISIBLE);
        claimsLayout.setVisibility(View.VISIBLE);

        // Must run before the visibility changes are relied on, because loadClaimType hides the
        // non-floater and claims panels.
        loadClaimType("IPD");

        opdText.setTextColor(getResources().getColor(R.color.black_grey));
        ipdText.setTextColor(getResources().getColor(R.color.white));
        ipdButtonLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
        opdButtonLayout.setBackground(getResources().getDrawable(R.drawable.green_border));
        EcardHelper.putPrefString(activity,"login","SelectedClaimType","IPD");
        // The request runs in the background, so the quick links below are built before its
        // response arrives.
        fetchPolicyTypes("IPD");
        setQuickLinksAdapter("quickLinks","IPD");

    }


    /**
     * Turns each result row into one claim card: a cashless intimation, a reimbursement
     * intimation, a shortfall to upload, or a submitted claim. Rows whose patIntimationYN is
     * neither Y nor N, or that have no claim number, add no card. A required key missing in any
     * row throws out of the method before the adapter is set.
     */
    public final void parseClaims(JSONObject object) throws JSONException{
        if(object.has("result")){

            // The claims list is replaced only when the response has a result key.
            claims=new ArrayList<>();
            JSONArray resArray=object.getJSONArray("result");
            // An empty result array leaves the empty list without touching the adapter or the
            // panel.
            if(resArray.length()!=0){
                for(int i=0;i<resArray.length();i++){
                    JSONObject result=resArray.getJSONObject(i);
                    String patIntimationYN=result.getString("patIntimationYN");

                    if(patIntimationYN.equalsIgnoreCase("Y")){
                        String description="PatIntimationId: "+result.getString("patIntimationId");
                        String name="";
                        // The claimant name is optional only for cashless rows; reimbursement and
                        // claim rows require it.
                        if(result.has("claimantName")) {
                             name=result.getString("claimantName");
                        }
                        claims.add(new HomeClaimnsModel(name,description,"","Cashless"));
                    }
                    else if(patIntimationYN.equalsIgnoreCase("N")){
                        // A row with patIntimationYN N must also carry claimIntimationYN, or
                        // getString throws.
                        String claimIntimationYN=result.getString("claimIntimationYN");
                        if(claimIntimationYN.equalsIgnoreCase("Y")){
                            String description="ClaimIntimationId: "+result.getString("claimIntimationId");
                            String patientName=result.getString("claimantName");
                            claims.add(new HomeClaimnsModel(patientName,description,"","Reimburse Intimation"));
                        }

                        else{
                            // getString throws rather than return null for a missing key, so the
                            // empty-string test is what skips rows without a claim number.
                            if(result.has("claimNo") && result.getString("claimNo")!=null && !result.getString("claimNo").equalsIgnoreCase("")){
                                String shortfallYN=result.getString("shortfallYN");
                                // A pending shortfall card uses the seven-argument model with the
                                // claim and shortfall sequence ids and the upload prompt as its
                                // message.
                                if(shortfallYN.equalsIgnoreCase("Y")){
                                    String claimNo="Claim Number: "+result.getString("claimNo");
                                    String patientName="Patient Name: "+result.getString("claimantName");
                                    String claimSeqId=result.getString("claimSeqID");
                                    String shortfallSeqId=result.getString("shortfallSeqId");
                                    claims.add(new HomeClaimnsModel(claimNo,patientName,"Upload document and submit to complete the process",shortfallYN,claimSeqId,shortfallSeqId,""));
                                }

                                else{
                                    // A claim without a shortfall becomes a Claim Submission card
                                    // with empty ids.
                                    String claimNo="Claim Number: "+result.getString("claimNo");
                                    String patientName="Patient Name: "+result.getString("claimantName");

                                    claims.add(new HomeClaimnsModel(claimNo,patientName,"","","","","Claim Submission"));
                                }


                            }
                        }



                    }}

                // Called with the same claims field that setClaimsAdapter checks for size.
                setClaimsAdapter(claims);
            }


        }
        else{
            // A response without result hides the claims panel; loadClaimType's empty object takes
            // this path.
            claimsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Acts only when the stored consent status is non-null and is neither OPT nor CAN, in any
     * case. After 3000 ms it builds one of two dialogs: a phone entry form when no mobile number
     * is stored, or an opt-in prompt showing the stored number when the status is empty. With a
     * number stored and any other status, the dialog is created but not shown.
     */
    public final void showWhatsAppConsent(){

        // OPT and CAN are the statuses that count as already answered, so no dialog follows them.
        String optIN="OPT";
        String OPT="CAN";

        if (whatsAppConsentStatus!=null) {
            if (!whatsAppConsentStatus.equalsIgnoreCase(optIN) && !whatsAppConsentStatus.equalsIgnoreCase(OPT)) {
// The Handler is tied to the looper of the calling thread; the shown callers run on the UI thread,
// so the dialog is built there.
new Handler().postDelayed(new Runnable() {
    @Override
    public void run() {
        // The consent dialog is never stacked over a terms dialog that is still showing, nor shown
        // once this screen was left (Back) or destroyed (rotation): its window is gone by then.
        if (!isFinishing() && !isDestroyed() && (termsDialog == null || !termsDialog.isShowing())) {


            // A new dialog is made on each run and replaces the previous reference in
            // whatsAppDialog.
            whatsAppDialog = new Dialog(HomeDashBoardActivityTPA.this);


            // Without a stored mobile number, the form asks for one and offers to send an OTP.
            if (mobileNumber == null || mobileNumber.equalsIgnoreCase("")) {
                whatsAppDialog.setContentView(R.layout.dialog_whatsapp_consent);
                whatsAppDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                whatsAppDialog.setCancelable(false);

                RelativeLayout whatsappLayout = whatsAppDialog.findViewById(R.id.relative_without_mobile);
                TextInputLayout mobileLayout = whatsAppDialog.findViewById(R.id.lay_mobile);
                EditText mobileEditText = whatsAppDialog.findViewById(R.id.ed_login_mobile);
                Button sendOtpButton = whatsAppDialog.findViewById(R.id.btn_send_otp);

                TextView cancelOptInText = whatsAppDialog.findViewById(R.id.txt_cancel);

                // The watcher receives both the number field and the send button.
                mobileEditText.addTextChangedListener(new PhoneLengthWatcher(mobileEditText, sendOtpButton, HomeDashBoardActivityTPA.this));

                whatsappLayout.setVisibility(View.VISIBLE);

                // Sending and cancelling are handled by listener classes that receive this
                // activity.
                sendOtpButton.setOnClickListener(new WhatsAppOtpClickListener(HomeDashBoardActivityTPA.this, mobileEditText));
                cancelOptInText.setOnClickListener(new HomeDismissClickListener(HomeDashBoardActivityTPA.this));
                whatsAppDialog.show();

            } else {
                // With a number stored, the opt-in prompt appears only for an empty status.
                if (whatsAppConsentStatus.equalsIgnoreCase("")) {
                    whatsAppDialog.setContentView(R.layout.dialog_whatsapp_consent);
                    whatsAppDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    whatsAppDialog.setCancelable(false);

                    RelativeLayout withMobileLayout = whatsAppDialog.findViewById(R.id.relative_3_options);
                    TextView mobileNumberText = whatsAppDialog.findViewById(R.id.txt_mobile_number);
                    Button optInButton = whatsAppDialog.findViewById(R.id.btn_opt_in);

                    Button cancelButton = whatsAppDialog.findViewById(R.id.btn_cancel);

                    TextView optInCancelText = whatsAppDialog.findViewById(R.id.txt_cancel_optin);
                    withMobileLayout.setVisibility(View.VISIBLE);

                    optInCancelText.setOnClickListener(new HomeDismissClickListener(HomeDashBoardActivityTPA.this));
                    optInButton.setOnClickListener(new OptInClickListener(HomeDashBoardActivityTPA.this));

                    // The number is shown exactly as stored, with a label in front.
                    String text = "Mobile Number: " + mobileNumber;


                    mobileNumberText.setText(text);

                    whatsAppDialog.show();

                }

            }

            // While a consent dialog shows, the home content stays transparent until one of the
            // dialog handlers restores it.
            if (whatsAppDialog.isShowing())
                homeLayout.setAlpha(0f);

        } else {

            // When the dialog is skipped, the home content is set back to full opacity.
            homeLayout.setAlpha(1f);

        }
    }
},3000);




            }
        }

    }

    /**
     * Resets every list, lookup map, request map and flag that belongs to the current mode, hides
     * the non-floater and claims panels, and then runs the adapters and parsers on empty data so
     * each view shows an empty state before the new request answers. The type argument reaches
     * setupClaimsList only when parseEnrollIds finds members.
     */
    public final void loadClaimType(String type) {


        this.quickLinks = new ArrayList<>();
        this.claims=new ArrayList<>();
        this.policyTypes= new ArrayList<>();
        this.enrollIds=new ArrayList<>();
        this.policyTypeKeys = null;
        this.policyTypeNames = null;
        this.requestParams=null;
        this.isTpaFirstLogin="false";
        this.claimType="";
        // Clearing the flag here means a policy dialog left open from the earlier mode no longer
        // counts as showing.
        this.policyDialogShowing=false;

        nonFloaterLayout.setVisibility(View.GONE);
        claimsLayout.setVisibility(View.GONE);


        resetLists();
        // claims is empty at this point, so this call hides the claims panel.
        setClaimsAdapter(claims
        );
        // An empty string makes the JSONObject constructor throw, which parsePolicyTypes catches,
        // so the key list and name map stay empty; enrollIds is also empty, so no dialog opens.
        parsePolicyTypes("");

        // A new empty list is bound to the spinner, removing the members of the previous mode.
        uniqueEnrollIds=new ArrayList<>();
        setEnrollAdapter();
        try {


            // An object with no result key passes through both parsers: parseEnrollIds keeps both
            // member lists empty and parseClaims hides the claims panel.
            JSONObject object = new JSONObject();

            parseEnrollIds(object, type);






            parseClaims(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public final void resetLists() {



    }

    /**
     * After the default back handling, HomeScreenActivity is started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        startActivity(new Intent(HomeDashBoardActivityTPA.this,HomeScreenActivity.class));
    }

    /**
     * Maps the toggle to a claim type: rl_ipd gives N and rl_opd gives Y. Any other view gives an
     * empty string, and switchClaimType treats both N and empty as IPD.
     */
    @Override
    public void onClick(View view) {
        String claimType = "";

        switch (view.getId()){
            case R.id.rl_ipd:
                claimType = "N";
                break;
            case R.id.rl_opd:
                claimType = "Y";
                break;
        }

        switchClaimType(claimType);
    }


    /**
     * Posts form fields in the background through ApiClient.postForm and, back on the UI thread,
     * sends the response to the parser chosen by requestName. As an inner class it reads and
     * changes the activity's fields and views directly.
     */
    public class ApiRequestTask extends AsyncTask<Void,Void,Object> {

        public String response = null;
        public String url;
        public ProgressDialog progressDialog;
        public Activity activity;
        public HashMap<String,String> params;
        public String requestName;
        /**
         * Passed on as the cause argument of parseEnrollIds for enrollidlist responses.
         */
        public String extraArg;


        public ApiRequestTask(Activity activity,String url, HashMap<String, String> params, String reqName, String extraArg) {
            this.url=url;
            this.activity=activity;
            this.params=params;
            this.progressDialog = new ProgressDialog(activity,R.style.MyTheme);
            this.requestName=reqName;
            this.extraArg=extraArg;
            System.out.println("ssssss  " + url + " sss  " + reqName + "  ff  " + extraArg);
        }


        @Override
        public Object doInBackground(Void[] objects) {


            // Concatenating with an empty string turns a null result into the text null, which
            // then fails JSON parsing in onPostExecute and is caught there.
            this.response = ApiClient.postForm(activity, this.url, this.params) + "";


            return response;
        }

        /**
         * Runs on the UI thread before doInBackground; the non-cancelable Loading dialog blocks
         * the screen until onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (!whatsAppConsentStatus.equalsIgnoreCase("OPT") && !whatsAppConsentStatus.equalsIgnoreCase("CAN")) {
                this.progressDialog.setMessage("Loading");
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
            }

            this.progressDialog.setMessage("Loading");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();

        }

        @Override
        public void onPostExecute(Object o) {
            // doInBackground always returns a String, so these casts hold.
            super.onPostExecute((String) o);
            try {

                // Dismissing can throw once the activity's window is gone, so the call is wrapped
                // and the error only logged.
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String jsonResponse = (String) o;
            // An empty or null response skips parsing, but the spinner listeners below are still
            // attached.
            if (jsonResponse != null && !jsonResponse.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    // A response without a status key is ignored apart from the listener setup.
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        System.out.println("sssttta "+status);
                        System.out.println("sssttta ttty  "+requestName);
                        // Only SUCCESS, in any case, reaches the parsers; policytypes,
                        // enrollidlist and shortfall are the request names that change state.
                        if (status.equalsIgnoreCase("SUCCESS")) {

                            if (requestName.equalsIgnoreCase("suminsureddashboard")) {
                                if (jsonObject.has("result")) {
                                }
                            } else if (requestName.equalsIgnoreCase("policytypes")) {

                                parsePolicyTypes(jsonResponse);
                            } else if (requestName.equalsIgnoreCase("coveragedashboard_benefit")) {
                                if (jsonObject.has("result")) {
                                }
                            } else if (requestName.equalsIgnoreCase("coveragedashboard_proxy_exclusion") || requestName.equalsIgnoreCase("coveragedashboard_non_medical")) {
                                // nothing to do for these responses
                            } else if (requestName.equalsIgnoreCase("enrollidlist")) {
                                // fetchPolicyTypes tags its request enrollidlist, so the policy
                                // type endpoint's reply is read here as a member list.
                                parseEnrollIds(jsonObject,extraArg);



                            }

                            else if(requestName.equalsIgnoreCase("shortfall")){

                                parseClaims(jsonObject);
                            }




                        } else {

                            // A failed member lookup blocks the screen with the not-configured
                            // alert, and every failed request hides the claims panel.
                            if (requestName.equalsIgnoreCase("enrollidlist")){

                                showMemberNotConfigured();


                            }
                            claimsLayout.setVisibility(View.GONE);

                        }




                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            // New listeners are attached after every response, replacing the earlier ones, so the
            // spinner keeps one listener of each kind.
            enrollSpinner.setOnItemSelectedListener(new HomeBenefitSelectListener(HomeDashBoardActivityTPA.this));
            enrollSpinner.setOnTouchListener(new HomeDashboardSpinnerTouchListener(HomeDashBoardActivityTPA.this));


            try {

                // Dismisses again only if the dialog is still showing, catching the same window
                // errors as above.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Builds one EnrollIdListModel per result row, then keeps one member per policy number for the
     * spinner, stores the first member's policy group id and prepares the claims list. The last
     * model argument is employeeBenefitYN when present, otherwise templateName when present,
     * otherwise groupName; the template argument is templateName or an empty string. Any error is
     * caught at the end, which also skips the spinner and preference steps.
     */
    public final void parseEnrollIds(JSONObject object,String cause) throws JSONException{
        // The list is replaced first, so a row that throws partway leaves the rows parsed before
        // it and keeps the previous uniqueEnrollIds.
        this.enrollIds=new ArrayList<>();

        try {
            if(object.has("result")){



                JSONArray ar=object.getJSONArray("result");

                if(ar.length()!=0){
                    for(int i=0;i<ar.length();i++){
                        JSONObject obj=ar.getJSONObject(i);

                        System.out.println("tttteeempplll 11 "+cause);
                        // A row with templateName and employeeBenefitYN fills the last two
                        // arguments from those keys, as in templateName T and flag Y giving T and
                        // Y.
                        if(obj.has("templateName") ){
                            System.out.println("tttteeempplll 22 "+cause);
                            if(obj.has("employeeBenefitYN")){
                                enrollIds.add(new EnrollIdListModel(obj.getString("coveragePolicytype"),obj.getString("enrollmentID"),
                                        obj.getString("description"),
                                        obj.getString("userid"),
                                        obj.getString("policyGroupSeqID"),
                                        obj.getString("policySeqID"),
                                        obj.getString("policyNo"),null,obj.getString("relationDesc"),
                                        obj.getString("memberAge"),obj.getString("genderGenTypeID"),null,obj.getString("intiAccGenTypeID"),obj.getString("claimSub"),obj.getString("displayName"),obj.getString("shortfallYN"),
                                        obj.getString("memberTypeId"),obj.getString("memberName"),obj.getString("groupName"),obj.getString("templateName"),obj.getString("employeeBenefitYN")));

                            }

                            else{
                                // Without employeeBenefitYN, templateName fills both of the last
                                // two arguments.
                                enrollIds.add(new EnrollIdListModel(obj.getString("coveragePolicytype"),obj.getString("enrollmentID"),
                                        obj.getString("description"),
                                        obj.getString("userid"),
                                        obj.getString("policyGroupSeqID"),
                                        obj.getString("policySeqID"),
                                        obj.getString("policyNo"),null,obj.getString("relationDesc"),
                                        obj.getString("memberAge"),obj.getString("genderGenTypeID"),null,obj.getString("intiAccGenTypeID"),obj.getString("claimSub"),obj.getString("displayName"),obj.getString("shortfallYN"),
                                        obj.getString("memberTypeId"),obj.getString("memberName"),obj.getString("groupName"),obj.getString("templateName"),obj.getString("templateName")));


                            }

                        }

                        else{
                            // Without templateName, the template argument is an empty string.
                            System.out.println("tttteeempplll 33 "+cause);
                            if(obj.has("employeeBenefitYN")){
                                enrollIds.add(new EnrollIdListModel(obj.getString("coveragePolicytype"),obj.getString("enrollmentID"),
                                        obj.getString("description"),
                                        obj.getString("userid"),
                                        obj.getString("policyGroupSeqID"),
                                        obj.getString("policySeqID"),
                                        obj.getString("policyNo"),null,obj.getString("relationDesc"),
                                        obj.getString("memberAge"),obj.getString("genderGenTypeID"),null,obj.getString("intiAccGenTypeID"),obj.getString("claimSub"),obj.getString("displayName"),obj.getString("shortfallYN"),
                                        obj.getString("memberTypeId"),obj.getString("memberName"),obj.getString("groupName"),"",obj.getString("employeeBenefitYN")));

                            }

                            else{
                                // With neither key present, groupName fills the last argument.
                                enrollIds.add(new EnrollIdListModel(obj.getString("coveragePolicytype"),obj.getString("enrollmentID"),
                                        obj.getString("description"),
                                        obj.getString("userid"),
                                        obj.getString("policyGroupSeqID"),
                                        obj.getString("policySeqID"),
                                        obj.getString("policyNo"),null,obj.getString("relationDesc"),
                                        obj.getString("memberAge"),obj.getString("genderGenTypeID"),null,obj.getString("intiAccGenTypeID"),obj.getString("claimSub"),obj.getString("displayName"),obj.getString("shortfallYN"),
                                        obj.getString("memberTypeId"),obj.getString("memberName"),obj.getString("groupName"),"",obj.getString("groupName")));


                            }

                        }




                    }


                }


            }

            // Three members spread over two policies give two spinner entries, each the first
            // member seen for its policy.
            this.uniqueEnrollIds=new ArrayList<>();

            Set<String> set = new HashSet<String>();
            for (EnrollIdListModel eachMemb : this.enrollIds) {

                // keep only the first entry for each policy number
                if (set.add(eachMemb.getPolicyNo())) {
                    this.uniqueEnrollIds.add(eachMemb);

                }
            }

            // This loop uses the same set, which still holds the policy numbers added above, so a
            // flag is added to benefitTypes only if it differs from them and from the flags
            // already added in this call.
            for (EnrollIdListModel eachMemb : this.enrollIds) {

                // collect each employee benefit flag not seen before
                if (set.add(eachMemb.getEmployeeBenefitYN())) {
                    System.out.println("bbbbeeemooo  "+eachMemb.getEmployeeBenefitYN());
                    benefitTypes.add(eachMemb.getEmployeeBenefitYN());
                }
            }


                // Rebinds the spinner to the deduplicated list and selects its first entry.
                setEnrollAdapter();
            // Acts only on index zero: an empty list stores nothing and keeps the earlier
            // preference values; otherwise the first member's policy group id is stored once under
            // two keys.
            for(int i=0;i<this.uniqueEnrollIds.size();i++){

                if(i==0){
                    // Stored before setupClaimsList because the claimns branch of buildQuickLinks
                    // reads policygrpseqid from preferences.
                    EcardHelper.putPrefString(this,"login","policygrpseqid",this.uniqueEnrollIds.get(0).getPolicyGrpSeqId());
                    EcardHelper.putPrefString(this,"login","Ecard_policygrpseqid",this.uniqueEnrollIds.get(0).getPolicyGrpSeqId());
                    setupClaimsList(cause);
                }
            }

            // Saves whatever the adapter's selected item prints as, under selectedEnrollId.
            if(enrollSpinner.getSelectedItem().toString()!=null){
                EcardHelper.putPrefString(this,"login","selectedEnrollId",enrollSpinner.getSelectedItem().toString());

            }


        } catch (Exception e) {

            // Any failure, including a missing key, ends the method here with only a log line.
            System.out.println("ssssssss exception "+e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Sets a horizontal layout on the claims list and rebuilds requestParams through the claimns
     * branch of buildQuickLinks; that branch does not read the type argument.
     */
    public final void setupClaimsList(String type) {
        this.claimsView.setHasFixedSize(true);
        LinearLayoutManager claimslayoutManager = new LinearLayoutManager(this.claimsView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.claimsView.setLayoutManager(claimslayoutManager);

        buildQuickLinks("claimns",type);
    }

    /**
     * The adapter also receives the non-floater layout and spinner; selecting position zero makes
     * the first policy the current one.
     */
    public final void setEnrollAdapter(){
        EnrollIdSpinnerAdapter adapter=new EnrollIdSpinnerAdapter(this,this.uniqueEnrollIds,"",null,nonFloaterLayout,nonFloaterSpinner);
        enrollSpinner.setAdapter(adapter);
        enrollSpinner.setSelected(true);
        enrollSpinner.setSelection(0);
    }

    /**
     * Visibility follows the size of the claims field while the adapter is built from the
     * argument; both callers pass that same field. An empty list hides the panel without changing
     * the adapter.
     */
    public final void setClaimsAdapter(ArrayList<HomeClaimnsModel> list) {


        if(claims.size()!=0){
            claimsLayout.setVisibility(View.VISIBLE);

            this.claimsAdapter = new ClaimAdapter(this, list);
            this.claimsView.setAdapter(this.claimsAdapter);
        }
        else{
            claimsLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Rebuilds the link list through buildQuickLinks and binds it with a new vertical layout
     * manager and a new adapter; the adapter also receives this activity.
     */
    public final void setQuickLinksAdapter(String flag,String claimType) {
        System.out.println("ssssssss setQuickLins "+flag+" aaa "+claimType);
        buildQuickLinks(flag,claimType);
        this.quickLinksView.setHasFixedSize(true);
        LinearLayoutManager quickLinkLayoutManager = new LinearLayoutManager(this.quickLinksView.getContext(), LinearLayoutManager.VERTICAL, false);
        this.quickLinksView.setLayoutManager(quickLinkLayoutManager);

        this.quickLinksAdapter = new HomeLinkAdapter(this.activity, this.quickLinks,this);
        this.quickLinksView.setAdapter(this.quickLinksAdapter);
        this.quickLinksAdapter.notifyDataSetChanged();
    }


    /**
     * Chooses the request fields and endpoint from the claim type and employee kind. The employee
     * number is always sent; OPD with sfOracleEmp sends the stored group registration id, OPD with
     * SFORA sends the SF group registration id, any other OPD sends the OPD enrollment number to
     * the OP endpoint, and every other type sends the group registration id to the default
     * endpoint. For example, OPD with SFORA gives employeeNum plus groupRegSeqID taken from
     * sfGroupRegSeqId.
     */
    public final void fetchPolicyTypes(String claimType){
        System.out.println("ffffrromm "+claimType);
        this.requestParams=new HashMap<>();
        this.requestParams.put("employeeNum",EcardHelper.getLoginValue(this,"login","employeeno"));
        String url;
        if(!claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD") && sfOracleEmp.equalsIgnoreCase("sfOracleEmp")){
            this.requestParams.put("groupRegSeqID",EcardHelper.getLoginValue(this,"login","groupregseqid"));

            url= "https://backend-b.claims-service.example:9443/mobilerest/mobileapp/policyType";
        }

        else if(!claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")  && sfOracleEmp.equalsIgnoreCase("SFORA")){
            this.requestParams.put("groupRegSeqID",EcardHelper.getLoginValue(this,"login","sfGroupRegSeqId"));



            url= "https://backend-b.claims-service.example:9443/mobilerest/mobileapp/policyType";
        }

        else if(!claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")){

            String opdENrollNum = EcardHelper.getLoginValue(activity,"login","Opd_EnrollmentNo");

            this.requestParams.put("enrollNumber", opdENrollNum);

            url= "https://backend-c.claims-service.example:8443/rest/mobile/policyTypeOP";
        }
        else{

            this.requestParams.put("groupRegSeqID",EcardHelper.getLoginValue(this,"login","groupregseqid"));

            url= "https://backend-a.claims-service.example/mobilerest/mobileapp/policyType";
        }


        // Without a network the request is not sent and only a dialog is shown; requestParams
        // keeps the fields built above.
        if (CommonMethods.isNetworkConnected(this)) {
            System.out.println("ssssss 222  " + url + " sss  " + this.requestParams);
            // The enrollidlist tag routes the reply to parseEnrollIds with an empty cause.
            ApiRequestTask apiRequestTask = new ApiRequestTask(this,url,requestParams,"enrollidlist","");
            apiRequestTask.execute();

        } else {
            EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


    }

    /**
     * Reads each top-level key of the response as a policy type: the key goes to policyTypeKeys,
     * the value to policyTypeNames under that key, and an entry with the spinner icon to
     * policyTypes. Values are appended to policyTypes, which only loadClaimType resets. The key
     * list and name map are new on every call.
     */
    public final void parsePolicyTypes(String jsonResponse) {
        new ArrayList();
        this.policyTypeKeys = new ArrayList<>();
        this.policyTypeNames = new HashMap<>();
        try {

            // An empty or malformed response throws here and is caught, leaving both new
            // collections empty.
            JSONObject jsonObj = new JSONObject(jsonResponse);

            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                this.policyTypeKeys.add(key);
                // A key whose value cannot be read as a string is still in policyTypeKeys but
                // missing from the name map.
                try {
                    String value = jsonObj.getString(key);
                    this.policyTypes.add(new PolicyTypesPopUpModel(R.drawable.ic_spinner, value));
                    this.policyTypeNames.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        /* SHOW POLICY TYPES */

        try{
        // Unlike the policyTypes branch of buildQuickLinks, the full enrollIds list is shown here,
        // so repeated descriptions each get a row.
        if(this.enrollIds!=null && this.enrollIds.size()!=0){

            PolicyTypeAdapter adapter = new PolicyTypeAdapter(this,this. enrollIds);

            policyTypesList.setAdapter(adapter);

            policyTypesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                    policyTypesDialog.cancel();
                }
            });

            // Same placement as the other policy dialog: 60 by 220 pixels from the top-left
            // corner.
            Window window = policyTypesDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.TOP | Gravity.LEFT;
            wlp.x = 60;   //x position
            wlp.y = 220;   //y position

            policyTypesDialog.show();

            policyTypesDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Only the key-up of an uncancelled Back press closes the dialog, and the
                    // press is consumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
                    {

                        policyTypesDialog.cancel();

                        policyDialogShowing = false;

                        return true;
                    }
                    else
                        return false; // pass on to be processed as normal
                }
            });


            // Every cancel, including the row tap above, clears the showing flag.
            policyTypesDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    policyDialogShowing = false;
                }
            });



        }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Y and IndividualOPLogin select OPD mode; every other value, including N and empty, selects
     * IPD. OPD shows the policy types and hides the claims panel; IPD shows both. The panel
     * visibility is set after loadClaimType because that call hides the panels.
     */
    public final void switchClaimType(String claimType){

        if(claimType.equalsIgnoreCase("Y") || claimType.equalsIgnoreCase("IndividualOPLogin")){

            loadClaimType("OPD");
            policyTypesLayout.setVisibility(View.VISIBLE);
            nonFloaterLayout.setVisibility(View.GONE);
            claimsLayout.setVisibility(View.GONE);

            opdText.setTextColor(getResources().getColor(R.color.white));
            ipdText.setTextColor(getResources().getColor(R.color.black_grey));
            ipdButtonLayout.setBackground(getResources().getDrawable(R.drawable.green_border));
            opdButtonLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));


            // Only the individual OP login is also recorded under SelectedClaimTypeOP; both OPD
            // paths store OPD as the selected claim type.
            if(claimType.equalsIgnoreCase("IndividualOPLogin")){
                EcardHelper.putPrefString(activity,"login","SelectedClaimTypeOP","IndividualOPLogin");

            }
            EcardHelper.putPrefString(activity,"login","SelectedClaimType","OPD");

            fetchPolicyTypes("OPD");
            // IndividualOPLogin is passed on unchanged so buildQuickLinks takes its individual
            // branch; Y is passed on as OPD, which takes the Y or OPD branch.
            if(claimType.equalsIgnoreCase("IndividualOPLogin")){
                setQuickLinksAdapter("quickLinks", claimType);
            }
            else{
                setQuickLinksAdapter("quickLinks","OPD");
            }

        }

        else{
            // The IPD path repeats selectIpd step for step.
            nonFloaterLayout.setVisibility(View.GONE);
            policyTypesLayout.setVisibility(View.VISIBLE);
            claimsLayout.setVisibility(View.VISIBLE);

            loadClaimType("IPD");

            opdText.setTextColor(getResources().getColor(R.color.black_grey));
            ipdText.setTextColor(getResources().getColor(R.color.white));
            ipdButtonLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
            opdButtonLayout.setBackground(getResources().getDrawable(R.drawable.green_border));
            EcardHelper.putPrefString(activity,"login","SelectedClaimType","IPD");
            fetchPolicyTypes("IPD");
            setQuickLinksAdapter("quickLinks","IPD");
        }


    }

    /**
     * Order matters: the layout is inflated into the base class's content frame before any
     * findViewById, login values are loaded before the title and the dialogs read them, and
     * homeLayout is found before checkTermsDialog changes its opacity. The claim mode starts last,
     * after every view it styles exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        layoutInflater.inflate(R.layout.activity_home_dash_board_t_p,contentFrame);


        activity=HomeDashBoardActivityTPA.this;
        context=HomeDashBoardActivityTPA.this;
        analytics = FirebaseAnalytics.getInstance(HomeDashBoardActivityTPA.this   );
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // Records in the default preferences that automatic login into health claims is on.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("healthClaimsautoLogin", true);
        editor.apply();

        // When terms are not required, they are marked as accepted so checkTermsDialog skips the
        // terms dialog.
        String loginstatus = EcardHelper.getLoginValue(HomeDashBoardActivityTPA.this,"login","required_t_c");
        if (loginstatus.equals("false")){
            EcardHelper.putPrefString(HomeDashBoardActivityTPA.this,"login","isCheckBoxCheckedLogin","true");
        }
        try{
            // An exception in any lookup stops the reads that follow, leaving those fields at
            // their initial values.
            claimType = EcardHelper.getLoginValue(activity,"login","ClaimType");
            sfOracleEmp = EcardHelper.getLoginValue(activity,"login","SfOracleEmp");

            whatsAppUserId = EcardHelper.getLoginValue(activity,"login","whatsAppConsentUserId");
            whatsAppPolicyGrpSeqId = EcardHelper.getLoginValue(activity,"login","whatsAppConsentPolicyGrpSeqId");
            employeeNo = EcardHelper.getLoginValue(activity,"login","employeeno");
            consentMobile = EcardHelper.getLoginValue(activity,"login","whatsAppConsentMobile");
            whatsAppConsentStatus = EcardHelper.getLoginValue(activity,"login","whatsAppConsentStatus");

            mobileNumber = EcardHelper.getLoginValue(activity,"login","whatsAppConsentMobile");
            isOnlineAssistanceGroup = EcardHelper.getPrefBoolean(activity,"login","is_hcl");
            EcardHelper.getPrefBoolean(activity,"login","is_Jeena");
            this.isFixedQuickLinksGroup = EcardHelper.getPrefBoolean(activity,"login","is_wipro");
            isMedicalPolicyGroup = EcardHelper.getPrefBoolean(activity,"login","is_itc");
            EcardHelper.getPrefBoolean(activity,"login","is_mobile_enroll");
            groupId = EcardHelper.getLoginValue(activity,"login","grpid");
            System.out.println("fixedlinksss "+this.isFixedQuickLinksGroup);

            Activity homeActivity = HomeActivity.activeInstance;
        }
        catch (Exception e){
            e.printStackTrace();
        }


        // The title depends on the static group flag loaded just above.
        if (isMedicalPolicyGroup) {
            this.titleText.setText("Northwind Medical Policy");
        } else {
            this.titleText.setText("Health Claims");
        }

        this.titleText3 = (LatoBoldText) findViewById(R.id.txt);


        // The base activity's secondary title is hidden on this screen.
        this.titleText3.setVisibility(View.GONE);

        this.mainLayout=findViewById(R.id.main_lay);
        this.mainLayout.setVisibility(View.VISIBLE);






        policyTypesLayout=findViewById(R.id.relative_polcy_types);

        opdButtonLayout = findViewById(R.id.rl_opd);
        opdButtonLayout.setOnClickListener(this);

        ipdButtonLayout = findViewById(R.id.rl_ipd);
        ipdButtonLayout.setOnClickListener(this);

        ipdText = (TextView) findViewById(R.id.tv_ipd);
        opdText = (TextView) findViewById(R.id.tv_opd);

        claimTypeLayout = (LinearLayout) findViewById(R.id.ll_claim_type);

        // The toggle starts styled as IPD selected; the mode switch below restyles it if OPD is
        // chosen.
        opdText.setTextColor(getResources().getColor(R.color.black_grey));
        ipdText.setTextColor(getResources().getColor(R.color.white));
        ipdButtonLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
        opdButtonLayout.setBackground(getResources().getDrawable(R.drawable.green_border));

        this.enrollSpinner = (Spinner) findViewById(R.id.spinner_enroll_id);
        this.nonFloaterSpinner=(Spinner)findViewById(R.id.spinner_enroll_id_non_floater);

        this.quickLinksView = (RecyclerView) findViewById(R.id.recyle_view_quick_link);

        nonFloaterLayout=(RelativeLayout)findViewById(R.id.relative_non_floater);
        this.claimsView = (RecyclerView) findViewById(R.id.recyle_view_claims);
        this.claimsLayout = (RelativeLayout) findViewById(R.id.relative_claims);

        this.homeLayout=findViewById(R.id.linear_home);
        // A failure while building the terms dialog is only logged, and the screen continues
        // without it.
        try {
            checkTermsDialog();


        }
        catch (Exception e){
            e.printStackTrace();
        }

        // A stored ClaimType of Y shows the IPD and OPD toggle and starts in IPD;
        // IndividualOPLogin hides the toggle and starts in OPD; anything else, including null,
        // hides it and starts in IPD.
        if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("Y")) {
            claimTypeLayout.setVisibility(View.VISIBLE);
            selectIpd();
        } else if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("IndividualOPLogin")) {
            claimTypeLayout.setVisibility(View.GONE);
            switchClaimType(claimType);
        } else {
            claimTypeLayout.setVisibility(View.GONE);
            selectIpd();
        }



        this.policyDropDownLayout = (RelativeLayout) findViewById(R.id.relative_policy_type_drop_down);
        
        // The drop-down opens through a listener class that receives this activity.
        policyDropDownLayout.setOnClickListener(new PolicyTypesDialogClickListener(this));

    }

    /**
     * Reloads the claim type and consent values so that values stored after onCreate are used by
     * later calls; nothing is redrawn here.
     */
    @Override
    public void onResume() {
        super.onResume();

        try{
            claimType = EcardHelper.getLoginValue(activity,"login","ClaimType");
            whatsAppConsentStatus = EcardHelper.getLoginValue(activity,"login","whatsAppConsentStatus");

            mobileNumber = EcardHelper.getLoginValue(activity,"login","whatsAppConsentMobile");



            System.out.println("ccclaaimmm tyyy "+claimType);
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Shows the non-cancelable terms dialog only when the intent marks a first login and the terms
     * have not been accepted, hiding the home content until Proceed succeeds. Otherwise the
     * content is made visible at once. In both paths the WhatsApp consent step follows, except for
     * individual OP logins, the online-assistance group and group J0204.
     */
    public final void checkTermsDialog() {
        EcardHelper.getLoginValue(this,"login","isCheckBoxChecked");
        String isTaeSelectedLogin = EcardHelper.getLoginValue(this,"login","isCheckBoxCheckedLogin");


        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra makes the field null, which the condition below treats as not a
            // first login.
            this.isTpaFirstLogin = intent.getStringExtra("isTPAFirstLogin");

            if (this.isTpaFirstLogin != null && this.isTpaFirstLogin.equalsIgnoreCase("true") && isTaeSelectedLogin != null && !isTaeSelectedLogin.equalsIgnoreCase("true")) {

                this.termsDialog = new Dialog(this);

                this.termsDialog.setContentView(R.layout.tpa_terms_use);
                this.termsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.termsDialog.setCancelable(false);
                Button buttonProceed = (Button) this.termsDialog.findViewById(R.id.btn_alert_ok);

                this.termsCheckBox = (CheckBox) this.termsDialog.findViewById(R.id.checkbox);

                // Proceed starts enabled; the checkbox listener receives the button, and the click
                // handler checks the box again, so tapping without acceptance only shows a toast.
                buttonProceed.setEnabled(true);
                buttonProceed.setBackgroundColor(getResources().getColor(R.color.light_green_tpa));
                this.termsCheckBox.setOnCheckedChangeListener(new HomeCheckedButtonListener(this, buttonProceed));
                buttonProceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (termsCheckBox.isChecked()) {

                            // Storing acceptance makes the condition above false on later logins,
                            // so the dialog is not shown again.
                            EcardHelper.putPrefString(HomeDashBoardActivityTPA.this, "login", "isCheckBoxCheckedLogin", "true");
                            termsDialog.dismiss();
                            homeLayout.setAlpha(1f);

                            // The consent step starts only after the terms are accepted, so its
                            // dialog does not appear during the terms step.
                            if(!claimType.equalsIgnoreCase("IndividualOPLogin") && !isOnlineAssistanceGroup && !groupId.equalsIgnoreCase("J0204")){
                                showWhatsAppConsent();

                            }

                        } else {
                            Toast.makeText(HomeDashBoardActivityTPA.this, "Please accept terms and conditions", Toast.LENGTH_LONG).show();
                        }
                    }
                });


                termsDialog.show();

                // The home content stays invisible behind the terms dialog until Proceed restores
                // it.
                homeLayout.setAlpha(0f);
            } else {
                homeLayout.setAlpha(1f);

                // The same exclusions apply when no terms dialog is needed.
                if(!claimType.equalsIgnoreCase("IndividualOPLogin") && !isOnlineAssistanceGroup && !groupId.equalsIgnoreCase("J0204")){
                    showWhatsAppConsent();

                }
            }
        }
    }

    /**
     * Compares the trimmed module name, ignoring case, against each known label in turn; every
     * match logs an analytics event with an empty bundle and most set the screen to open. A name
     * that matches no label opens nothing and logs nothing.
     */
    public void openQuickLink(HomeQuickLinksModel model)  {

        Intent intent=null;
        if (model.module_name.trim().equalsIgnoreCase("E-Card")) {
             intent=new Intent(this, EcardActivity.class);
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPAEcardAnd", firBun);
        }
        if (model.module_name.trim().equalsIgnoreCase("Enroll")) {
            intent=new Intent(this, EnrollMembersActivityTPA.class);
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPAEnrollAnd", firBun);
        }
        if (model.module_name.trim().equalsIgnoreCase("Download Documents")) {
            intent=new Intent(this, DocumentsActivityTPA.class);
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPADownloadDocumentsAnd", firBun);
        }
        if (model.module_name.trim().equalsIgnoreCase("Premium Calculator")) {
            intent=new Intent(this, PremiumCalcActivityTPA.class);
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPAPremiumCalculatorAnd", firBun);
        }
        // The three cashless labels made by buildQuickLinks all open CashLessActivity, so the
        // tracking label of the listed groups reaches the same screen.
        if (model.module_name.trim().equalsIgnoreCase("Cashless Intimation") || model.module_name.trim().equalsIgnoreCase("Cashless Hospitalization") || model.module_name.trim().equalsIgnoreCase("Track Preauth Status")) {
            intent=new Intent(this, CashLessActivity.class);
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPACashlessIntimationAnd", firBun);
        }
        // Both claim labels open ReimburseActivity and log the same event.
        if (model.module_name.trim().equalsIgnoreCase("Submit & Track Claims") || model.module_name.trim().equalsIgnoreCase("Track Claims Status")) {
            intent=new Intent(this, ReimburseActivity.class);
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPASubmitClaimsAnd", firBun);
        }
        if (model.module_name.trim().equalsIgnoreCase("Network Hospital")) {
            intent=new Intent(this, AffliatedHospitalActivity.class);
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPANetworkHospitalAnd", firBun);
        }
        if (model.module_name.trim().equalsIgnoreCase("WhatsApp")) {
            intent=new Intent(this, QuickLinksWhatsAppActivity.class);
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPAWhatsAppAnd", firBun);
        }

        if (model.module_name.trim().equalsIgnoreCase("Online Assistance")) {
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPAOnlineAssistanceAnd", firBun);
        }


        // My Policy opens HomeScreenActivityTPA.
        if (model.module_name.trim().equalsIgnoreCase("My Policy")) {
            intent=new Intent(this, HomeScreenActivityTPA.class);
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPAMyPolicyAnd", firBun);
        }
        if (model.module_name.trim().equalsIgnoreCase("Enrollment")) {
            intent=new Intent(this, EnrollmentWebActivity.class);
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPAEnrollmentAnd", firBun);
        }
        if (model.module_name.trim().equalsIgnoreCase("Escalation Matrix")) {
            intent=new Intent(this, EscalationMtraixActivity.class);
            Bundle firBun = new Bundle();

            analytics.logEvent("TappedTPAEscalationMatrixxAnd", firBun);
        }

        // "Online Assistance" has no screen to open
        if (intent != null) {
            startActivity(intent);
        }
    }
}
