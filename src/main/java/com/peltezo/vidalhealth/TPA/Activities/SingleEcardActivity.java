/*
 * Android screen that shows the e-cards of the members enrolled under the logged-in user's policy,
 * along with the sum-insured figures for the chosen member. onCreate reads the claim-type and
 * budget flags from the "login" preferences, then bindViews posts the "enrollidlist" request.
 * parseEnrollIds turns that response into member rows, fills the policy spinners, creates the
 * horizontal layout manager and calls requestEcardView, which posts "ecardview" for the selected
 * policy's members. parseEcardResponse decodes each member's Base64 card image into the adapter;
 * any failed response falls back to buildEcardModels, which builds cards without images. When
 * scrolling settles, the visible member is saved to the "ecard" preferences, and
 * loadSelectedMember later reads it back to fill the header and request "suminsureddashboard";
 * EcardRequestTask sends every result to its parser according to its request-type string.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SingleEcardClickListener;
import app.listeners.EcardShareClickListener;
import app.listeners.EcardImageClickListener;
import app.listeners.EcardToggleClickListener;
import app.listeners.SingleEcardPolicyTypesListener;
import app.listeners.SingleEcardPopupTask;
import app.listeners.SingleEcardShowClickListener;
import app.listeners.SingleEcardSpinnerListener;
import app.listeners.SingleEcardToggleListener;
import app.listeners.SingleEcardTouchListener;
import app.tpa.adapter.MemberEcardAdapter;
import app.tpa.adapter.EnrollIdSpinnerAdapter;
import app.tpa.adapter.PolicyTypeAdapter;
import app.claims.upload.EcardHelper;
import app.call.net.ApiClient;
import ui.callbacks.EcardCallback;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.TPA.model.EcardModel;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;
import com.peltezo.vidalhealth.TPA.model.MultipleEcardModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the EcardCallback for the adapter it creates, and exposes its widgets and state as
 * public fields so the listener classes and static helpers can reach them.
 */
public class SingleEcardActivity extends TPABaseActivity implements EcardCallback {
	///Global variables
	public static RecyclerView recyclerView;
	/**
	 * Header and summary labels, filled from the stored member preferences and from the
	 * sum-insured dashboard response.
	 */
	public TextView nameText, relationshipText, ageText, symbolText, genderText, sumInsuredText, ageBandText, paymentFrequencyText,
			sumPremiumText, empNoText,
			groupNameText, membershipNoText,sumInsuredTitleText,ageBandTitleText,
			premiumTitleText;

	public LinearLayout optionsLayout, qtn1AnswerLayout,contactOthersLayout,contactTpaLayout;
	/**
	 * beforeSwipeLayout and afterSwipeLayout are alternate panels; onBackPressed hides the
	 * after-swipe panel and shows the before-swipe one.
	 */
	public RelativeLayout policyTypeDropDown, swipeLayout, beforeSwipeLayout, afterSwipeLayout, qtn1Layout, qtn2Layout;
	public TextView qtn2AnswerText;
	public LatoRegularText telNoText;
	/**
	 * Members of the selected policy, rebuilt by requestEcardView and read by parseEcardResponse
	 * and buildEcardModels; each member's seq id is also the JSON key of its card image.
	 */
	public ArrayList<MultipleEcardModel> multipleEcardList;
	public ArrayList<EcardModel> ecardModels;
	/**
	 * Full member list from the last enroll-id response; filteredEnrollIdList keeps one row per
	 * policy number for the spinners.
	 */
	public ArrayList<EnrollIdListModel> enrollIdList;
	public ArrayList<EnrollIdListModel> filteredEnrollIdList;
	public MemberEcardAdapter ecardAdapter;
	public ImageButton nextButton, backButton;
	public boolean isInitialized = false, isOpPolicy = false;
	public boolean isSpinnerTouched;
	public boolean isSwipeMode;
	public Spinner enrollSpinner, enrollSpinnerSwipe;
	public ImageView ecardSampleImage;
	public int pageIndex = 0;
	public Activity hostActivity;
	/**
	 * Created in parseEnrollIds; the next/back button handlers in setupEcardAdapter call it, so
	 * they rely on that response having arrived first.
	 */
	public LinearLayoutManager layoutManager;
	public ImageView shareImage, downloadImage;
	/**
	 * The claim-type strings default to "" so the equalsIgnoreCase checks still run when reading
	 * the preferences in onCreate throws.
	 */
	public String  selectedPolicyNo,claimType="",claimTypeOp="",selfFundEmpType="",loginClaimType="";
	/**
	 * Shared by every request builder; each builder replaces it with a new map before adding its
	 * keys.
	 */
	public HashMap<String, String> requestParams;
	public RelativeLayout defaultContactLayout,corporateContactLayout;
	public Button okButton;
	/**
	 * Read from the "is_itc" preference; when set, "Budget" wording replaces the sum-insured
	 * titles and the support number text changes.
	 */
	public boolean isBudgetPolicy = false;
	/**
	 * A value of exactly "Y" changes the sum-insured title to the benefit-limit wording, unless
	 * isBudgetPolicy takes precedence.
	 */
	public String benefitYn= "";

	/**
	 * Sent only by the first branch of loadSelectedMember.
	 */
	public String hospType = "OP";

