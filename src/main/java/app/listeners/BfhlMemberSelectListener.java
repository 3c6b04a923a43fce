/*
 * Handles a tap on a member card in the BFHL screen. It stores the tapped position as the
 * activity's selected member and refreshes the card list, then copies that member's identity
 * fields and four service balances into the activity's views. Each of the four services (doctor
 * consult, diagnostic, health checkup, pharmacy) is handled the same way: it gets a rupee-prefixed
 * amount, a tile that is enabled or greyed out depending on its remaining balance, and labels for
 * its balance and limit buttons. The activity, the adapter's items and all the view fields are
 * shared state that is read and written directly. The listener itself holds only the adapter and
 * the fixed position it was built with.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;
import app.text.CommonUtils;

public class BfhlMemberSelectListener implements View.OnClickListener {
    public final BFHLActivity.MemberCardAdapter adapter;
    public final int position;
    public BfhlMemberSelectListener(BFHLActivity.MemberCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // This must be set before the reads below, because every lookup indexes adapter.items
        // through selectedMemberIndex rather than through position.
        adapter.bfhlActivity.selectedMemberIndex = position;
        adapter.notifyDataSetChanged(); // Redraw the list with the new selection


            adapter.bfhlActivity.idCardText.setText(adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getEnrollId());
            adapter.bfhlActivity.policyPeriodText.setText(adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getPolicyFromDate() + " to " + adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getPolicyToDate());
            adapter.bfhlActivity.employeeIdText.setText(adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getEmployeeNO());
            adapter.bfhlActivity.relationshipText.setText(adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getRelationship());
            adapter.bfhlActivity.ageText.setText(adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getAge());
            adapter.bfhlActivity.genderText.setText(adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getGender());

            // The four balance strings are read once and reused for the amount text, the total,
            // the enable check and the button labels.
            String doctorLimit = adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getOpdServiceBalance();
            String diagnosticLimit = adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getDiagnosticServiceBalance();
            String healthCheckupLimit = adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getHealthCheckupServiceBalance();
            String pharmacyLimit = adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getPharmacyServiceBalance();

            CommonUtils.setTextConcat("₹", doctorLimit, adapter.bfhlActivity.doctorConsultAmountText);
            CommonUtils.setTextConcat("₹", diagnosticLimit, adapter.bfhlActivity.diagnosticAmountText);
            CommonUtils.setTextConcat("₹", healthCheckupLimit, adapter.bfhlActivity.healthCheckAmountText);
            CommonUtils.setTextConcat("₹", pharmacyLimit, adapter.bfhlActivity.pharmacyAmountText);

            // The total is a double, so string concatenation shows its decimal form: a sum of 1500
            // is displayed as "Total Benefits ₹1500.0".
            double sum = adapter.bfhlActivity.sumBalances(doctorLimit, diagnosticLimit, healthCheckupLimit, pharmacyLimit);
            adapter.bfhlActivity.totalBenefitText.setText("Total Benefits ₹" + sum);

            // A service with no remaining balance is greyed out and not clickable
            if(!doctorLimit.equalsIgnoreCase("") && !doctorLimit.equalsIgnoreCase("0")) {
                adapter.bfhlActivity.doctorConsultViewImage.setClickable(true);
                CommonUtils.setBfhlBackground(adapter.bfhlActivity, R.drawable.rounded_rectangle_corner,  adapter.bfhlActivity.doctorConsultLinearLayout);
            }
            else {
                adapter.bfhlActivity.doctorConsultViewImage.setClickable(false);
                CommonUtils.setBfhlBackground(adapter.bfhlActivity, R.drawable.rounded_rectangle_corner_gry_out,  adapter.bfhlActivity.doctorConsultLinearLayout);
            }
            // The balance button shows the raw remaining amount, so an empty balance shows just
            // "₹". The limit button shows the member's total service balance instead.
            adapter.bfhlActivity.doctorConsultBalanceButton.setText("₹" + doctorLimit);
            adapter.bfhlActivity.doctorConsultLimitButton.setText("₹" + adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getOpdTotalServiceBalance());


            // This applies the same enable or grey-out rule as the doctor tile, here to the
            // diagnostic tile.
            if(!diagnosticLimit.equalsIgnoreCase("") && !diagnosticLimit.equalsIgnoreCase("0")) {
                adapter.bfhlActivity.diagnosticViewImage.setClickable(true);
                CommonUtils.setBfhlBackground(adapter.bfhlActivity, R.drawable.rounded_rectangle_corner,  adapter.bfhlActivity.diagnosticLinearLayout);
            }
            else {
                adapter.bfhlActivity.diagnosticViewImage.setClickable(false);
                CommonUtils.setBfhlBackground(adapter.bfhlActivity, R.drawable.rounded_rectangle_corner_gry_out,  adapter.bfhlActivity.diagnosticLinearLayout);
            }
            adapter.bfhlActivity.diagnosticBalanceButton.setText("₹" + diagnosticLimit);
            adapter.bfhlActivity.diagnosticLimitButton.setText("₹" + adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getDiagnosticTotalServiceBalance());

            // This applies the same rule to the health checkup tile.
            if(!healthCheckupLimit.equalsIgnoreCase("") && !healthCheckupLimit.equalsIgnoreCase("0")) {
                adapter.bfhlActivity.healthCheckViewImage.setClickable(true);
                CommonUtils.setBfhlBackground(adapter.bfhlActivity, R.drawable.rounded_rectangle_corner,  adapter.bfhlActivity.healthCheckLinearLayout);
            }
            else {
                adapter.bfhlActivity.healthCheckViewImage.setClickable(false);
                CommonUtils.setBfhlBackground(adapter.bfhlActivity, R.drawable.rounded_rectangle_corner_gry_out,  adapter.bfhlActivity.healthCheckLinearLayout);
            }
            adapter.bfhlActivity.healthCheckBalanceButton.setText("₹" + healthCheckupLimit);
            adapter.bfhlActivity.healthCheckLimitButton.setText("₹" + adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getHealthCheckupTotalServiceBalance());

            // This applies the same rule to the pharmacy tile.
            if(!pharmacyLimit.equalsIgnoreCase("") && !pharmacyLimit.equalsIgnoreCase("0")) {
                adapter.bfhlActivity.pharmacyViewImage.setClickable(true);
                CommonUtils.setBfhlBackground(adapter.bfhlActivity, R.drawable.rounded_rectangle_corner,  adapter.bfhlActivity.pharmacyLinearLayout);
            }
            else {
                adapter.bfhlActivity.pharmacyViewImage.setClickable(false);
                CommonUtils.setBfhlBackground(adapter.bfhlActivity, R.drawable.rounded_rectangle_corner_gry_out,  adapter.bfhlActivity.pharmacyLinearLayout);
            }
            adapter.bfhlActivity.pharmacyBalanceButton.setText("₹" + pharmacyLimit);
            adapter.bfhlActivity.pharmacyLimitButton.setText("₹" + adapter.items.get(adapter.bfhlActivity.selectedMemberIndex).getPharmacyTotalServiceBalance());

            // This runs last, after every field above has been set for the selected index.
            BFHLActivity.updateServiceBalanceViews(adapter.bfhlActivity, adapter.bfhlActivity.selectedMemberIndex);
    }
}
