/*
 * Binds uploaded-document entries to rows that show claim type, amount, document type and file
 * label. Which parts are visible depends on the stored SelectedClaimType, the isDomestic flag and
 * whether the entry's document-type label is empty. The remove button's click is handled by
 * UploadDocRemoveClickListener, which receives this adapter and the row's entry.
 */
package app.cashless.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.UploadDocData;

import java.util.ArrayList;

public class UploadDocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list by reference, so changes the caller makes show up after the adapter
     * is notified.
     */
    public ArrayList<UploadDocData> uploadDocs = null;

    /**
     * Not used by the adapter itself; reachable through the adapter that is handed to each
     * remove-click listener.
     */
    public ClaimsAdapter uploadListener = null;
    public String selectedClaimType = "";
    public Activity activity;
    public boolean isDomestic=false;
/**
 * The context argument is not stored.
 */
public UploadDocAdapter(Activity activity, Context context, ArrayList<UploadDocData> uploadDocList, boolean isDomestic,ClaimsAdapter uploadListener) {
    this.uploadDocs = uploadDocList;
    this.activity = activity;
    this.isDomestic=isDomestic;

    this.uploadListener = uploadListener;
}

    @Override
    public int getItemCount() {
        // A null list gives zero rows because the exception is caught and the size stays 0.
        int size = 0;
        try {
            size = this.uploadDocs.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UploadDocAdapter.UploadDocViewHolder viewHolder = (UploadDocAdapter.UploadDocViewHolder) holder;
        final UploadDocData salesOrder =this.uploadDocs.get(position);
        try {
            // Read again on every bind, so a changed preference applies to the next rows bound.
            selectedClaimType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The claim-type row is hidden only for "OPD", ignoring case.
        if(selectedClaimType!=null && !selectedClaimType.equalsIgnoreCase("")&&selectedClaimType.equalsIgnoreCase("OPD")){
            viewHolder.claimTypeLayout.setVisibility(View.GONE);
        }else{
            viewHolder.claimTypeLayout.setVisibility(View.VISIBLE);
        }
        viewHolder.claimTypeText.setText((salesOrder.claimTypeLabel()));
        viewHolder.amountText.setText(salesOrder.amount);
        viewHolder.docTypeText.setText(salesOrder.docTypeLabel());
        viewHolder.docNameText.setText(salesOrder.fileLabel());
        // For OPD and IndividualOPLogin, the amount, member and remove parts keep whatever
        // visibility the recycled row last had.
        if(selectedClaimType.equalsIgnoreCase("OPD")||selectedClaimType.equalsIgnoreCase("IndividualOPLogin"))
        {

        }
        else if (isDomestic||salesOrder.docTypeLabel().equalsIgnoreCase("")) {
            viewHolder.amountLayout.setVisibility(View.GONE);
            viewHolder.memberIdLayout.setVisibility(View.GONE);
            viewHolder.docTypeText.setText(salesOrder.fileLabel());
            viewHolder.docNameText.setText(CommonUtils.newBuilderWithString("Prescription : ").append(salesOrder.fileLabel()).toString());
            viewHolder.removeButtonLayout.setVisibility(View.GONE);

        }else{
            viewHolder.amountLayout.setVisibility(View.VISIBLE);
            viewHolder.memberIdLayout.setVisibility(View.VISIBLE);
            viewHolder.amountText.setText(salesOrder.amount);
            viewHolder.docTypeText.setText(salesOrder.docTypeLabel());
            viewHolder.docNameText.setText(salesOrder.fileLabel());
            viewHolder.removeButtonLayout.setVisibility(View.VISIBLE);
        }
        // Set on every row, including rows whose remove button is hidden.
        viewHolder.removeButtonLayout.setOnClickListener(new UploadDocRemoveClickListener(this,salesOrder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view =  CommonUtils.inflateView(parent, R.layout.upload_doc_item, parent, false);
        return new UploadDocAdapter.UploadDocViewHolder(view);
    }

    public class UploadDocViewHolder extends RecyclerView.ViewHolder {
        public RobotoMedium claimTypeText;
        public RobotoMedium amountText;
        public RobotoMedium docTypeText;
        public LatoRegularText docNameText;
        public RelativeLayout removeButtonLayout;
        public LinearLayout claimTypeLayout;
        public LinearLayout amountLayout;
        public LinearLayout memberIdLayout;


        public UploadDocViewHolder(View rowView) {
            super(rowView);
            claimTypeText = rowView.findViewById(R.id.rm_claim_type);
            amountText = rowView.findViewById(R.id.rm_amount);
            docTypeText = rowView.findViewById(R.id.rm_doc_type);
            docNameText = rowView.findViewById(R.id.rm_doc_name);
            removeButtonLayout=rowView.findViewById(R.id.rl_remove_btn);
            claimTypeLayout=rowView.findViewById(R.id.claim_type_lay);
            TextView tv= rowView.findViewById(R.id.txt_doc_type);
            amountLayout=rowView.findViewById(R.id.amount_lay);
            memberIdLayout=rowView.findViewById(R.id.vidal_id_lay);
        }
    }
}
