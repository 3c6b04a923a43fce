/*
 * Binds a list of ongoing reimbursement claims, owned by the caller, into recycled RecyclerView
 * rows and starts PDF downloads through the system DownloadManager. onCreateViewHolder inflates a
 * row and wraps it in OngoingClaimViewHolder, which looks up its views once. onBindViewHolder then
 * resets and fills those views from the claim at the given position and attaches fresh click
 * listeners. The listeners read the public fields activity, claims and userType back through the
 * adapter. DownloadClickListener calls downloadFile, which sets up the request differently by
 * Android version.
 */
package app.reimburse.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;
import app.claims.upload.EcardHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.ROnGoingResult;

import java.util.ArrayList;

public class OngoingClaimsAdapter extends RecyclerView.Adapter {
/**
 * Supplies the download service and is the context for the toasts, dialogs and home-screen intent
 * the row listeners start.
 */
public Activity activity;
public boolean isEnabled = false;

/**
 * Held by reference, not copied, so getItemCount and onBindViewHolder see the caller's later
 * changes once the adapter is notified.
 */
public ArrayList<ROnGoingResult> claims;
/**
 * DownloadClickListener reads this to choose between status-based and e-card downloads.
 */
public String userType;
public String category;

public OngoingClaimsAdapter(Context context, Activity activity, androidx.fragment.app.FragmentManager refresh,
                            int resourceId, ArrayList<ROnGoingResult> claims,
                            String userType, String claimRegID, String category) {
	this.activity = activity;
	this.claims = claims;
	this.userType = userType;
	this.category = category;
}

/**
 * Queues a PDF download for url. eCardName names the saved file only before Android 10; from
 * Android 10 on, the saved name is the URL text after its last slash, e.g. a/b/c.pdf gives c.pdf.
 */
public void downloadFile(String url, String eCardName) {
	//Constructing Filename for download
	String fileName = url.substring(url.lastIndexOf('/') + 1);

	// Create request for android download manager
	DownloadManager downloadManager = (DownloadManager) activity.getSystemService("download");
	// This parse uses the trimmed url, but the Android 10+ branch below parses url untrimmed.
	Uri Download_Uri = Uri.parse(url.trim());

	// On Android 10 (Q) and above, the file goes to the public Downloads folder.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
		String downloadFolder = Environment.DIRECTORY_DOWNLOADS;
		// Create request for android download manager
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// On this branch the notification shows this fixed text instead of the file name.
		request.setTitle("Northwind Care");
		request.setDescription("Northwind Care");
		request.setMimeType("application/pdf");
		request.setAllowedOverRoaming(true);
		request.allowScanningByMediaScanner();
		// getFileExtensionFromUrl ignores the query and fragment, so a URL ending in .pdf gives
		// pdf and then application/pdf. With no extension the lookup finds nothing and mimeType is
		// null.
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String mimeType = mime.getMimeTypeFromExtension(extension);
		request.setAllowedOverMetered(true);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Failures while setting the destination or enqueuing are printed only.
		try {
			// Both calls share one try, so if the public Downloads directory cannot be used as the
			// destination, the request is never enqueued.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
			downloadManager.enqueue(request);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Describes the file for MediaStore: title and display name come from fileName, the type
		// from the extension lookup, and the relative path is the Downloads folder.
		ContentValues values = CommonUtils.newContentValues(MediaStore.MediaColumns.TITLE, fileName, MediaStore.MediaColumns.DISPLAY_NAME, fileName);
		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

		values.put(MediaStore.MediaColumns.RELATIVE_PATH, downloadFolder);
	}
	else {
		// Before Android 10 the request uses the trimmed URL, allows Wi-Fi and mobile data but not
		// roaming, and saves eCardName plus .pdf, e.g. S123 becomes S123.pdf.
		DownloadManager.Request mRequestDownload = new DownloadManager.Request(Download_Uri);
		// setTitle runs twice in this chain, and the later call wins, so the notification title is
		// the URL-derived fileName.
		mRequestDownload.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
				.setAllowedOverRoaming(false).setTitle("Northwind Care").setMimeType("application/pdf")
				.setTitle(fileName).setDescription(fileName).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, eCardName + ".pdf");
		mRequestDownload.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Nothing here is caught, so a failure reaches the caller; DownloadClickListener prints
		// it.
		downloadManager.enqueue(mRequestDownload);
	}

}