	// Shows the member stored in the "ecard" preferences and requests its sum insured details
	public static void loadSelectedMember(SingleEcardActivity activity) {
		// These values are written by the scroll listener in setupEcardAdapter, so they describe
		// the card the user last settled on; two of the locals read the same "ecardpolicygrpseqid"
		// key.
		String userId = EcardHelper.getLoginValue(activity, "ecard", "ecarduserid");
		String policyGroupSeqId = EcardHelper.getLoginValue(activity, "ecard", "ecardpolicygrpseqid");
		String name = EcardHelper.getLoginValue(activity, "ecard", "ecardname");
		String relationship = EcardHelper.getLoginValue(activity, "ecard", "ecardrelationship");
		String age = EcardHelper.getLoginValue(activity, "ecard", "ecardage");
		String gender = EcardHelper.getLoginValue(activity, "ecard", "ecardgender");
		String entity = EcardHelper.getLoginValue(activity, "ecard", "entity");
		String entityPolicyGroupSeqId = EcardHelper.getLoginValue(activity, "ecard", "ecardpolicygrpseqid");
		String memSeqId = EcardHelper.getLoginValue(activity, "ecard", "ecardmemseqid");
		// An empty string or the literal text "null" counts as no image, and the bundled
		// healthcard drawable is shown in its place.
		if (!entity.equals("") && !entity.equals("null") && !entity.equals(null)) {
			// entity holds the card image as Base64; it is decoded to bytes and then to a Bitmap
			// for the preview.
			byte[] decodedString = Base64.decode(entity.getBytes(), Base64.DEFAULT);
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			activity.ecardSampleImage.setImageBitmap(decodedByte);
		} else {
			Bitmap placeholder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.healthcard);
			activity.ecardSampleImage.setImageBitmap(placeholder);
		}
		// Maps the stored gender to one letter, ignoring case: "MAL" becomes "M", "FEM" becomes
		// "F", and anything else becomes "O".
		String genderCode = gender.equalsIgnoreCase("MAL") ? "M" : gender.equalsIgnoreCase("FEM") ? "F" : "O";
		// Uses the first character of the name as the avatar symbol; an empty name makes substring
		// throw StringIndexOutOfBoundsException.
		activity.symbolText.setText(name.substring(0, 1));
		activity.nameText.setText(name);
		activity.relationshipText.setText(relationship + ",");
		activity.ageText.setText(age + ",");
		activity.genderText.setText(genderCode);
		// All three listeners receive the same image and seq ids, so preview, download and share
		// act on the same member.
		activity.ecardSampleImage.setOnClickListener(new SingleEcardClickListener(activity, entity, entityPolicyGroupSeqId, memSeqId));
		activity.downloadImage.setOnClickListener(new EcardShareClickListener(activity, entity, entityPolicyGroupSeqId, memSeqId));
		activity.shareImage.setOnClickListener(new EcardImageClickListener(activity, entity, entityPolicyGroupSeqId, memSeqId));
		// A new map keeps keys from an earlier request out of this one.
		activity.requestParams = new HashMap<>();
		// Four branches choose the endpoint and parameters: "sfOracleEmp" with an OP claim type,
		// "SFORA" with an OP claim type, other OP claim types, and everything else. Every
		// comparison ignores case.
		boolean isSelfFundEmp = activity.selfFundEmpType.equalsIgnoreCase("sfOracleEmp");
		String url;
		if (isSelfFundEmp && (activity.claimType.equalsIgnoreCase("IndividualOPLogin") || activity.claimType.equalsIgnoreCase("OPD"))) {
			String corporateId = EcardHelper.getLoginValue(activity, "login", "corporate_id");
			// Budget wording wins over the benefit flag, and only budget wording also renames the
			// age-band title.
			if (activity.isBudgetPolicy) {
				activity.sumInsuredTitleText.setText("Budget");
				activity.ageBandTitleText.setText("Balance Budget");
			} else if (activity.benefitYn.equals("Y")) {
				activity.sumInsuredTitleText.setText("Max. Benefit Limit");
			} else {
				activity.sumInsuredTitleText.setText("Sum Insured");
			}
			// A match on one fixed corporate id swaps in the corporate contact list and the
			// "Settlement Amount" title; any other id gets the default contacts and "Pending
			// Amount".
			if (corporateId.equalsIgnoreCase("HCL")) {
				activity.defaultContactLayout.setVisibility(View.GONE);
				activity.corporateContactLayout.setVisibility(View.VISIBLE);
				activity.premiumTitleText.setText("Settlement Amount");
			} else {
				activity.corporateContactLayout.setVisibility(View.GONE);
				activity.defaultContactLayout.setVisibility(View.VISIBLE);
				activity.premiumTitleText.setText("Pending Amount");
			}
			activity.requestParams.put("mUserId", userId);
			activity.requestParams.put("mPolicyGroupSeqId", policyGroupSeqId);
			// Only this branch adds hospType, which is "OP" unless it has been changed.
			activity.requestParams.put("hospType", activity.hospType);
			url = "https://sf-portal.example:9443/mobilerest/PortalServices/portalEmpDepDetails";
		} else if (activity.selfFundEmpType.equalsIgnoreCase("SFORA") && (activity.claimType.equalsIgnoreCase("IndividualOPLogin")
				|| activity.claimType.equalsIgnoreCase("OPD"))) {
			String corporateId = EcardHelper.getLoginValue(activity, "login", "corporate_id");
			if (activity.isBudgetPolicy) {
				activity.sumInsuredTitleText.setText("Budget");
				activity.ageBandTitleText.setText("Balance Budget");
			} else if (activity.benefitYn.equals("Y")) {
				activity.sumInsuredTitleText.setText("Max. Benefit Limit");
			} else {
				activity.sumInsuredTitleText.setText("Sum Insured");
			}
			if (corporateId.equalsIgnoreCase("HCL")) {
				activity.defaultContactLayout.setVisibility(View.GONE);
				activity.corporateContactLayout.setVisibility(View.VISIBLE);
				activity.premiumTitleText.setText("Settlement Amount");
			} else {
				activity.corporateContactLayout.setVisibility(View.GONE);
				activity.defaultContactLayout.setVisibility(View.VISIBLE);
				activity.premiumTitleText.setText("Pending Amount");
			}
			activity.requestParams.put("mUserId", userId);
			activity.requestParams.put("mPolicyGroupSeqId", policyGroupSeqId);
			url = "https://tpa-portal.example/mobilerest/PortalServices/portalEmpDepDetails";
		} else {
			// Handles the OP claim types not matched above; it sends the enrollment number and the
			// login policy group seq id instead of the member's user id, and leaves the contact
			// layouts as they are.
			String claimType = activity.claimType;
			if (claimType != null && !claimType.equalsIgnoreCase("") && activity.claimType.equalsIgnoreCase("IndividualOPLogin")
					|| activity.claimType.equalsIgnoreCase("OPD")) {
				if (activity.isBudgetPolicy) {
					activity.sumInsuredTitleText.setText("Budget");
					activity.ageBandTitleText.setText("Balance Budget");
				} else if (activity.benefitYn.equals("Y")) {
					activity.sumInsuredTitleText.setText("Max. Benefit Limit");
				} else {
					activity.sumInsuredTitleText.setText("Sum Insured");
				}
				activity.premiumTitleText.setText("Under Process");
				String enrollId = "";
				String loginPolicyGroupSeqId;
				// If either preference read throws, the group seq id becomes "" and enrollId keeps
				// whatever value it already has.
				try {
					enrollId = EcardHelper.getLoginValue(activity.hostActivity, "login", "tpaenrolnbr");
					loginPolicyGroupSeqId = EcardHelper.getLoginValue(activity, "login", "policygrpseqid");
				} catch (Exception e) {
					e.printStackTrace();
					loginPolicyGroupSeqId = "";
				}
				activity.requestParams.put("enrollID", enrollId);
				activity.requestParams.put("mPolicyGroupSeqId", loginPolicyGroupSeqId);
				url = "https://selffund-portal.example:8443/rest/mobile/portalEmpDepDetailsOP";
			} else {
				String corporateId = EcardHelper.getLoginValue(activity, "login", "corporate_id");
				if (activity.isBudgetPolicy) {
					activity.sumInsuredTitleText.setText("Budget");
					activity.ageBandTitleText.setText("Balance Budget");
				} else if (activity.benefitYn.equals("Y")) {
					activity.sumInsuredTitleText.setText("Max. Benefit Limit");
				} else {
					activity.sumInsuredTitleText.setText("Sum Insured");
				}
				if (corporateId.equalsIgnoreCase("HCL")) {
					activity.defaultContactLayout.setVisibility(View.GONE);
					activity.corporateContactLayout.setVisibility(View.VISIBLE);
					activity.premiumTitleText.setText("Settlement Amount");
				} else {
					activity.corporateContactLayout.setVisibility(View.GONE);
					activity.defaultContactLayout.setVisibility(View.VISIBLE);
					activity.premiumTitleText.setText("Pending Amount");
				}
				activity.requestParams.put("mUserId", userId);
				activity.requestParams.put("mPolicyGroupSeqId", policyGroupSeqId);
				url = "https://tpa-portal.example/mobilerest/PortalServices/portalEmpDepDetails";
			}
		}
		// When offline, no request is made and a dialog is shown; the titles set above stay in
		// place.
		if (CommonMethods.isNetworkConnected(activity)) {
			// An inner task needs its enclosing activity, hence activity.new; the
			// "suminsureddashboard" tag sends the result to parseSumInsuredDashboard.
			activity.new EcardRequestTask(activity, url, activity.requestParams, "suminsureddashboard").execute();
		} else {
			EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
					"Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
		}
	}

	public static void openEcardImage(SingleEcardActivity activity, String entity, String policyGroupSeqId, String memSeqId) {
		// Uses the same empty-or-"null" test as loadSelectedMember; only a present image opens the
		// download dialog, and it is given the current claim type.
		if (!entity.equals("") && !entity.equals("null") && !entity.equals(null)) {
			EcardHelper.showEcardDownloadDialog(activity.hostActivity, activity.claimType, policyGroupSeqId, memSeqId);
		} else {
			EcardHelper.showOkDialog(activity, "", "This image is not available");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen layout goes into contentFrame, supplied by the base activity, which also
		// provides titleText.
		getLayoutInflater().inflate(R.layout.activity_ecard, contentFrame);

		// Many helper calls take hostActivity rather than this, so it must be set before the
		// preference reads below.
		hostActivity = this;

		titleText.setText("E-card");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			bundle.getInt("pos");
		}

		// These reads must come before bindViews, which uses selfFundEmpType, loginClaimType and
		// claimType to choose the policy-type endpoint.
		try {
			claimType = EcardHelper.getLoginValue(hostActivity, "login", "SelectedClaimType");
			claimTypeOp = EcardHelper.getLoginValue(hostActivity, "login", "SelectedClaimTypeOP");
			benefitYn = EcardHelper.getLoginValue(hostActivity, "login", "benifitYN");
			isBudgetPolicy = EcardHelper.getPrefBoolean(hostActivity, "login", "is_itc");
			selfFundEmpType = EcardHelper.getLoginValue(hostActivity, "login", "SfOracleEmp");
			loginClaimType = EcardHelper.getLoginValue(hostActivity, "login", "ClaimType");
		} catch(Exception e) {
			e.printStackTrace();
		}
		// bindViews also starts the first network request, so the fields read above must already
		// be set.
		bindViews();

		// Used later to choose the spinner entry and to filter the members whose cards are
		// requested.
		selectedPolicyNo = EcardHelper.getLoginValue(this, "login", "selectedEnrollId");

		// swipeLayout is assigned in bindViews, so these listeners have to be attached after it.
		swipeLayout.setOnClickListener(new SingleEcardShowClickListener(this));
		swipeLayout.setOnTouchListener(new SingleEcardPopupTask(this,this));

		policyTypeDropDown.setOnClickListener(new SingleEcardPolicyTypesListener(this));

		qtn1Layout.setOnClickListener(new EcardToggleClickListener(this));
		qtn2Layout.setOnClickListener(new SingleEcardToggleListener(this));

	}

	@Override
	public void onBackPressed() {
		// While the after-swipe panel is visible, back collapses it instead of closing the screen;
		// the OK button goes through the same path.
		if(afterSwipeLayout.getVisibility() == View.VISIBLE) {
			afterSwipeLayout.setVisibility(View.GONE);
			beforeSwipeLayout.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Binds every widget, then builds and posts the enroll-id request, so a network call starts
	 * during onCreate.
	 */
	public final void bindViews() {
		nextButton = (ImageButton) findViewById(R.id.nextButtonImg);
		backButton = (ImageButton) findViewById(R.id.backButtonImg);

		RelativeLayout policyTypesLayout = (RelativeLayout) findViewById(R.id.relative_polcy_types);

		recyclerView = (RecyclerView) findViewById(R.id.recyle_view_ecard);

		beforeSwipeLayout = (RelativeLayout) findViewById(R.id.relative_ecard_before_swipe);
		afterSwipeLayout = (RelativeLayout) findViewById(R.id.relative_ecard_after_swipe);
		optionsLayout = (LinearLayout) findViewById(R.id.linear_options);
		optionsLayout.setVisibility(View.VISIBLE);

		enrollSpinner = (Spinner) findViewById(R.id.spinner_enroll_id);
		enrollSpinnerSwipe = (Spinner) findViewById(R.id.spinner_enroll_id_swipe);
		swipeLayout = (RelativeLayout) findViewById(R.id.relative_swipe);
		qtn1Layout = (RelativeLayout) findViewById(R.id.qtn1);
		qtn2Layout = (RelativeLayout) findViewById(R.id.qtn2);
		qtn2AnswerText = (TextView) findViewById(R.id.txt_qtn2_ans);
		qtn1AnswerLayout = (LinearLayout) findViewById(R.id.txt_qtn1_ans);


		symbolText = (TextView) findViewById(R.id.txt_symbol_swipe);
		nameText = (TextView) findViewById(R.id.txt_name_swipe);
		relationshipText = (TextView) findViewById(R.id.txt_relationship_swipe);
		genderText = (TextView) findViewById(R.id.txt_gender_swipe);
		ageText = (TextView) findViewById(R.id.txt_age_swipe);
		sumInsuredText = (TextView) findViewById(R.id.txt_sum_insured);
		ageBandText = (TextView) findViewById(R.id.txt_age_band);
		paymentFrequencyText = (TextView) findViewById(R.id.txt_payment_frequency);
		sumPremiumText = (TextView) findViewById(R.id.txt_sum_premium_amt);
		policyTypeDropDown = (RelativeLayout) findViewById(R.id.relative_policy_type_drop_down);
		shareImage = (ImageView) findViewById(R.id.img_share);
		downloadImage = (ImageView) findViewById(R.id.img_download);
		ecardSampleImage = (ImageView) findViewById(R.id.img_ecard_sample);
		empNoText = (TextView) findViewById(R.id.txt_emp_no);
		groupNameText = (TextView) findViewById(R.id.txt_group_name);
		membershipNoText = (TextView) findViewById(R.id.txt_membership_no);

		sumInsuredTitleText = (TextView) findViewById(R.id.txt_sum_insured_title);
		ageBandTitleText = (TextView) findViewById(R.id.txt_age_band_title);
		premiumTitleText = (TextView) findViewById(R.id.txt_sum_premium_amt_title);

		contactOthersLayout = (LinearLayout)findViewById(R.id.contact_others);
		contactTpaLayout = (LinearLayout)findViewById(R.id.contact_vhc);
		telNoText = (LatoRegularText)findViewById(R.id.tel_no);

		okButton = (Button)findViewById(R.id.ok_btn);

		ecardSampleImage = (ImageView) findViewById(R.id.img_ecard_sample);



		defaultContactLayout = findViewById(R.id.nonHclContactListLayout);
		corporateContactLayout = findViewById(R.id.hclContactListLayout);

		// OK behaves like the back key: it collapses the after-swipe panel, or otherwise closes
		// the screen.
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		String  enrollNo = "";
		// employeeNum is always sent; each branch adds either a group registration seq id or an OP
		// enrollment number.
		requestParams = new HashMap<>();
		requestParams.put("employeeNum", EcardHelper.getLoginValue(this, "login", "employeeno"));

		String urlN;
		// This branch tests loginClaimType (the "ClaimType" preference), while the branches after
		// it test claimType ("SelectedClaimType").
		if(selfFundEmpType.equalsIgnoreCase("sfOracleEmp") && loginClaimType.equalsIgnoreCase("IndividualOPLogin")) {
			requestParams.put("groupRegSeqID", EcardHelper.getLoginValue(hostActivity, "login", "groupregseqid"));
			urlN = "https://sf-portal.example:9443/mobilerest/mobileapp/policyType";
		}  else if(selfFundEmpType.equalsIgnoreCase("SFORA") && (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD"))) {
			requestParams.put("groupRegSeqID", EcardHelper.getLoginValue(hostActivity, "login", "sfGroupRegSeqId"));
			urlN = "https://sf-portal.example:9443/mobilerest/mobileapp/policyType";
		} else if(claimType!=null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) {
			enrollNo = EcardHelper.getLoginValue(hostActivity, "login", "Opd_EnrollmentNo");
			requestParams.put("enrollNumber", enrollNo);
			urlN = "https://selffund-portal.example:8443/rest/mobile/policyTypeOP";
		}else {
			requestParams.put("groupRegSeqID", EcardHelper.getLoginValue(hostActivity, "login", "groupregseqid"));
			urlN = "https://tpa-portal.example/mobilerest/mobileapp/policyType";
		}

		// A successful response reaches parseEnrollIds through the "enrollidlist" tag.
		if(CommonMethods.isNetworkConnected(SingleEcardActivity.this)) {
			String requestType = "enrollidlist";
			EcardRequestTask volleyRequestTask = new EcardRequestTask(SingleEcardActivity.this, urlN, requestParams, requestType);
			volleyRequestTask.execute();
		} else {
			EcardHelper.showOkDialog(SingleEcardActivity.this, "No Internet Connection Detected",
					"Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
		}

	}

	public final void setupEcardAdapter(final ArrayList<EcardModel> models) {
		// Passes this as the callback, so card events from the adapter arrive at showEcard.
		ecardAdapter = new MemberEcardAdapter(this, models, claimType,this);

		recyclerView.setAdapter(ecardAdapter);

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Next moves to the card after the last fully visible one; for example, with 5
				// cards and card 1 fully visible, it scrolls to position 2.
				int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
				int visibleCount = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
				if (visibleCount <= ecardAdapter.getItemCount()) {

					layoutManager.scrollToPosition(visibleCount);
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back moves to the card before the first fully visible one; for example, with
				// card 3 fully visible, it scrolls to position 2.
				int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition() - 1;
				int visibleCount = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
				if (visibleCount <= ecardAdapter.getItemCount()) {

					layoutManager.scrollToPosition(firstVisiblePosition);
				}

			}
		});

		// When scrolling stops, the card in view becomes the stored member that loadSelectedMember
		// and parseSumInsuredDashboard read.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					try {
						// remember the member of the card the list settled on
						int position = ((LinearLayoutManager) SingleEcardActivity.recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
						EcardHelper.putPrefString(hostActivity, "ecard", "ecardname",
								models.get(position).getName());
						EcardHelper.putPrefString(hostActivity, "ecard", "ecardrelationship",
								models.get(position).getRelationship());
						EcardHelper.putPrefString(hostActivity, "ecard", "ecardage",
								models.get(position).getAge());
						EcardHelper.putPrefString(hostActivity, "ecard", "ecardgender",
								models.get(position).getGender());
						EcardHelper.putPrefString(hostActivity, "ecard", "ecarduserid",
								models.get(position).getUserid());
						EcardHelper.putPrefString(hostActivity, "ecard", "ecardpolicygrpseqid",
								models.get(position).getPolicygrpseqid());
						EcardHelper.putPrefString(hostActivity, "ecard", "entity",
								models.get(position).getEntity());
						EcardHelper.putPrefString(hostActivity, "ecard", "ecardmemseqid",
								models.get(position).getMemseqid());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public final void readEcardFields(ArrayList<EcardModel> ecardModels) {
		for (int i = 0; i < ecardModels.size(); i++) {
			String name = ecardModels.get(0).getName();
			String relationship = ecardModels.get(0).getRelationship();
			String age = ecardModels.get(0).getAge();
			String gender = ecardModels.get(0).getGender();
			String userId = ecardModels.get(0).getUserid();
			String policyGroupSeqId = ecardModels.get(0).getPolicygrpseqid();
			String entity = ecardModels.get(0).getEntity();
		}
	}

	public final void setupEcardPager(ArrayList<EcardModel> models) {
		for (int i = 0; i < models.size(); i++) {
			try {
				String name = models.get(0).getName();
				String relationship = models.get(0).getRelationship();
				String age = models.get(0).getAge();
				String gender = models.get(0).getGender();
				String userId = models.get(0).getUserid();
				String policyGroupSeqId = models.get(0).getPolicygrpseqid();
				String entity = models.get(0).getEntity();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		try {
			// EcardHelper receives the models, the adapter, the list view and the preview image;
			// any exception is caught, so it cannot stop buildEcardModels.
			EcardHelper.setupMemberEcardAdapter(this, models, ecardAdapter, recyclerView, ecardSampleImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestEcardView() {

		selectedPolicyNo = EcardHelper.getLoginValue(this, "login", "selectedEnrollId");

		requestParams = new HashMap<String, String>();
		// This key is overwritten below by the selected members' group seq id, which is "" when no
		// member matches.
		requestParams.put("mPolicyGroupSeqId", EcardHelper.getLoginValue(this, "login", "policygrpseqid"));
		StringBuilder memberSeqId = new StringBuilder();

		String policyGroupSeqId = "";
		// If enrollIdList is null or empty, multipleEcardList keeps its previous contents and both
		// ids are sent empty.
		if (enrollIdList != null && enrollIdList.size() != 0) {
			multipleEcardList = new ArrayList<MultipleEcardModel>();
			for (int i = 0; i < enrollIdList.size(); i++) {
				// In both branches a row is kept only when its policy number equals
				// selectedPolicyNo, ignoring case.
				if(claimType!=null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
					if (enrollIdList.get(i).getPolicyNo().equalsIgnoreCase(selectedPolicyNo)){ // filtered on user selected policy number
						multipleEcardList.add(new MultipleEcardModel(enrollIdList.get(i).getMemSeqId(), enrollIdList.get(i).getName(),
								enrollIdList.get(i).getRelationship(), enrollIdList.get(i).getAge(), enrollIdList.get(i).getGender(), enrollIdList.get(i).getUserid(),
								enrollIdList.get(i).getPolicyGrpSeqId(), enrollIdList.get(i).getPolicyNo(), enrollIdList.get(i).getEnrollId()));
					}
				} else if (enrollIdList.get(i).getPolicyNo().equalsIgnoreCase(selectedPolicyNo)) {
					multipleEcardList.add(new MultipleEcardModel(enrollIdList.get(i).getMemSeqId(), enrollIdList.get(i).getName(),
							enrollIdList.get(i).getRelationship(), enrollIdList.get(i).getAge(), enrollIdList.get(i).getGender(), enrollIdList.get(i).getUserid(),
							enrollIdList.get(i).getPolicyGrpSeqId(), enrollIdList.get(i).getPolicyNo(), enrollIdList.get(i).getEnrollId()));
				}
			}

			// With one member the id is sent as-is, e.g. "17". With several, each id gets a
			// leading comma and the first comma becomes a space: 17 then 18 gives ",17", then "
			// 17", then " 17,18". The group seq id comes from the last member.
			for (int i = 0; i < multipleEcardList.size(); i++) {
				if (multipleEcardList.size() == 1) {
					memberSeqId.append(multipleEcardList.get(i).getMemSeqId());
					policyGroupSeqId = multipleEcardList.get(i).getPolicygrpseqid();
				} else {
					memberSeqId.append(",");
					memberSeqId.append(multipleEcardList.get(i).getMemSeqId());
					if (memberSeqId.charAt(0) == ',') {
						memberSeqId.setCharAt(0, ' ');
					}
					policyGroupSeqId = multipleEcardList.get(i).getPolicygrpseqid();
				}
			}
		}
		requestParams.put("mPolicyGroupSeqId", policyGroupSeqId);
		requestParams.put("mMemberSeqId", "" + memberSeqId.toString());

		String url;
		// The first two branches take their template from "templateid" and the last two from
		// "templateidselffund"; the endpoint also depends on the branch.
		if(selfFundEmpType.equalsIgnoreCase("sfOracleEmp") && loginClaimType.equalsIgnoreCase("IndividualOPLogin")) {
			requestParams.put("mtemplateName", EcardHelper.getLoginValue(this, "login", "templateid"));
			url = "https://sf-portal.example:9443/mobilerest/PortalServices/EcardPrint";
		}  else if(selfFundEmpType.equalsIgnoreCase("SFORA") && (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD"))) {
			requestParams.put("mtemplateName", EcardHelper.getLoginValue(this, "login", "templateid"));
			url = "https://tpa-portal.example/mobilerest/PortalServices/EcardPrint";
		}else  if(claimType!=null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) { // op
			requestParams.put("mtemplateName", EcardHelper.getLoginValue(this, "login", "templateidselffund"));
			url = "https://selffund-portal.example:8443/rest/mobile/EcardPrintOP";
		} else {
			requestParams.put("mtemplateName", EcardHelper.getLoginValue(this, "login", "templateidselffund"));
			url = "https://tpa-portal.example/mobilerest/PortalServices/EcardPrint";
		}

		// Unlike the other requests, no dialog is shown here when offline; the request is simply
		// not sent.
		if (CommonMethods.isNetworkConnected(SingleEcardActivity.this)) {
			String requestType = "ecardview";
			EcardRequestTask volleyRequestTask = new EcardRequestTask(this, url, requestParams, requestType);
			volleyRequestTask.execute();
		}

	}

	public final void parseEcardResponse(JSONObject response) throws JSONException {
		// Each member's Base64 image is read using that member's seq id as the key; a missing key
		// makes getString throw JSONException, and onPostExecute then falls back to
		// buildEcardModels.
		JSONArray resultArr = response.getJSONArray("result");
		for (int i = 0; i < resultArr.length(); i++) {
			JSONObject object = resultArr.getJSONObject(i);
			// The list is recreated for every result object, so the adapter receives the models
			// built from the last object.
			ecardModels = new ArrayList<EcardModel>();
			for (int j = 0; j < multipleEcardList.size(); j++) {
				String entity = object.getString(multipleEcardList.get(j).getMemSeqId());
				byte[] decodedString = Base64.decode(entity.getBytes(), Base64.DEFAULT);
				Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
				// requestEcardView already kept only rows for selectedPolicyNo, so this branch is
				// the one taken; inserting at j equals appending, because the list has exactly j
				// entries at that point.
				if (multipleEcardList.get(j).getPolicyNo().equalsIgnoreCase(selectedPolicyNo)) {
					ecardModels.add(j, new EcardModel(decodedByte, multipleEcardList.get(j).getName(), multipleEcardList.get(j).getRelationship(),
							multipleEcardList.get(j).getAge(), multipleEcardList.get(j).getGender(), multipleEcardList.get(j).getUserid(),
							multipleEcardList.get(j).getPolicygrpseqid(), entity, multipleEcardList.get(j).getMemSeqId(),multipleEcardList.get(j).getEnrollmentID()));
				} else {

					ecardModels.add(new EcardModel(decodedByte, multipleEcardList.get(j).getName(), multipleEcardList.get(j).getRelationship(),
							multipleEcardList.get(j).getAge(), multipleEcardList.get(j).getGender(), multipleEcardList.get(j).getUserid(),
							multipleEcardList.get(j).getPolicygrpseqid(), entity, multipleEcardList.get(j).getMemSeqId(),multipleEcardList.get(j).getEnrollmentID()));
				}
			}
		}
		// Replaces the adapter with one holding the decoded cards and attaches the button and
		// scroll handlers again.
		setupEcardAdapter(ecardModels);
		readEcardFields(ecardModels);
	}

	/**
	 * Posts a form in the background and, back on the UI thread, sends the JSON to a parser chosen
	 * by requestType; the non-cancelable progress dialog shown in onPreExecute is dismissed there.
	 */
	public class EcardRequestTask extends AsyncTask {
		public ProgressDialog progressDialog;
		public String url;
		public Activity context;
		public HashMap<String, String> params;
		public String requestType;
		public String responseBody = null;

		public EcardRequestTask(final Activity act, String url, final HashMap<String, String> p, String requestType) {
			this.url = url;
			this.context = act;
			this.params = p;
			this.progressDialog = new ProgressDialog(act, R.style.MyTheme);
			this.requestType = requestType;
		}

		@Override
		public Object doInBackground(Object[] arg0) {
			System.out.println("reeeessss param "+params);
			// Adding "" turns a null reply into the text "null", which fails JSON parsing and so
			// ends in the buildEcardModels fallback.
			return responseBody = ApiClient.postForm(context, url, params) + "";
		}

		@Override
		public void onPostExecute(Object postPaymentResponse) {
			String responseBody = (String) postPaymentResponse;
			super.onPostExecute(responseBody);
			try {
				// The dialog is dismissed before parsing, and again at the end if it is somehow
				// still showing.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject result = null;
			String type = requestType;
			System.out.println("reeeessss op res " + responseBody);
			if (responseBody != null && !responseBody.equals("")) {
				try {
					result = new JSONObject(responseBody);
					// A reply without "status", a status other than "SUCCESS", an empty body or
					// unparsable JSON all lead to buildEcardModels, the imageless fallback.
					if (result.has("status")) {
						if (result.getString("status").equalsIgnoreCase("SUCCESS")) {
							if (type.equalsIgnoreCase("enrollidlist")) {
								parseEnrollIds(result);
							} else if (type.equalsIgnoreCase("suminsureddashboard")) {
								parseSumInsuredDashboard(result);
							} else if (type.equalsIgnoreCase("policytypes")) {

								if (enrollIdList != null && enrollIdList.size() != 0) {
									new PolicyTypeAdapter(SingleEcardActivity.this, enrollIdList);
									// nothing on this screen can show the policy types
									throw null;
								}

							} else if (type.equalsIgnoreCase("ecardview")) {
								parseEcardResponse(result);
							}
						} else {
							buildEcardModels();
						}
					} else {
						buildEcardModels();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					buildEcardModels();
				}
			} else {
				buildEcardModels();
			}

			// The spinner listeners are attached again after every response, whatever the request
			// type.
			enrollSpinner.setOnItemSelectedListener(new SingleEcardSpinnerListener(SingleEcardActivity.this));
			enrollSpinner.setOnTouchListener(new SingleEcardTouchListener(SingleEcardActivity.this));

			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Loading");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * Fallback for failed responses: it builds cards without images from multipleEcardList and
	 * clears the stored "entity", so the preview shows the placeholder and opening the image
	 * reports it unavailable. Any exception, including one from a null member list, is caught by
	 * the outer catch.
	 */
	public void buildEcardModels() {
		try {
			EcardHelper.putPrefString(SingleEcardActivity.this, "ecard", "entity", "");
			ecardModels = new ArrayList<EcardModel>();
			if (multipleEcardList.size() != 0) {
				for (int i = 0; i < multipleEcardList.size(); i++) {
					// Every row already matches the selected policy, so add(i, …) places each card
					// at the end of the list in member order.
					if (multipleEcardList.get(i).getPolicyNo().equalsIgnoreCase(selectedPolicyNo)) {
						try {
							ecardModels.add(i, new EcardModel(multipleEcardList.get(i).getName(),
									multipleEcardList.get(i).getRelationship(), multipleEcardList.get(i).getAge(),
									multipleEcardList.get(i).getGender(), multipleEcardList.get(i).getUserid(),
									multipleEcardList.get(i).getPolicygrpseqid(),
									multipleEcardList.get(i).getMemSeqId()));
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						try {
							ecardModels.add(new EcardModel(multipleEcardList.get(i).getName(),
									multipleEcardList.get(i).getRelationship(), multipleEcardList.get(i).getAge(),
									multipleEcardList.get(i).getGender(), multipleEcardList.get(i).getUserid(),
									multipleEcardList.get(i).getPolicygrpseqid(),
									multipleEcardList.get(i).getMemSeqId()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// The adapter, the field read-back and the pager setup all run on the same list, in
			// this order.
			setupEcardAdapter(ecardModels);
			readEcardFields(ecardModels);
			setupEcardPager(ecardModels);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Parsing and populating the dash board data

	public final void parseSumInsuredDashboard(JSONObject response) throws JSONException {
		// If "result" is missing or empty, the labels keep their previous text.
		if (response.has("result")) {
			JSONArray suminsuredArr = response.getJSONArray("result");
			if (suminsuredArr.length() != 0) {
				for (int i = 0; i < suminsuredArr.length(); i++) {
					JSONObject obj = suminsuredArr.getJSONObject(i);
					String policyType = obj.getString("policyGeneralSeqId");
					// Rows whose "policyGeneralSeqId" is "PFL" all go to showSumInsuredSummary
					// whatever their relationship, so with several rows the last one's figures
					// remain.
					if (policyType.equals("PFL")) {
						if (obj.getString("relationShip").equalsIgnoreCase("Self")) {
							showSumInsuredSummary(obj);
						} else {
							showSumInsuredSummary(obj);
						}
					} else {
						String memName = EcardHelper.getLoginValue(this, "ecard", "ecardname");
						// For other policy types, only the row whose "mem_name" matches the stored
						// member name (ignoring case) is shown; this branch reads the family total
						// rather than "sumInsurred".
						if (memName.equalsIgnoreCase(obj.getString("mem_name"))) {
							String sumInsuredvalue = obj.getString("familyTotalSuminsured");
							String balanceSumInsuredvalue = obj.getString("balanceSumInsured");
							String suminsuredIntimationvalue = obj.getString("claimIntimation");
							String suminsuredPendingvalue = obj.getString("claimPending");

							// Only the sum insured is cut at the decimal point; spaces are removed
							// from all amounts. For example, "5 00 000.00" becomes "₹500000",
							// while the balance keeps any decimals it has.
							if (sumInsuredvalue.contains(".")) {
								sumInsuredText.setText(new StringBuilder("\u20B9")
										.append(sumInsuredvalue.substring(0, sumInsuredvalue.indexOf(".")).replaceAll(" ", ""))
										.toString());
							} else {
								sumInsuredText.setText(
										new StringBuilder("\u20B9").append(sumInsuredvalue.replaceAll(" ", ""))
												.toString());
							}

							ageBandText.setText(
									new StringBuilder("\u20B9").append(balanceSumInsuredvalue.replaceAll(" ", ""))
											.toString());
							paymentFrequencyText.setText(suminsuredIntimationvalue);
							sumPremiumText.setText(
									new StringBuilder("\u20B9").append(suminsuredPendingvalue.replaceAll(" ", ""))
											.toString());
						}
					}
				}
			}
		}
	}
	public final void showSumInsuredSummary(JSONObject parserObject) {
		try {
			// All four values are read before any label changes, so a missing key throws, is
			// caught, and leaves every label unchanged.
			String sumInsuredvalue = parserObject.getString("sumInsurred");
			String balanceSumInsuredvalue = parserObject.getString("balanceSumInsured");
			String suminsuredIntimationvalue = parserObject.getString("claimIntimation");
			String suminsuredPendingvalue = parserObject.getString("claimPending");
			if (sumInsuredvalue.contains(".")) {
				sumInsuredText.setText("\u20B9"
						+ sumInsuredvalue.substring(0, sumInsuredvalue.indexOf(".")).replaceAll(" ", ""));
			} else {
				sumInsuredText.setText("\u20B9" + sumInsuredvalue.replaceAll(" ", ""));
			}
			ageBandText.setText("\u20B9" + balanceSumInsuredvalue.replaceAll(" ", ""));
			paymentFrequencyText.setText(suminsuredIntimationvalue);
			sumPremiumText.setText("\u20B9" + suminsuredPendingvalue.replaceAll(" ", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	//parsing and populating the enrollids list data

	public final void parseEnrollIds(JSONObject response) throws JSONException {
		// Replaced on every response; a missing or empty "result" leaves it empty, so the spinners
		// get no entries and requestEcardView sends empty ids.
		enrollIdList = new ArrayList<>();
		if (response.has("result")) {
			JSONArray enrollIdsArr = response.getJSONArray("result");
			if (enrollIdsArr.length() != 0) {
				for (int i = 0; i < enrollIdsArr.length(); i++) {
					JSONObject obj = enrollIdsArr.getJSONObject(i);

					// Four constructor calls cover whether "templateName" and "employeeBenefitYN"
					// are present. A missing template becomes "", and a missing benefit flag is
					// replaced by the template name or the group name. Any other missing key
					// throws JSONException, and the whole response falls back to buildEcardModels.
					if(obj.has("templateName")) {
						if(obj.has("employeeBenefitYN")) {
							enrollIdList.add(new EnrollIdListModel(obj.getString("coveragePolicytype"),
									obj.getString("enrollmentID"), obj.getString("description"), obj.getString("userid"),
									obj.getString("policyGroupSeqID"), obj.getString("policySeqID"),
									obj.getString("policyNo"), null, obj.getString("relationDesc"),
									obj.getString("memberAge"), obj.getString("genderGenTypeID"),
									obj.getString("memberSeqId"), obj.getString("intiAccGenTypeID"),
									obj.getString("claimSub"), obj.getString("displayName"), obj.getString("shortfallYN"),
									obj.getString("memberTypeId"), obj.getString("memberName"),
									obj.getString("groupName"), obj.getString("templateName"), obj.getString("employeeBenefitYN")));
						} else {
							enrollIdList.add(new EnrollIdListModel(obj.getString("coveragePolicytype"),
									obj.getString("enrollmentID"), obj.getString("description"), obj.getString("userid"),
									obj.getString("policyGroupSeqID"), obj.getString("policySeqID"),
									obj.getString("policyNo"), null, obj.getString("relationDesc"),
									obj.getString("memberAge"), obj.getString("genderGenTypeID"),
									obj.getString("memberSeqId"), obj.getString("intiAccGenTypeID"),
									obj.getString("claimSub"), obj.getString("displayName"), obj.getString("shortfallYN"),
									obj.getString("memberTypeId"), obj.getString("memberName"),
									obj.getString("groupName"), obj.getString("templateName"), obj.getString("templateName")));
						}

					} else {
						if(obj.has("employeeBenefitYN")) {
							enrollIdList.add(new EnrollIdListModel(obj.getString("coveragePolicytype"),
									obj.getString("enrollmentID"), obj.getString("description"), obj.getString("userid"),
									obj.getString("policyGroupSeqID"), obj.getString("policySeqID"),
									obj.getString("policyNo"), null, obj.getString("relationDesc"),
									obj.getString("memberAge"), obj.getString("genderGenTypeID"),
									obj.getString("memberSeqId"), obj.getString("intiAccGenTypeID"),
									obj.getString("claimSub"), obj.getString("displayName"), obj.getString("shortfallYN"),
									obj.getString("memberTypeId"), obj.getString("memberName"),
									obj.getString("groupName"), "", obj.getString("employeeBenefitYN")));
						} else {
							enrollIdList.add(new EnrollIdListModel(obj.getString("coveragePolicytype"),
									obj.getString("enrollmentID"), obj.getString("description"), obj.getString("userid"),
									obj.getString("policyGroupSeqID"), obj.getString("policySeqID"),
									obj.getString("policyNo"), null, obj.getString("relationDesc"),
									obj.getString("memberAge"), obj.getString("genderGenTypeID"),
									obj.getString("memberSeqId"), obj.getString("intiAccGenTypeID"),
									obj.getString("claimSub"), obj.getString("displayName"), obj.getString("shortfallYN"),
									obj.getString("memberTypeId"), obj.getString("memberName"),
									obj.getString("groupName"), "", obj.getString("groupName")));
						}

					}

				}
			}
		}

		// filtering the non duplicate policy nums for spinner
		filteredEnrollIdList = new ArrayList<EnrollIdListModel>();
		// HashSet.add returns false for a repeated policy number, so the first row of each number
		// is kept in response order; for example, A, A, B gives A, B.
		HashSet<String> idSet = new HashSet<String>();
		for (EnrollIdListModel model : enrollIdList) {
			if (idSet.add(model.getPolicyNo())) {
				filteredEnrollIdList.add(model);
			}
		}
		EnrollIdSpinnerAdapter enrollIdSpinnerAdapter = new EnrollIdSpinnerAdapter(SingleEcardActivity.this,
				filteredEnrollIdList, "", null);
		enrollSpinner.setAdapter(enrollIdSpinnerAdapter);

		enrollSpinnerSwipe.setAdapter(enrollIdSpinnerAdapter);

		// Selects the entry matching selectedPolicyNo, ignoring case; without a match the spinner
		// stays on its default entry.
		for (int i = 0; i < filteredEnrollIdList.size(); i++) {
			if (filteredEnrollIdList.get(i).getPolicyNo().equalsIgnoreCase(selectedPolicyNo)) {
				enrollSpinner.setSelection(i);
			}
		}
		// The swipe-panel spinner always starts on the first policy, whatever the main spinner
		// shows.
		enrollSpinnerSwipe.setSelected(true);
		enrollSpinnerSwipe.setSelection(0);
		enrollSpinnerSwipe.setOnItemSelectedListener(new SingleEcardSpinnerListener(SingleEcardActivity.this));

		empNoText.setText(EcardHelper.getLoginValue(this, "login", "employeeno"));
		groupNameText.setText(EcardHelper.getLoginValue(this, "login", "groupname"));
		membershipNoText.setText(EcardHelper.getLoginValue(this, "login", "tpaenrolnbr"));

		recyclerView.setHasFixedSize(true);
		// Must exist before the card response arrives, because setupEcardAdapter's handlers and
		// scroll listener call it; that is why it is created before requestEcardView.
		layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);

		recyclerView.setLayoutManager(layoutManager);

		// Chains the card-image request, so the enroll-id response always leads to an "ecardview"
		// request when online.
		requestEcardView();

		// The support-contact section is used only when claimTypeOp is "IndividualOPLogin"; budget
		// policies also replace the phone number text.
		if(claimTypeOp!=null && claimTypeOp.equalsIgnoreCase("IndividualOPLogin")) {
			contactTpaLayout.setVisibility(View.VISIBLE);
			if(isBudgetPolicy) {

				telNoText.setText(" 080-01234567");
			}
			contactOthersLayout.setVisibility(View.GONE);
		} else {
			contactTpaLayout.setVisibility(View.GONE);
			contactOthersLayout.setVisibility(View.VISIBLE);
		}

	}


	/**
	 * EcardCallback method, left empty; calls from the adapter change nothing on this screen.
	 */
	@Override
	public void showEcard(EcardModel ecard, ImageView imgShare, ImageView imgDownload, ImageView showecardImage) {
	}
}
