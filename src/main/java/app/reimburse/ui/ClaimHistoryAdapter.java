/*
 * Binds a list of claim-history records to RecyclerView rows, one row per element of claims, and
 * can queue a row's document as a PDF download through the system DownloadManager.
 * onCreateViewHolder inflates the row layout into a HistoryViewHolder. onBindViewHolder resets
 * every section to visible, hides sections by claim sub-type, fills the text fields from the
 * record, and attaches click and rating listeners that capture this adapter and the row position.
 * Ratings come from the separate rateResults list and are matched by claim number, so a row that
 * is already rated shows a fixed, read-only bar.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RHistoryRateResult;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RHistoryResult;

import app.claims.upload.EcardHelper;

import java.util.ArrayList;

public class ClaimHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * activity supplies the colours, drawables and download service used below. The constructor's
     * context, fragmentManager and orientation arguments are not stored.
     */
    public Activity activity;
    /**
     * Both lists are held by reference, so getItemCount and binding follow the caller's lists.
     * rateResults is scanned in full for every bound row.
     */
    public ArrayList<RHistoryResult> claims;
    public ArrayList<RHistoryRateResult> rateResults;
    /**
     * onBindViewHolder declares its own local claimNo, so this field is not read there.
     */
    public String claimNo, searchKey;
    public String filterText;
    /**
     * Starts false; nothing in this class changes it.
     */
    public boolean expanded = false;

    public ClaimHistoryAdapter(Context context, Activity activity, androidx.fragment.app.FragmentManager fragmentManager, int orientation, ArrayList<RHistoryResult> results, ArrayList<RHistoryRateResult> list1, String claimNo, String searchKey) {
        this.activity = activity;
        this.claims = results;
        this.rateResults = list1;
        this.claimNo = claimNo;
        this.searchKey = searchKey;
    }

    /**
     * fileName is everything after the last '/', so "a/b/S123.pdf" gives "S123.pdf". A URL with no
     * '/' gives the whole string, because lastIndexOf returns -1 and substring(0) follows. fileNo
     * names the saved file only below Android Q.
     */
    public void downloadDocument(String url, String fileNo) {
        System.out.println("urrrr fff R " + url);
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        String mimeString = "";


        DownloadManager mManager = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        String downloadUrl = url.trim();
        // Download_Uri is built from the trimmed URL and is used only by the pre-Q branch. The Q
        // branch parses the untrimmed url.
        Uri Download_Uri = Uri.parse(downloadUrl);


        // On Android 10 (Q) and later the file keeps its name from the URL. Earlier versions save
        // it as fileNo + ".pdf".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle("Acme Care");
            request.setDescription("Acme Care");
            mimeString = "application/pdf";
            request.setMimeType(mimeString);
            // This branch allows roaming and metered networks. The pre-Q request turns roaming off
            // and limits the download to Wi-Fi and mobile.
            request.setAllowedOverRoaming(true);
            request.allowScanningByMediaScanner();
            // The request keeps "application/pdf". mimeString is replaced here by the type guessed
            // from the URL extension, and only that guess goes into the MediaStore values. It can
            // be null when the extension is not known.
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            mimeString = mimeTypeMap.getMimeTypeFromExtension(extension);
            request.setAllowedOverMetered(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // A failure to set the destination or to enqueue is logged and swallowed.
            try {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                mManager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ContentValues values = new ContentValues();
            values.put("title", fileName);
            values.put("_display_name", fileName);
            values.put(MediaStore.Downloads.MIME_TYPE, mimeString);
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);


        } else {
            // Unlike the Q branch, an exception from setDestinationInExternalPublicDir or enqueue
            // is not caught here and reaches the caller.
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setTitle("Acme Care");
            request.setMimeType("application/pdf");
            // This second setTitle replaces the first one, so the notification shows fileName.
            request.setTitle(fileName);
            request.setDescription(fileName);
            // With fileNo "S123" the file is saved as Downloads/S123.pdf. Through string
            // concatenation, a null fileNo gives "null.pdf".
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileNo + ".pdf");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            mManager.enqueue(request);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a HistoryViewHolder for every view
        // type.
        HistoryViewHolder ViewHolder = (HistoryViewHolder) holder;


        // Rows are recycled, so every section is made visible again before the sub-type branch
        // hides what does not apply. Without this reset, a row reused from an OPD claim would keep
        // its hidden sections.
        ViewHolder.remarksLayout.setVisibility(View.VISIBLE);
        ViewHolder.empSubLayout.setVisibility(View.VISIBLE);
        ViewHolder.claimTypeLayout.setVisibility(View.VISIBLE);
        ViewHolder.claimSetNumLayout.setVisibility(View.VISIBLE);
        ViewHolder.authLayout.setVisibility(View.VISIBLE);
        ViewHolder.hospitalNameLayout.setVisibility(View.VISIBLE);
        ViewHolder.benefitTypeLayout.setVisibility(View.VISIBLE);
        ViewHolder.idLayout.setVisibility(View.VISIBLE);
        ViewHolder.docSubmitLayout.setVisibility(View.VISIBLE);
        ViewHolder.ipdOpdStatusText.setVisibility(View.VISIBLE);

        // Matching ignores case. OPD hides the hospital, benefit type, settlement number,
        // authorisation, id and claim type sections. IPD hides only id and claim type. Both keep
        // the space of docSubmitLayout as INVISIBLE. Any other sub-type hides the OPD/IPD label. A
        // null sub-type throws here and is logged, and every section stays visible.
        try {
            if (claims.get(position).getClaimSubType().equalsIgnoreCase("OPD")) {
                ViewHolder.hospitalNameLayout.setVisibility(View.GONE);
                ViewHolder.benefitTypeLayout.setVisibility(View.GONE);
                ViewHolder.claimSetNumLayout.setVisibility(View.GONE);
                ViewHolder.authLayout.setVisibility(View.GONE);
                ViewHolder.remarksLayout.setVisibility(View.VISIBLE);
                ViewHolder.idLayout.setVisibility(View.GONE);
                ViewHolder.claimTypeLayout.setVisibility(View.GONE);
                ViewHolder.docSubmitLayout.setVisibility(View.INVISIBLE);
                ViewHolder.ipdOpdStatusText.setText("OPD");
            } else if (claims.get(position).getClaimSubType().equalsIgnoreCase("IPD")) {
                ViewHolder.idLayout.setVisibility(View.GONE);
                ViewHolder.claimTypeLayout.setVisibility(View.GONE);
                ViewHolder.docSubmitLayout.setVisibility(View.INVISIBLE);
                ViewHolder.ipdOpdStatusText.setText("IPD");
            } else {
                ViewHolder.ipdOpdStatusText.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            System.out.println("exceptionc class history " + e.getMessage());
            e.printStackTrace();
        }

        // Each value starts as "" so that an exception part way through the try below leaves the
        // remaining fields blank. Values that were read can still be null.
        String received_date = "";
        String date_of_adm = "";
        String prob_dod = "";
        String claimNo = "";
        String amt = "";
        String appr_amt = "";
        String date_of_seet = "";
        String doc_sub = "";
        String hos_name = "";
        String ail_name = "";
        String patientName = "";
        String claim_type = "";
        String remarks = "";
        String autho_no = "";
        String settelmentNo = "";
        String claim_set_no = "";

            try {
                // A non-empty claimant name wins. Otherwise the patient name is shown, even when
                // it is null.
                String userName = claims.get(position).getClaimantName();
                if(userName != null && !userName.equalsIgnoreCase("")){
                    ViewHolder.patientNameText.setText(userName);
                }else {
                    patientName = claims.get(position).getPatientName();
                    ViewHolder.patientNameText.setText(patientName);
                }

                // A record without a claim number shows its group name in the number slot and its
                // received date in the discharge-date slot.
                if(claims.get(position).getClaimNo()!=null && !claims.get(position).getClaimNo().equalsIgnoreCase("")) {
                    claimNo = claims.get(position).getClaimNo();
                    prob_dod = claims.get(position).getProbable_date_of_discharge();
                } else {
                    claimNo = claims.get(position).getGroupName();
                    prob_dod = claims.get(position).getReceivedDate();
                }

                amt = claims.get(position).getRequestedAmt();
                appr_amt = claims.get(position).getTotalApprovedAmount();
                date_of_seet = claims.get(position).getSettled_date();
                // shown only once the settled date has been read
                doc_sub = "-";
                // A null settlement number is read as "".
                settelmentNo = claims.get(position).getSettlementNo() != null ? claims.get(position).getSettlementNo().trim() : "";
                claims.get(position).getClaimStatus();
                received_date = claims.get(position).getReceivedDate();
                hos_name = claims.get(position).getHosName();
                date_of_adm = claims.get(position).getDateOfAdmissionTohospital();
                ail_name = claims.get(position).getAilmentDesc();
                claim_type = claims.get(position).getClaimTypeDesc();
                remarks = claims.get(position).getStrRemarks();

                // The null checks below test these formatted values, not the raw ones.
                date_of_adm = EcardHelper.formatDateString(date_of_adm);
                prob_dod = EcardHelper.formatDateString(prob_dod);
                received_date = EcardHelper.formatDateString(received_date);
                date_of_seet = EcardHelper.formatDateString(date_of_seet);
                // claim_set_no is the raw settlement number. settelmentNo above is trimmed and is
                // never null.
                claim_set_no = claims.get(position).getSettlementNo();
                autho_no = claims.get(position).getAuthNumber();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // An amount is shown as received, with a rupee prefix: "1500" becomes "₹ 1500". A null
            // or empty amount shows "-" in both requested-amount fields.
            if (amt != null && !amt.equalsIgnoreCase("")) {
                ViewHolder.reqAmountText.setText("₹ " + (amt));
                ViewHolder.newAmountText.setText("₹ " + (amt));
            } else {
                ViewHolder.reqAmountText.setText("-");
                ViewHolder.newAmountText.setText("-");
            }if (appr_amt != null && !appr_amt.equalsIgnoreCase("")) {
                ViewHolder.approvedAmountText.setText("₹ " + (appr_amt));
            } else {
                ViewHolder.approvedAmountText.setText("-");
            }
            // These fields have no fallback, so a null value makes TextView show empty text.
            ViewHolder.settledDateText.setText(date_of_seet);
            ViewHolder.docSubmittedText.setText(doc_sub);
            ViewHolder.receivedDateText.setText(received_date);
            ViewHolder.empSubDateText.setText(received_date);
            ViewHolder.hospitalNameText.setText(hos_name);
            if (date_of_adm != null) {
                ViewHolder.admissionDateText.setText(date_of_adm);
            } else {
                ViewHolder.admissionDateText.setText("-");
            }if (prob_dod != null) {
                ViewHolder.dischargeDateText.setText(prob_dod);
            } else {
                ViewHolder.dischargeDateText.setText("-");
            }
            ViewHolder.preauthNoText.setText(claimNo);
            // The status is read outside any try. A null status throws from equalsIgnoreCase
            // below.
            ViewHolder.statusText.setText(claims.get(position).getStatusPl());
            ViewHolder.claimTypeText.setText(claim_type);

            // The ailment, the settlement number and the authorisation number all depend on the
            // authorisation number. Without it, each one shows "N/A", even when the ailment is
            // known.
            if(autho_no!=null && !autho_no.equalsIgnoreCase("")) {
                ViewHolder.ailmentNameText.setText(ail_name);
            } else {
                ViewHolder.ailmentNameText.setText("N/A");
            }

            // Only "Approved", in any case, gets the approved colour and background. Every other
            // status gets the rejected styling.
            if(claims.get(position).getStatusPl().equalsIgnoreCase("Approved")) {
                ViewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.status_apr_color));
                ViewHolder.statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.new_design_rect_oval_progress));
            } else {
                ViewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.status_rej_color));
                ViewHolder.statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.new_design_rect_oval_rejected));
            }

            if (remarks != null) {
                ViewHolder.remarksText.setText(remarks);
            } else {
                ViewHolder.remarksText.setText("-");
            }

            if(autho_no!=null && !autho_no.equalsIgnoreCase("")) {
                ViewHolder.claimSetNoText.setText(claim_set_no);
            } else {
                ViewHolder.claimSetNoText.setText("N/A");
            }

            if(autho_no!=null && !autho_no.equalsIgnoreCase("")) {
                ViewHolder.authNoText.setText(autho_no);
            } else {
                ViewHolder.authNoText.setText("N/A");
            }

        // The listeners receive the trimmed settlement number. A null settlement number, or a read
        // that failed before it, reaches them as "".
        String fileNo = settelmentNo;
        // New listeners are built on each bind. Each one captures this adapter and the bound
        // position and replaces the listener left on the recycled view.
        ViewHolder.documentLayout.setOnClickListener(new DocumentOpenListener(this, position, fileNo));

        ViewHolder.moreListLayout.setOnClickListener(new ExpandToggleListener(this, ViewHolder));

        ViewHolder.downloadButton.setOnClickListener(new ClaimDownloadListener(this, position, fileNo));


        ViewHolder.viewMyPolicyText.setOnClickListener(new HomeNavigationListener(this));

        // The change listener is detached before the rating is reset. This keeps setRating from
        // firing the previous row's listener. It is attached again only at the end of the method.
        ViewHolder.ratingBar.setOnRatingBarChangeListener(null);
        ViewHolder.ratingBar.setRating(0f);
        ViewHolder.ratingBar.setClickable(true);
        ViewHolder.ratingBar.setFocusable(true);
        ViewHolder.ratingBar.setIsIndicator(false);
        try {
            // The match uses the row's local claimNo, which is the group name when the claim
            // number is empty. A match fixes the bar as a read-only indicator. If several entries
            // match, the last one's rating stays. getGiven_rating is an int, so only whole stars
            // appear. A null list or transaction value throws and is logged, and the bar stays
            // editable.
            for (RHistoryRateResult rateResult : rateResults) {
                if (rateResult.getTransaction_details().equalsIgnoreCase(claimNo)) {
                    int rating = rateResult.getGiven_rating();
                    float f_rating = rating;
                    ViewHolder.ratingBar.setRating(f_rating);
                    ViewHolder.ratingBar.setClickable(false);
                    ViewHolder.ratingBar.setFocusable(false);
                    ViewHolder.ratingBar.setIsIndicator(true);
                }
            }
        } catch (Exception e) {
            System.out.println("rrrattttt excp " + e.getMessage());
            e.printStackTrace();
        }

        ViewHolder.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, position));

    }


    /**
     * Looks up every row view once by id, so binding does not search the layout again. mFab and
     * ailmentLayout are found but not kept.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public LatoRegularText reqAmountText, approvedAmountText;
        public LatoRegularText settledDateText, docSubmittedText;
        public LinearLayout layTwo, remarksLayout, empSubLayout, claimTypeLayout, claimSetNumLayout, authLayout;
        public RobotoMedium receivedDateText;
        public LatoRegularText statusText;
        public TextView separatorText;
        public RobotoMedium hospitalNameText, admissionDateText, dischargeDateText, ailmentNameText, patientNameText, preauthNoText, claimTypeText, remarksText, authNoText, claimSetNoText, empSubDateText, ipdOpdStatusText, viewMyPolicyText;
        public RelativeLayout downloadButton, docSubmitLayout, statusLayout;
        public LinearLayout hospitalNameLayout, benefitTypeLayout, idLayout, documentLayout, moreListLayout;
        public RobotoMedium newAmountText;

        public RatingBar ratingBar;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            FloatingActionButton mFab = itemView.findViewById(R.id.fab_icon);
            layTwo = itemView.findViewById(R.id.lay_two);
            remarksLayout = itemView.findViewById(R.id.remarks_lay);
            empSubLayout = itemView.findViewById(R.id.emp_sub_lay);
            claimTypeLayout = itemView.findViewById(R.id.claim_type_lay);
            claimSetNumLayout = itemView.findViewById(R.id.claim_set_num_lay);
            authLayout = itemView.findViewById(R.id.auth_lay);
            reqAmountText = itemView.findViewById(R.id.lb_req_amt);
            approvedAmountText = itemView.findViewById(R.id.lb_apr_amt);
            settledDateText = itemView.findViewById(R.id.lb_set_date);
            docSubmittedText = itemView.findViewById(R.id.lb_doc_sub);
            receivedDateText = itemView.findViewById(R.id.rm_received_date);
            hospitalNameText = itemView.findViewById(R.id.rm_hospital_name);
            admissionDateText = itemView.findViewById(R.id.rm_eda);
            dischargeDateText = itemView.findViewById(R.id.rm_edd);
            ailmentNameText = itemView.findViewById(R.id.rm_ailment_name);
            patientNameText = itemView.findViewById(R.id.rm_patient_name);
            statusText = itemView.findViewById(R.id.rm_shortfall_val);
            preauthNoText = itemView.findViewById(R.id.rm_preauth_no);
            authNoText = itemView.findViewById(R.id.rm_auth_no);
            claimSetNoText = itemView.findViewById(R.id.rm_claim_set_no);
            separatorText = itemView.findViewById(R.id.sep_tv);
            claimTypeText = itemView.findViewById(R.id.rm_claimTyepe_val);
            remarksText = itemView.findViewById(R.id.rm_remarks);
            empSubDateText = itemView.findViewById(R.id.rm_emp_sub_date);
            downloadButton = itemView.findViewById(R.id.download_btn);
            hospitalNameLayout = itemView.findViewById(R.id.hos_name_lay);
            benefitTypeLayout = itemView.findViewById(R.id.benifitTypeLayout);
            LinearLayout ailmentLayout = itemView.findViewById(R.id.ailment_namee_lay);
            idLayout = itemView.findViewById(R.id.vidal_id_lay);
            docSubmitLayout = itemView.findViewById(R.id.docSubmitLayout);
            ipdOpdStatusText = itemView.findViewById(R.id.ipd_opd_status);
            documentLayout = itemView.findViewById(R.id.document_lin_layout);
            moreListLayout = itemView.findViewById(R.id.more_list_lin_layout);
            viewMyPolicyText = itemView.findViewById(R.id.view_my_policy);
            statusLayout = itemView.findViewById(R.id.status_rel_lay);
            newAmountText = itemView.findViewById(R.id.new_amount);
            ratingBar = itemView.findViewById(R.id.rating);


        }
    }

    @Override
    public int getItemCount() {
        // Throws if claims is null.
        return claims.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params without adding it. RecyclerView attaches the view itself.
        View exampleHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_adapter_lay, parent, false);
        return new HistoryViewHolder(exampleHolder);
    }

}