@Override
public int getItemCount() {
	return claims.size();
}

@Override
public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
	// Rows are recycled, so these two layouts and the badge are reset on every bind. The OPD and
	// IPD branches then set the rest.
	OngoingClaimViewHolder hold=(OngoingClaimViewHolder)holder;

	hold.remarksLayout.setVisibility(View.GONE);
	hold.authLayout.setVisibility(View.GONE);
	hold.ipdOpdStatusText.setVisibility(View.VISIBLE);
	// If getClaimSubType() returns null, the call throws into the catch below. The sub-type
	// layouts then keep whatever state the row's earlier bind left.
	try{

		// OPD rows hide the hospital, admission and settlement details and show remarks.
		// docSubmitLayout is INVISIBLE rather than GONE, so it still takes up its space.
		if(this.claims.get(position).getClaimSubType().equalsIgnoreCase("OPD")){
			hold.hospitalNameLayout.setVisibility(View.GONE);
			hold.hospitalLayout.setVisibility(View.GONE);
			hold.admissionLayout.setVisibility(View.GONE);
			hold.settlementLayout.setVisibility(View.GONE);
			hold.remarksLayout.setVisibility(View.VISIBLE);
			hold.memberIdLayout.setVisibility(View.GONE);
			hold.claimSubLayout.setVisibility(View.GONE);
			hold.docSubmitLayout.setVisibility(View.INVISIBLE);

			hold.ipdOpdStatusText.setText("OPD");

		}else if(this.claims.get(position).getClaimSubType().equalsIgnoreCase("IPD")){

			// IPD rows show the four hospital and settlement layouts; remarks stay hidden from the
			// reset above.
			hold.hospitalNameLayout.setVisibility(View.VISIBLE);
			hold.hospitalLayout.setVisibility(View.VISIBLE);
			hold.admissionLayout.setVisibility(View.VISIBLE);
			hold.settlementLayout.setVisibility(View.VISIBLE);
			hold.memberIdLayout.setVisibility(View.GONE);
			hold.claimSubLayout.setVisibility(View.GONE);
			hold.docSubmitLayout.setVisibility(View.INVISIBLE);

			hold.ipdOpdStatusText.setText("IPD");

		}else{
			// Any other sub type hides only the badge; the other layouts keep what a previous bind
			// set.
			hold.ipdOpdStatusText.setVisibility(View.GONE);
		}


	}catch (Exception e){
		e.printStackTrace();
	}

	// These defaults stay in place if a read below throws: each later value remains an empty
	// string and both split arrays remain null.
	String patName = "";
	String claimNo = "";
	String reqAMT = "";
	String aprAMT = "";
	String setDate = "";
	String empSubDate = "";
	String recDate = "";
	String docSub = "";
	String hosName = "";
	String dateOfAdmission = "";
	String probableDateOfDischarge = "";
	String ailmentDescription = "";
	String claimTypeDesc = "";
	String trimmedSettlementNo = "";
	String settlementNo = "";
	String shortfallStatus = "";
	String claimSeqID_string = "";
	String ShortFallSeqID_string = "";
	String[] dateOfAdmissionSplit = null;
	String[] probableDateOfDischargeSplit = null;

	try {
		patName = this.claims.get(position).getClaimantName();
		claimNo = this.claims.get(position).getClaimNumber();
		reqAMT = this.claims.get(position).getPatRequestedAmount();
		aprAMT = this.claims.get(position).getTotalApprovedAmount();
		// docSub becomes "-" once this line runs; if an earlier getter throws, it stays empty and
		// the row shows nothing there.
		docSub = "-";
		recDate = this.claims.get(position).getPatReceivedDate();
		docSub = "-";
		hosName = this.claims.get(position).getHospitalName();
		docSub = "-";
		empSubDate = this.claims.get(position).getEmpSubmissionDate();
		docSub = "-";
		dateOfAdmission = this.claims.get(position).getDateOfAdmissionTohospital();
		probableDateOfDischarge = this.claims.get(position).getProbableDateOfDischarge();
		setDate = this.claims.get(position).getSettlementDate();
		docSub = "-";


		ailmentDescription = this.claims.get(position).getAilmentDescription();
		docSub = "-";


		this.claims.get(position).getStatusTypeID();
		docSub = "-";
		// A null settlement number leaves trimmedSettlementNo empty.
		trimmedSettlementNo = this.claims.get(position).getSettlementNo() == null ? "" : this.claims.get(position).getSettlementNo().trim();
		docSub = "-";
		claimTypeDesc = this.claims.get(position).getClaimTypeDesc();

		// Unlike trimmedSettlementNo, this keeps null and surrounding spaces. Null shows NA below,
		// while a spaces-only value is displayed as is.
		settlementNo = this.claims.get(position).getSettlementNo();
		docSub = "-";
		shortfallStatus = this.claims.get(position).getShortfallStatus();

		docSub = "-";
		// These IDs reach UploadOpenListener as strings produced by String.valueOf.
		claimSeqID_string = String.valueOf(this.claims.get(position).getClaimSeqID());

		ShortFallSeqID_string = String.valueOf(this.claims.get(position).getShortFallSeqID());

		// Each date is kept when EcardHelper accepts it as valid and otherwise goes through
		// formatDateString, before admission and discharge are split.
		dateOfAdmission = EcardHelper.isValidDate(dateOfAdmission) ? dateOfAdmission : EcardHelper.formatDateString(dateOfAdmission);
		probableDateOfDischarge = EcardHelper.isValidDate(probableDateOfDischarge) ? probableDateOfDischarge : EcardHelper.formatDateString(probableDateOfDischarge);
		recDate = EcardHelper.isValidDate(recDate) ? recDate : EcardHelper.formatDateString(recDate);
		empSubDate = EcardHelper.isValidDate(empSubDate) ? empSubDate : EcardHelper.formatDateString(empSubDate);


		// Only the part before the first space is displayed, e.g. "<date> <time>" shows "<date>".
		// A value with no space shows whole, and a null here throws into the catch.
		dateOfAdmissionSplit = dateOfAdmission.split(" ");
		docSub = "-";
		probableDateOfDischargeSplit = probableDateOfDischarge.split(" ");

	}
	catch (Exception e) {
		e.printStackTrace();
	}

	hold.patientNameText.setText(patName);
	hold.preauthNoText.setText(claimNo);
	// The requested amount fills both requestedAmountText and newAmountText with the currency sign
	// in front; null or empty shows a dash.
	if (reqAMT != null && !(reqAMT.equalsIgnoreCase(""))) {
		hold.requestedAmountText.setText("\u20b9 " + reqAMT);
	}
	else {
		hold.requestedAmountText.setText("-");
	}

	if (reqAMT != null && !(reqAMT.equalsIgnoreCase(""))) {
		hold.newAmountText.setText("\u20b9 " + reqAMT);
	}
	else {
		hold.newAmountText.setText("-");
	}


	// A zero approved amount counts as missing: "0" shows a dash, and "1500" shows the currency
	// sign and 1500. Only the exact text 0 matches, so "0.00" is displayed.
	if (aprAMT != null && !(aprAMT.equalsIgnoreCase("")) && !(aprAMT.equalsIgnoreCase("0"))) {
		hold.aprAmountText.setText("\u20b9 " + aprAMT);
	}
	else {
		hold.aprAmountText.setText("-");
	}
	// These are set without checks; a null value leaves the view blank.
	hold.settlementDateText.setText(setDate);
	hold.docSubmittedText.setText(docSub);
	hold.receivedDateText.setText(recDate);
	hold.empSubmissionDateText.setText(empSubDate);
	hold.hospitalNameText.setText(hosName);

	// If the split arrays are null, the catch clears these four date views.
	try {
		hold.estimatedAdmissionText.setText(dateOfAdmissionSplit[0]);
		hold.estimatedDischargeText.setText(probableDateOfDischargeSplit[0]);

		hold.admissionDateText.setText(dateOfAdmissionSplit[0]);
		hold.dischargeDateText.setText(probableDateOfDischargeSplit[0]);
	}
	catch (Exception e) {
		e.printStackTrace();
		hold.estimatedAdmissionText.setText("");
		hold.estimatedDischargeText.setText("");
		hold.admissionDateText.setText("");
		hold.dischargeDateText.setText("");
	}


	// A missing ailment or settlement number shows NA rather than a dash.
	if (ailmentDescription != null && !(ailmentDescription.equalsIgnoreCase(""))) {
		hold.ailmentText.setText(ailmentDescription);
	}
	else {
		hold.ailmentText.setText("NA");
	}
	hold.claimTypeText.setText(claimTypeDesc);
	if (settlementNo != null && !(settlementNo.equalsIgnoreCase(""))) {
		hold.claimSubNoText.setText(settlementNo);
	}
	else {
		hold.claimSubNoText.setText("NA");
	}

	// statusPl is both the badge text and the key for the two checks below.
	hold.shortfallValueText.setText(this.claims.get(position).getStatusPl());

	// topLayout shows only for Required Information claims whose shortfall status is N, both
	// compared case-insensitively. Every other case hides it, so a recycled row cannot stay
	// expanded.
	if ((this.claims.get(position).getStatusPl() != null) && !(this.claims.get(position).getStatusPl()
			.equalsIgnoreCase("")) && this.claims.get(position).getStatusPl().equalsIgnoreCase("Required Information")) {
		if ((shortfallStatus != null) && !(shortfallStatus.equalsIgnoreCase("")) && shortfallStatus.equalsIgnoreCase("N")) {
			hold.topLayout.setVisibility(View.VISIBLE);
		}
		else {
			hold.topLayout.setVisibility(View.GONE);
		}

	}
	else {
		hold.topLayout.setVisibility(View.GONE);
	}


	// Putting the constant first tolerates a null statusPl, which then gets the in-progress
	// colours.
	if ("Required Information".equalsIgnoreCase(this.claims.get(position).getStatusPl())) {

		CommonUtils.setLatoTextColor(activity,R.color.status_req_color,hold.shortfallValueText);
		CommonUtils.setRelativeBackground(activity,R.drawable.new_design_rect_oval_req_info,hold.statusLayout);

	}
	else {
		CommonUtils.setLatoTextColor(activity,R.color.status_in_pro_color,hold.shortfallValueText);
		CommonUtils.setRelativeBackground(activity,R.drawable.new_design_rect_oval_progress,hold.statusLayout);
	}


	// Each bind replaces the row's listeners, so the captured position and trimmed settlement
	// number belong to the claim last bound to this row.
	hold.documentLayout.setOnClickListener(new OngoingDocumentOpenListener(OngoingClaimsAdapter.this, position,trimmedSettlementNo));
	hold.moreListLayout.setOnClickListener(new OngoingExpandToggleListener(OngoingClaimsAdapter.this,  hold));

	hold.uploadDocLayout.setOnClickListener(new UploadOpenListener(OngoingClaimsAdapter.this, claimSeqID_string, ShortFallSeqID_string));
	hold.downloadButton.setOnClickListener(new DownloadClickListener(OngoingClaimsAdapter.this, position, trimmedSettlementNo));
	hold.viewPolicyText.setOnClickListener(new HomeClickListener(OngoingClaimsAdapter.this));

}

