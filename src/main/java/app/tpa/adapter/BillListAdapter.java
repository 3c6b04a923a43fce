/*
 * Shows bills in a RecyclerView, one row per entry of the shared bills list, with bill number,
 * date, doctor name and amount written into four buttons. Each row also gets a delete listener
 * tied to the position it was bound at.
 */
package app.tpa.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.Bill_List;

import java.util.ArrayList;

public class BillListAdapter extends RecyclerView.Adapter<BillListAdapter.BillViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null: unlike the
     * privilege adapters, the count has no null guard.
     */
    public ArrayList<Bill_List> bills;

    public BillListAdapter(ArrayList<Bill_List> bills) {
        this.bills = bills;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, int position) {
        Bill_List billList = bills.get(position);
        holder.billNoButton.setText(billList.getBill_no());
        holder.billDateButton.setText(billList.getBill_date());
        holder.docNameButton.setText(billList.getDoc_name());
        holder.billAmountButton.setText(billList.getBill_amount());
        // The listener gets this adapter and the position as it stands at bind time, and a fresh
        // one replaces any listener left on a recycled row.
        holder.deleteButton.setOnClickListener(new RemoveHospitalClickListener(this, position));
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonUtils.inflateView(parent, R.layout.item_bill_breakup, parent, false);
        return new BillViewHolder(itemView);
    }

    public static class BillViewHolder extends RecyclerView.ViewHolder {
        public Button billNoButton;
        public Button billDateButton;
        public Button docNameButton;
        public Button billAmountButton;
        public ImageButton deleteButton;

        /**
         * The five views are looked up once per created row, so binding only sets text and a
         * listener.
         */
        public BillViewHolder(View itemView) {
            super(itemView);
            billNoButton = itemView.findViewById(R.id.bill_no_txt);
            billDateButton = itemView.findViewById(R.id.bill_date_txt);
            docNameButton = itemView.findViewById(R.id.doc_name_txt);
            billAmountButton = itemView.findViewById(R.id.bill_amount_txt);
            deleteButton = itemView.findViewById(R.id.deleteButton);
        }
    }
}
