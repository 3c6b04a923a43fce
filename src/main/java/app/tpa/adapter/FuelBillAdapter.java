/*
 * Lists bills held in a mutable list, showing supplier, bill number, date, document name and
 * requested amount on buttons, with a delete button on each row. Deleting is done by
 * RemoveItemClickListener, which removes from this same bills list and notifies this adapter. The
 * list object must therefore stay the one the adapter was given.
 */
package app.tpa.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.FuelRBill_List;

import java.util.ArrayList;

public class FuelBillAdapter extends RecyclerView.Adapter<FuelBillAdapter.FuelBillViewHolder> {

    public ArrayList<FuelRBill_List> bills;

    public FuelBillAdapter(ArrayList<FuelRBill_List> bills) {
        this.bills = bills;
    }

    @Override
    public int getItemCount() {
        // There is no null check, so bills must be non-null before the list is laid out.
        return bills.size();
    }

    @Override
    public void onBindViewHolder(FuelBillViewHolder holder, int position) {
        FuelRBill_List bill = bills.get(position);
        holder.supplierNameText.setText(bill.getSupplier_name());
        holder.billNoText.setText(bill.getBill_no());
        holder.billDateText.setText(bill.getBill_date());
        holder.docNameText.setText(bill.getDoc_name());
        holder.requestedAmountText.setText(bill.getRequested_amt());

        // The listener stores the position at bind time. After a removal, RemoveItemClickListener
        // rebinds the rows that follow, so their listeners pick up the shifted positions.
        holder.deleteButton.setOnClickListener(new RemoveItemClickListener(this, position));

    }

    @NonNull
    @Override
    public FuelBillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = CommonUtils.inflateView(parent, R.layout.item_bill_eb, parent, false);
        return new FuelBillViewHolder(view);
    }

    /**
     * Static because rows need no reference back to the adapter; deletion reaches the adapter
     * through the listener instead.
     */
    public static class FuelBillViewHolder extends RecyclerView.ViewHolder {
        public Button supplierNameText;
        public Button billNoText;
        public Button billDateText;
        public Button docNameText;
        public Button requestedAmountText;
        public ImageButton deleteButton;

        public FuelBillViewHolder(View itemView) {
            super(itemView);
            // Bind views for each item
            supplierNameText = itemView.findViewById(R.id.supplier_name_txt);
            billNoText = itemView.findViewById(R.id.bill_no_txt);
            billDateText = itemView.findViewById(R.id.bill_date_txt);
            docNameText = itemView.findViewById(R.id.doc_name_txt);
            requestedAmountText = itemView.findViewById(R.id.bill_amount_txt);
            deleteButton = itemView.findViewById(R.id.deleteButton);
        }
    }
}