@NonNull
@Override
public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
	View view = CommonUtils.inflateView(parent, R.layout.rongoing_adapter_lay,parent,false);
	// Every row uses the same layout and holder whatever the viewType.
	return new OngoingClaimViewHolder(view);
}

/**
 * Caches a row's views from one findViewById pass when the holder is created, so binding never
 * searches the view tree. As a non-static inner class, each holder keeps a reference to its
 * adapter.
 */
public class OngoingClaimViewHolder extends RecyclerView.ViewHolder {

	public LinearLayout twoLayout;
	public RelativeLayout uploadDocLayout;
	public LatoRegularText requestedAmountText, aprAmountText, settlementDateText, docSubmittedText;
	public RobotoMedium newAmountText;

	public LatoRegularText shortfallValueText,admissionDateText,dischargeDateText;
	public RobotoMedium ailmentText, claimTypeText,claimSubNoText,viewPolicyText;
	public RobotoMedium receivedDateText, empSubmissionDateText, hospitalNameText, estimatedAdmissionText,
			estimatedDischargeText;
	public RobotoMedium patientNameText, preauthNoText,ipdOpdStatusText;
	public LinearLayout remarksLayout,documentLayout	,moreListLayout,authLayout,topLayout,hospitalNameLayout,hospitalLayout,admissionLayout,settlementLayout,memberIdLayout,claimSubLayout;
	public TextView separatorText;
	public RelativeLayout downloadButton;

