/*
 * Backs a RecyclerView list of ongoing cashless claims, one card per CashOnGoingResult in claims.
 * onCreateViewHolder inflates a single card layout, and OngoingViewHolder looks up its views once.
 * onBindViewHolder then copies one claim's fields into those views and picks status colors. It
 * also attaches fresh click listeners that receive this adapter and either the row position or the
 * holder; the two download listeners also get the authorization number. downloadPdf hands a PDF
 * URL to the system DownloadManager so the file is saved in the public Downloads folder with a
 * completion notification. The OPD flag on HomeDashBoardActivityTPA controls whether the benefit
 * row is shown and whether its text is filled.
 */
package app.cashless.listeners;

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

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.CashOnGoingResult;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import java.util.ArrayList;

public class OngoingClaimsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Context for the download service, the preference read and the color and drawable lookups.
     */
    public Activity activity;
    /**
     * Holds the caller's list itself, not a copy, so the item count and binding follow whatever
     * that list contains; it must not be null, since getItemCount calls size() on it.
     */
    public ArrayList<CashOnGoingResult> claims;
    public boolean isSelected=false;
    public String selectedClaimType = "";

    public String claimType = "";


    public OngoingClaimsAdapter(Context mContext, Activity activity, androidx.fragment.app.FragmentManager childFragmentManager, int language, ArrayList<CashOnGoingResult> result,String claimType) {
        this.activity = activity;
        this.claims = result;
        this.claimType = claimType;
        // Read once at construction from the "login" preferences, so later changes to that
        // preference are not seen by this adapter.
        selectedClaimType = EcardHelper.getPreferenceString(this.activity, "login","SelectedClaimType");
    }
    public void downloadPdf(String pdfDocument, String documentName) {
        // Takes the text after the last '/', so a URL ending in /docs/claim.pdf gives claim.pdf;
        // with no '/' at all, lastIndexOf returns -1 and the whole string is used.
        String fileFullName = pdfDocument.substring(pdfDocument.lastIndexOf('/') + 1);
        DownloadManager mgr = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(pdfDocument.trim());
        // From Android 10 (API 29) the file keeps its URL name; DownloadManager itself adds it to
        // Downloads. Older versions save it as documentName plus ".pdf".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfDocument));
            request.setTitle("Claims Portal");
            request.setDescription("Claims Portal");
            request.setMimeType("application/pdf");
            request.setAllowedOverRoaming(true);
            request.allowScanningByMediaScanner();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // mimeType comes from the URL extension and may be null when the extension is unknown.
            // Only the Downloads values use it; the request itself is always typed application/pdf.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(pdfDocument);
            String mimeType = mime.getMimeTypeFromExtension(fileExtension);
            request.setAllowedOverMetered(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // If setting the destination or enqueueing throws, the error is printed.
            try {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileFullName);
                mgr.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ContentValues values = CommonUtils.newContentValues
                    (MediaStore.Downloads.TITLE, fileFullName,
                            MediaStore.Downloads.DISPLAY_NAME, fileFullName);
            values.put(MediaStore.Downloads.MIME_TYPE, mimeType);
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

        } else {
            DownloadManager.Request request=new DownloadManager.Request(downloadUri);
            // setTitle is called twice and the later value, fileFullName, is the one kept;
            // downloads may use Wi-Fi or mobile data but not roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Claims Portal")
                    .setTitle(fileFullName)
                    .setMimeType("application/pdf")
                    .setDescription(fileFullName).
                    setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,documentName+".pdf");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Unlike the Android 10 branch, this enqueue is not inside a try, so a failure here
            // reaches the caller of downloadPdf.
            mgr.enqueue(request);
        }
    }



    @Override
    public int getItemCount() {
        return claims.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns an OngoingViewHolder for every view
        // type.
        OngoingViewHolder ongoingView = (OngoingViewHolder) holder;
        // Each value starts empty because it is read after the try blocks; if a getter throws,
        // every value not yet read stays empty.
        String patientName = "";
        String preauthNumber = "";
        String requestedAmount = "";
        String approvedAmount = "";
        String receivedDate = "";
        String hospitalName = "";
        String hospitalAdmission = "";
        String probable_dateOfDischarge = "";
        String authNum = "";
        String remarks = "";
        String ailmentsDescription ="";
        String status ="";
        String authNumber = "";
        String cashlessConsent = "";

        try {
            patientName = claims.get(position).getClaimantName();
            preauthNumber =claims.get(position).getPreauthNumber();
            requestedAmount =claims.get(position).getPatRequestedAmount();
            approvedAmount=claims.get(position).getTotalApprovedAmount();
            receivedDate = claims.get(position).getPatReceivedDate();
            receivedDate = EcardHelper.formatDate(receivedDate);
            hospitalName = claims.get(position).getHospitalName();
            hospitalAdmission = claims.get(position).getDateOfAdmissionTohospital();
            hospitalAdmission = EcardHelper.formatDate(hospitalAdmission);
            probable_dateOfDischarge = claims.get(position).getProbableDateOfDischarge();
            probable_dateOfDischarge = EcardHelper.formatDate(probable_dateOfDischarge);
            authNum = claims.get(position).getAuthNumber();
            remarks = claims.get(position).getRemarks();
            ailmentsDescription =  claims.get(position).getAilmentDescription();
            status = claims.get(position).getStatusPl();
            authNumber = claims.get(position).getAuthNumber();
            // The nested try keeps a failure in the consent or benefit reads from reaching the
            // outer catch; the fields already copied above are kept either way.
            try{
                claims.get(position).getStatusTypeID();
                cashlessConsent = claims.get(position).getCashlessConsentYN();

                String benefitTypes = "";
                // The benefit name is fetched and shown only when the OPD flag is exactly "Y";
                // this comparison is case-sensitive, unlike the status and consent checks.
                if (HomeDashBoardActivityTPA.opdFlag.equals("Y")){
                    benefitTypes = claims.get(position).getBenefitName();
                    ongoingView.benefitTypeText.setText(benefitTypes);
                }
                System.out.println("nnaemmee ongoing "+benefitTypes);

            }catch (Exception e){
                e.printStackTrace();
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null consent value throws here, and the catch below then skips the name, preauth
            // and amount updates for this bind, so those views keep their earlier text.
            if (cashlessConsent.equalsIgnoreCase("Y")){
                ongoingView.topLayout.setVisibility(View.VISIBLE);
            }else {
                ongoingView.topLayout.setVisibility(View.GONE);
            }
            ongoingView.patientName.setText(patientName);
            ongoingView.preauthNumber.setText(preauthNumber);
            // Amounts get the rupee sign (U+20B9). A null or empty amount shows "-".
            if (requestedAmount!=null && !requestedAmount.equalsIgnoreCase("")){
                ongoingView.requestedAmountLabel.setText("\u20B9 " + requestedAmount);
                ongoingView.newAmount.setText( "\u20B9 " + requestedAmount);
            } else {
                ongoingView.requestedAmountLabel.setText("-");
                ongoingView.newAmount.setText("-");
            } if (approvedAmount!=null && !approvedAmount.equalsIgnoreCase("")){
                ongoingView.approvedAmountLabel.setText("\u20B9 " + approvedAmount);
            } else {
                ongoingView.approvedAmountLabel.setText("-");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ongoingView.receivedDate.setText(receivedDate);
        ongoingView.hospitalName.setText(hospitalName);
        // A null date shows "-", but an empty one is shown blank.
        if (hospitalAdmission!=null)
            ongoingView.admissionDate.setText(hospitalAdmission);
        else
            ongoingView.admissionDate.setText("-");
        if (probable_dateOfDischarge!=null)
            ongoingView.dischargeDate.setText(probable_dateOfDischarge);
        else
            ongoingView.dischargeDate.setText("-");
        ongoingView.authNumber.setText(authNum);
        ongoingView.remarks.setText(remarks);
        ongoingView.ailmentName.setText(ailmentsDescription);
        ongoingView.statusText.setText(claims.get(position).getStatusPl());
        // Matching ignores case. Only "In-Progress" gets the progress color and background; the
        // two Required Information values and every other status, including null, share the
        // required-info style.
        if("Required Information".equalsIgnoreCase(status) || "Required Information PHO".equalsIgnoreCase(status))
        {
            CommonUtils.setLatoTextColor(activity, R.color.status_req_color, ongoingView.statusText);
            CommonUtils.setRelativeBackground(activity, R.drawable.new_design_rect_oval_req_info, ongoingView.statusLayout);
        }
        else if("In-Progress".equalsIgnoreCase(status))
        {
            CommonUtils.setLatoTextColor(activity, R.color.status_in_pro_color, ongoingView.statusText);
            CommonUtils.setRelativeBackground(activity, R.drawable.new_design_rect_oval_progress, ongoingView.statusLayout);
        }
        else {
            CommonUtils.setLatoTextColor(activity, R.color.status_req_color, ongoingView.statusText);
            CommonUtils.setRelativeBackground(activity, R.drawable.new_design_rect_oval_req_info, ongoingView.statusLayout);
        }

        // New listeners are made on each bind, so each carries the position and authorization
        // number of the claim now in this holder; ExpandCollapseListener gets the holder itself
        // instead of a position.
        ongoingView.downloadButton.setOnClickListener(new ClaimDownloadListener(this, position, authNumber));
        ongoingView.shareHospitalLayout.setOnClickListener(new DischargeConfirmListener(this, position));
        ongoingView.documentLayout.setOnClickListener(new DocumentDownloadListener(this, position, authNumber));
        ongoingView.moreListLayout.setOnClickListener(new ExpandCollapseListener(this, ongoingView));
        ongoingView.viewPolicyButton.setOnClickListener(new HomeNavigationListener(this));
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // One layout serves every row; viewType is not consulted.
        View itemView = CommonUtils.inflateView(viewGroup, R.layout.ongoing_adapter_lay, viewGroup, false);
        return new OngoingViewHolder(itemView);
    }


    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter; view lookups
     * happen once per created holder and are reused across binds.
     */
    public class OngoingViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout shareHospitalLayout;
        public RobotoMedium hospitalName;
        public LinearLayout moreListLayout;
        public RobotoMedium admissionDate;
        public RobotoMedium dischargeDate;
        public LinearLayout topLayout;
        public RelativeLayout downloadButton;
        public LatoRegularText requestedAmountLabel;
        public LatoRegularText approvedAmountLabel;
        public RobotoMedium receivedDate;
        public RobotoMedium preauthNumber;
        public RobotoMedium patientName;
        public RobotoMedium ailmentName;
        public LatoRegularText statusText;
        public RobotoMedium remarks;
        public RobotoMedium authNumber;
        public LinearLayout layTwo;
        public TextView separateLine;
        public LinearLayout documentLayout,benefitTypeLayout;
        public RobotoMedium viewPolicyButton,newAmount,
                benefitTypeText;
        public RelativeLayout statusLayout;

        public OngoingViewHolder(View itemView) {
            super(itemView);
            FloatingActionButton downloadIcon = (FloatingActionButton) itemView.findViewById(R.id.fab_icon);
            layTwo = (LinearLayout)  itemView.findViewById(R.id.lay_two);
            topLayout = (LinearLayout)  itemView.findViewById(R.id.top_lay);
            shareHospitalLayout = (RelativeLayout) itemView.findViewById(R.id.share_dis_Hos_lay);
            separateLine = (TextView) itemView.findViewById(R.id.separate_line);
            downloadButton = (RelativeLayout)  itemView.findViewById(R.id.download_btn);
            // The explicit casts throw ClassCastException if the layout's view types differ; the
            // lookups without a cast rely on findViewById's generic return type.
            requestedAmountLabel = (LatoRegularText) itemView.findViewById(R.id.lb_req_amt);
            approvedAmountLabel = (LatoRegularText) itemView.findViewById(R.id.lb_apr_amt);
            receivedDate = (RobotoMedium) itemView.findViewById(R.id.rm_received_date);
            hospitalName = (RobotoMedium) itemView.findViewById(R.id.rm_hospital_name);
            admissionDate = (RobotoMedium) itemView.findViewById(R.id.rm_eda);
            dischargeDate = (RobotoMedium) itemView.findViewById(R.id.rm_edd);
            authNumber = (RobotoMedium) itemView.findViewById(R.id.rm_autorz_no);
            remarks = (RobotoMedium) itemView.findViewById(R.id.rm_remarks);
            ailmentName = (RobotoMedium) itemView.findViewById(R.id.rm_ailment_name);
            patientName =  itemView.findViewById(R.id.rm_patient_name);
            preauthNumber = (RobotoMedium) itemView.findViewById(R.id.rm_preauth_no);
            statusText = (LatoRegularText) itemView.findViewById(R.id.ltr_status);
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.status_rel_lay);
            benefitTypeLayout = itemView.findViewById(R.id.benifitTypeLayoutOngoing);
            benefitTypeText = itemView.findViewById(R.id.benefitTypeTextViewOngoing);
            // Benefit row visibility is fixed when the holder is created, while its text is set on
            // each bind, so a later change to opdFlag only affects whether the text is filled.
            if (HomeDashBoardActivityTPA.opdFlag.equals("Y")){
                benefitTypeLayout.setVisibility(View.VISIBLE);
            }else {
                benefitTypeLayout.setVisibility(View.GONE);
            }
            RobotoMedium ipdOpdStatus = (RobotoMedium) itemView.findViewById(R.id.ipd_opd_status);
            documentLayout = (LinearLayout) itemView.findViewById(R.id.document_lin_layout);
            moreListLayout = (LinearLayout) itemView.findViewById(R.id.more_list_lin_layout);
            viewPolicyButton = itemView.findViewById(R.id.view_my_policy);
            newAmount = itemView.findViewById(R.id.new_amount);

        }


    }


}
