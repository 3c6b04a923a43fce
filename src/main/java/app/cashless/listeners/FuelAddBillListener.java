/*
 * Add-bill handler for the fuel reimbursement form. When every required field and the
 * uploaded-document text are filled, it builds a FuelRBill_List from those values and the
 * activity's uploadPath. It appends the bill to billList, notifies billAdapter of the new row and
 * clears the inputs. On both the success and the incomplete path it then shows the final submit
 * layout if any bill exists and recomputes the total shown in totalReqAmountEdit; the incomplete
 * path also shows a toast.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.Toast;

import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;
import com.peltezo.vidalhealth.TPA.model.FuelRBill_List;

import java.util.ArrayList;

import app.text.CommonUtils;

public class FuelAddBillListener implements View.OnClickListener {
    public final FuelReimbursementActivity activity;

    public FuelAddBillListener(FuelReimbursementActivity fuelReimbursementActivity) {
        this.activity = fuelReimbursementActivity;
    }

    @Override
    public void onClick(View v) {
        String reqAmt = CommonUtils.trimmedText(this.activity.requestedAmountEdit);
        String supName = CommonUtils.trimmedText(this.activity.supplierNameEdit);
        String billNo = CommonUtils.trimmedText(this.activity.billNoEdit);
        String kmReimb = CommonUtils.trimmedText(this.activity.kilometerEdit);
        String billDate = CommonUtils.trimmedText(this.activity.billDateEdit);
        String docUpload = CommonUtils.trimmedText(this.activity.uploadDocEdit);
        this.activity.totalReqAmountEdit.getText().toString().trim();
        // The five text fields are checked first and the document text second; if either check
        // fails, control falls through to the toast below.
        if (!(reqAmt.isEmpty() || supName.isEmpty() || billNo.isEmpty() || kmReimb.isEmpty() || billDate.isEmpty())) {
            if (!docUpload.isEmpty()) {
                FuelRBill_List bill = new FuelRBill_List(this.activity.uploadPath, reqAmt, supName, billNo, kmReimb, billDate, docUpload);
                this.activity.billList.add(bill);
                // Size minus one is the index of the bill just appended, so only that row is bound
                // rather than the whole list.
                this.activity.billAdapter.notifyItemInserted(this.activity.billList.size() - 1);
                this.activity.requestedAmountEdit.setText("");
                this.activity.supplierNameEdit.setText("");
                this.activity.billNoEdit.setText("");
                this.activity.kilometerEdit.setText("");
                this.activity.billDateEdit.setText("");
                this.activity.uploadDocEdit.setText("");
                if (this.activity.billList.size() > 0) {
                    this.activity.finalSubmitLayout.setVisibility(View.VISIBLE);
                }
                ArrayList addBillList = this.activity.billList;
                // The total is summed as whole numbers: each requested amount must parse as an
                // int, so "120" and "80" give 200, displayed as "200.0". A value such as "12.5"
                // throws NumberFormatException and is skipped with only a log line.
                int totalReqAmount = 0;
                for (int bl = 0; bl < addBillList.size(); bl++) {
                    try {
                        totalReqAmount = (int) (((double) totalReqAmount) + Integer.parseInt(((FuelRBill_List) addBillList.get(bl)).getRequested_amt()));
                    } catch (NumberFormatException e) {
                        System.err.println(CommonUtils.newBuilderWithString("Skipping invalid number: ").append(((FuelRBill_List) addBillList.get(bl)).getRequested_amt()).toString());
                    }
                }
                this.activity.totalReqAmountEdit.setText("" + ((double) totalReqAmount));
                System.out.println(CommonUtils.newBuilderWithString("sssizzeeeee ").append(this.activity.billList.size()).append("ss ").append(this.activity.billList).toString());
                // Returning here keeps the "fill all fields" toast below from showing after a
                // successful add.
                return;
            }
        }
        Toast.makeText(this.activity.hostActivity, "Please fill all the required fields", Toast.LENGTH_SHORT).show();
        if (this.activity.billList.size() > 0) {
            this.activity.finalSubmitLayout.setVisibility(View.VISIBLE);
        }
        // Same recomputation as the success path, so the displayed total stays in step with
        // billList even when nothing was added.
        ArrayList addBillList2 = this.activity.billList;
        int totalReqAmount2 = 0;
        for (int bl2 = 0; bl2 < addBillList2.size(); bl2++) {
            try {
                totalReqAmount2 = (int) (((double) totalReqAmount2) + Integer.parseInt(((FuelRBill_List) addBillList2.get(bl2)).getRequested_amt()));
            } catch (NumberFormatException e2) {
                System.err.println(CommonUtils.newBuilderWithString("Skipping invalid number: ").append(((FuelRBill_List) addBillList2.get(bl2)).getRequested_amt()).toString());
            }
        }
        this.activity.totalReqAmountEdit.setText("" + ((double) totalReqAmount2));
        System.out.println(CommonUtils.newBuilderWithString("sssizzeeeee ").append(this.activity.billList.size()).append("ss ").append(this.activity.billList).toString());
    }

}