	public RelativeLayout docSubmitLayout,statusLayout;

	/**
	 * findViewById returns null for an ID missing from the layout, so a bind that touches that
	 * field would then throw.
	 */
	public OngoingClaimViewHolder(@NonNull View itemView) {
		super(itemView);

		FloatingActionButton floatingActionButton = itemView.findViewById(R.id.fab_icon);
		twoLayout = itemView.findViewById(R.id.lay_two);
		uploadDocLayout = itemView.findViewById(R.id.upload_doc_lay);
		aprAmountText = itemView.findViewById(R.id.lb_apr_amt);
		settlementDateText = itemView.findViewById(R.id.lb_set_date);
		docSubmittedText = itemView.findViewById(R.id.lb_doc_sub);
		shortfallValueText = itemView.findViewById(R.id.lrt_shortfall_val);
		receivedDateText = itemView.findViewById(R.id.rm_received_date);
		empSubmissionDateText = itemView.findViewById(R.id.rm_emp_sub_date);
		hospitalNameText = itemView.findViewById(R.id.rm_hospital_name);
		estimatedAdmissionText = itemView.findViewById(R.id.rm_eda);
		estimatedDischargeText = itemView.findViewById(R.id.rm_edd);
		requestedAmountText = itemView.findViewById(R.id.lb_req_amt);
		RobotoMedium auth_btn=itemView.findViewById(R.id.rm_autorz_no);
		RobotoMedium remarks_btn=itemView.findViewById(R.id.rm_remarks);
		ailmentText=itemView.findViewById(R.id.rm_ailment_name);
		claimTypeText=itemView.findViewById(R.id.rm_claim_type);
		claimSubNoText=itemView.findViewById(R.id.rm_claim_sub_no);
		patientNameText=itemView.findViewById(R.id.rm_patient_name);
		preauthNoText=itemView.findViewById(R.id.rm_preauth_no);
		remarksLayout=itemView.findViewById(R.id.remarks_lay);
		authLayout=itemView.findViewById(R.id.auth_lay);
		topLayout=itemView.findViewById(R.id.top_lay);
		separatorText=itemView.findViewById(R.id.sep_tv);
		downloadButton=itemView.findViewById(R.id.download_btn);
		hospitalNameLayout=itemView.findViewById(R.id.hospital_name_lay);
		hospitalLayout=itemView.findViewById(R.id.hos_name_lay);
		admissionLayout=itemView.findViewById(R.id.eda_lay);
		LinearLayout ailmentLayout=itemView.findViewById(R.id.aliment_lay);
		settlementLayout=itemView.findViewById(R.id.clain_set_lay);
		memberIdLayout=itemView.findViewById(R.id.vidal_id_lay);
		claimSubLayout=itemView.findViewById(R.id.clain_sub_lay);
		docSubmitLayout=itemView.findViewById(R.id.docSubmitLayout);
		ipdOpdStatusText=itemView.findViewById(R.id.ipd_opd_status);
		documentLayout=itemView.findViewById(R.id.document_lin_layout);
		moreListLayout=itemView.findViewById(R.id.more_list_lin_layout);
		viewPolicyText=itemView.findViewById(R.id.view_my_policy);
		statusLayout=itemView.findViewById(R.id.status_rel_lay);
		newAmountText=itemView.findViewById(R.id.new_amount);
		admissionDateText=itemView.findViewById(R.id.lb_date_of_admission);
		dischargeDateText=itemView.findViewById(R.id.lb_date_of_discharge);

	}
}
}
