/*
 * Binds a list of cashless claim records to history cards. Each card is filled from the record at
 * its position, and the card's actions are wired up. Strings are read from the record first, then
 * written to the views, with "-" standing in for empty amounts and dates. Each card's rating bar
 * is restored from rateHistory by matching the card's claim number. Only after that does it get a
 * RatingChangeListener, which reads statuses and writes claimNumber on this adapter. downloadPdf
 * queues a PDF download through the system DownloadManager.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.EcardHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.CashlessHistoryResult;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RHistoryRateResult;

import java.util.ArrayList;

public class CashlessHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Read by index in onBindViewHolder and in RatingChangeListener, and getItemCount returns its
     * size, so it must not be null.
     */
    public ArrayList<CashlessHistoryResult> statuses;
    /**
     * Ratings already given. An entry whose transaction details equal a card's claim number,
     * ignoring case, locks that card's rating bar with the stored value.
     */
    public ArrayList<RHistoryRateResult> rateHistory;
    /**
     * Used for resources, for the download service and to start the rating screen.
     */
    public Activity activity;
    public String selectedClaimType = "";
    public String filterType = "";
    /**
     * Written by RatingChangeListener just before it launches the rating screen. onBindViewHolder
     * uses a local variable of the same name instead.
     */
    public String claimNumber;
    public boolean loaded = false;


    public CashlessHistoryAdapter(Context context, Activity mainActivity, androidx.fragment.app.FragmentManager supportFragmentManager, int ipdOpdFlagZero, ArrayList<CashlessHistoryResult> claims, ArrayList<RHistoryRateResult> rateHistory, String historyType) {
        this.activity = mainActivity;
        this.statuses = claims;
        this.rateHistory = rateHistory;
        this.filterType = historyType;
        // The saved claim type is read from login storage once, when the adapter is built.
        this.selectedClaimType = EcardHelper.getLoginValue(mainActivity, "login", "SelectedClaimType");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_adapter_lay, parent, false);
        // Touches are dropped while another window covers this card.
        view.setFilterTouchesWhenObscured(true);
        return new HistoryViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only HistoryViewHolder instances.
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        // Hidden on every bind, and nothing below makes it visible again.
        holder.ipdOpdStatus.setVisibility(View.GONE);
        // Each value starts as an empty string, so fields the try block never reaches stay empty
        // rather than null.
        String patientName = "";
        String claimNumber = "";
        String requestedAmount = "";
        String approvedAmount = "";
        String settlementDate = "";
        String ipdOpdStatus = "";
        String documentSubmitted = "";
        String receivedDate = "";
        String hospitalName = "";
        String admissionDate = "";
        String dischargeDate = "";
        String ailmentName = "";
        String settlementNumber = "";
        String remarks = "";
        String empSubmitDate = "";
        String authNo = "";
        String claimSetNo = "";

        // On a failure the values read so far are kept; placeholders are only set once the fields before them were read
        try {
            patientName = statuses.get(position).getClaimantName();
            claimNumber = statuses.get(position).getPreauthNumber();
            requestedAmount = statuses.get(position).getPatRequestedAmount();
            approvedAmount = statuses.get(position).getTotalApprovedAmount();
            // Fixed text for every card, not read from the record.
            documentSubmitted = "-";
            settlementNumber = statuses.get(position).getSettlementNo();
            receivedDate = statuses.get(position).getPatReceivedDate();
            // Received, discharge and admission dates all pass through
            // EcardHelper.formatDateString before display.
            receivedDate = EcardHelper.formatDateString(receivedDate);
            hospitalName = statuses.get(position).getHospitalName();
            admissionDate = statuses.get(position).getDateOfAdmissionTohospital();
            dischargeDate = statuses.get(position).getProbableDateOfDischarge();
            dischargeDate = EcardHelper.formatDateString(dischargeDate);
            ailmentName = statuses.get(position).getAilmentDescription();
            statuses.get(position).getStatusTypeID();
            ipdOpdStatus = statuses.get(position).getStatusPl();
            settlementDate = statuses.get(position).getSettlementDate();
            remarks = statuses.get(position).getRemarks();
            empSubmitDate = "N/A";
            // Comes from the same getter as settlementNumber, so both show the settlement number.
            authNo = statuses.get(position).getSettlementNo();
            claimSetNo = "N/A";
            // Admission date is formatted only here, after the remaining reads, so if one of those
            // throws the card shows the raw value.
            admissionDate = EcardHelper.formatDateString(admissionDate);
            if (HomeDashBoardActivityTPA.opdFlag.equals("Y")) {
                statuses.get(position).getBenefitName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            holder.patientName.setText(patientName);
            // The card number falls back to the group name when the preauth number is null or
            // empty. RatingChangeListener repeats this rule, and the two must stay in step or a
            // saved rating will not match its card.
            if (statuses.get(position).getPreauthNumber() != null && !statuses.get(position).getPreauthNumber().equalsIgnoreCase("")) {
                claimNumber = statuses.get(position).getPreauthNumber();
            } else {
                claimNumber = statuses.get(position).getGroupName();
            }
            holder.preauthNo.setText(claimNumber);
            // When the amount is null or empty "-" is shown instead.
            if (requestedAmount != null && !requestedAmount.equalsIgnoreCase("")) {
                // For example, a requested amount of "1500" shows as "₹ 1500" in both views.
                holder.requestedAmount.setText("₹ " + requestedAmount);
                holder.newAmount.setText("₹ " + requestedAmount);
            } else {
                holder.requestedAmount.setText("-");
                holder.newAmount.setText("-");
            }
            if (approvedAmount != null && !approvedAmount.equalsIgnoreCase("")) {
                holder.approvedAmount.setText("₹ " + approvedAmount);
            } else {
                holder.approvedAmount.setText("-");
            }

            if (settlementDate != null && !settlementDate.equalsIgnoreCase("")) {
                holder.settlementDate.setText(settlementDate);
            } else {
                holder.settlementDate.setText("-");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The comparison is null-tolerant, so a null status is styled as rejected, like every
        // value other than Approved.
        if ("Approved".equalsIgnoreCase(ipdOpdStatus)) {
            holder.shortfallValue.setTextColor(activity.getResources().getColor(R.color.status_apr_color));
            holder.statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.new_design_rect_oval_progress));
        } else {
            holder.shortfallValue.setTextColor(activity.getResources().getColor(R.color.status_rej_color));
            holder.statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.new_design_rect_oval_rejected));
        }
        holder.documentSubmitted.setText(documentSubmitted);
        holder.receivedDate.setText(receivedDate);
        holder.hospitalName.setText(hospitalName);
        // Only null is replaced by "-"; an empty string is shown as it is.
        if (admissionDate != null) {
            holder.admissionDate.setText(admissionDate);
        } else {
            holder.admissionDate.setText("-");
        }
        if (dischargeDate != null) {
            holder.dischargeDate.setText(dischargeDate);
        } else {
            holder.dischargeDate.setText("-");
        }
        holder.ailmentName.setText(ailmentName);
        holder.shortfallValue.setText(ipdOpdStatus);
        holder.remarks.setText(remarks);
        holder.empSubmitDate.setText(empSubmitDate);
        holder.claimSetNo.setText(claimSetNo);
        holder.authNo.setText(authNo);
        // Listeners are replaced on every bind and capture this position and settlement number, so
        // a recycled card acts on the row it now shows.
        holder.documentLayout.setOnClickListener(new DocumentOpenClickListener(this, position, settlementNumber));

        holder.moreListLayout.setOnClickListener(new ToggleVisibilityClickListener(this, holder));

        holder.downloadButton.setOnClickListener(new DocumentDownloadClickListener(this, position, settlementNumber));

        holder.viewPolicy.setOnClickListener(new HomeClickListener(this));

        try {

            // The old listener must be detached first, because setRating fires the change
            // listener. Without this, the reset and restore below would launch the rating screen
            // for the previous row.
            holder.ratingBar.setOnRatingBarChangeListener(null);
            holder.ratingBar.setRating(0);
            holder.ratingBar.setIsIndicator(false);
            holder.ratingBar.setClickable(true);
            holder.ratingBar.setFocusable(true);
            // Matches against the local claimNumber chosen above. Each match locks the bar as
            // read-only, and if several entries match, the last one's rating stays. An exception,
            // such as one from a null transaction detail, ends the loop and leaves the bar as set
            // so far.
            for (RHistoryRateResult result : rateHistory) {
                if (result.getTransaction_details().equalsIgnoreCase(claimNumber)) {
                    // intValue() keeps only the integer part of the stored rating.
                    float rateCount = result.getGiven_rating().intValue();
                    holder.ratingBar.setRating(rateCount);

                    holder.ratingBar.setClickable(false);

                    holder.ratingBar.setFocusable(false);

                    holder.ratingBar.setIsIndicator(true);

                }
            }

        } catch (Exception e) {

            System.out.println("rrrattttt excp " + e.getMessage());
            e.printStackTrace();

        }

        // Attached last, so the programmatic resets above never start the rating screen; only
        // later changes do.
        holder.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, position));


    }


    @Override
    public int getItemCount() {
        // One card per status record.
        return statuses.size();
    }

    /**
     * Saves the PDF at document into the public Downloads folder. From Android 10 the file is
     * named after the URL's last segment. Earlier versions save it as settlementNo + ".pdf".
     */
    public void downloadPdf(String document, String settlementNo) {
        String url = document;
        System.out.println("urrrr fff Cash " + url);
        // Takes the text after the last '/', so ".../docs/claim_12.pdf" gives "claim_12.pdf". With
        // no '/', lastIndexOf returns -1 and the whole string is used.
        String fileName = document.substring(document.lastIndexOf('/') + 1);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // This trimmed URI is used only on the pre-Android 10 path; the Android 10 path parses url
        // untrimmed.
        Uri uri = Uri.parse(document.trim());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri DownloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(DownloadUri);
            request.setTitle("Vidal Health");
            request.setDescription("Vidal Health");
            request.setMimeType("application/pdf");
            // On this path both roaming and metered networks are allowed.
            request.setAllowedOverRoaming(true);
            request.allowScanningByMediaScanner();
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            String mimeType = mime.getMimeTypeFromExtension(fileExtension);
            request.setAllowedOverMetered(true);
            // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays visible during
            // and after the download.
            request.setNotificationVisibility(1);
            // An enqueue failure is only logged.
            try {
                // Setting the destination is inside the same try, so a failure here also skips
                // enqueue.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                downloadManager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.TITLE, fileName);
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

        } else {
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Limited to mobile and Wi-Fi with no roaming. setTitle is called twice, and the later
            // fileName value is the one kept.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                    .setAllowedOverRoaming(false).setTitle("Vidal Health")
                    .setMimeType("application/pdf").setTitle(fileName)
                    .setDescription(fileName)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, settlementNo + ".pdf");
            request.setNotificationVisibility(1);
            // Not wrapped in a try, so unlike the Android 10 path a failure here reaches the
            // caller.
            downloadManager.enqueue(request);
        }
    }

    /**
     * Looks up each card view once per holder, so binding does not search the view tree again.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public RobotoMedium patientName, preauthNo, receivedDate, hospitalName, admissionDate, dischargeDate, ailmentName, ipdOpdStatus, remarks, empSubmitDate, viewPolicy,authNo,claimSetNo,newAmount;
        public LatoRegularText requestedAmount, approvedAmount, settlementDate, documentSubmitted, shortfallValue;
        public RelativeLayout statusLayout, downloadButton;
        public LinearLayout documentLayout, moreListLayout, layTwo;
        public LinearLayout benefitTypeLayout;
        public RatingBar ratingBar;

        public HistoryViewHolder(View view) {
            super(view);
            FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab_icon);
            layTwo = (LinearLayout) view.findViewById(R.id.lay_two);
            requestedAmount = (LatoRegularText) view.findViewById(R.id.lb_req_amt);
            approvedAmount = (LatoRegularText) view.findViewById(R.id.lb_apr_amt);
            settlementDate = (LatoRegularText) view.findViewById(R.id.lb_set_date);
            documentSubmitted = (LatoRegularText) view.findViewById(R.id.lb_doc_sub);
            receivedDate = (RobotoMedium) view.findViewById(R.id.rm_received_date);
            hospitalName = (RobotoMedium) view.findViewById(R.id.rm_hospital_name);
            admissionDate = (RobotoMedium) view.findViewById(R.id.rm_eda);
            dischargeDate = (RobotoMedium) view.findViewById(R.id.rm_edd);
            ailmentName = (RobotoMedium) view.findViewById(R.id.rm_ailment_name);
            downloadButton = (RelativeLayout) view.findViewById(R.id.download_btn);
            shortfallValue = (LatoRegularText) view.findViewById(R.id.rm_shortfall_val);
            patientName = (RobotoMedium) view.findViewById(R.id.rm_patient_name);
            preauthNo = (RobotoMedium) view.findViewById(R.id.rm_preauth_no);
            RobotoMedium claimTypeValue = (RobotoMedium) view.findViewById(R.id.rm_claimTyepe_val);
            remarks = (RobotoMedium) view.findViewById(R.id.rm_remarks);
            empSubmitDate = (RobotoMedium) view.findViewById(R.id.rm_emp_sub_date);
            authNo = (RobotoMedium) view.findViewById(R.id.rm_auth_no);
            claimSetNo = (RobotoMedium) view.findViewById(R.id.rm_claim_set_no);
            LatoRegularText claimNo = (LatoRegularText) view.findViewById(R.id.tv_claim_no);


            // Read once when the holder is created. onBindViewHolder never changes this layout, so
            // a recycled holder keeps the visibility set here.
            if (HomeDashBoardActivityTPA.opdFlag.equals("Y")) {
                benefitTypeLayout = (LinearLayout) view.findViewById(R.id.benifitTypeLayout);
                benefitTypeLayout.setVisibility(View.VISIBLE);
            } else {
                benefitTypeLayout = (LinearLayout) view.findViewById(R.id.benifitTypeLayout);
                benefitTypeLayout.setVisibility(View.GONE);
            }

            ipdOpdStatus = (RobotoMedium) view.findViewById(R.id.ipd_opd_status);
            documentLayout = (LinearLayout) view.findViewById(R.id.document_lin_layout);
            moreListLayout = (LinearLayout) view.findViewById(R.id.more_list_lin_layout);
            viewPolicy = (RobotoMedium) view.findViewById(R.id.view_my_policy);
            statusLayout = (RelativeLayout) view.findViewById(R.id.status_rel_lay);
            newAmount = (RobotoMedium) view.findViewById(R.id.new_amount);
            ratingBar = view.findViewById(R.id.rating);
        }
    }

}
