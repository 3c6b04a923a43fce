/*
 * Opens the discharge confirmation screen for the claim at a fixed list position, passing its
 * preauth sequence ID, preauth number and total approved amount as extras.
 */
package app.cashless.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.ITCHospitalDischargeConfirmationActivity;

public class DischargeConfirmListener implements View.OnClickListener {
    public final OngoingClaimsAdapter owner;
    public final int position;

    public DischargeConfirmListener(OngoingClaimsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent dischargeIntent = new Intent(owner.activity, ITCHospitalDischargeConfirmationActivity.class);
        // The position is captured when the listener is built, so the claims list must still hold
        // that index when clicked.
        dischargeIntent.putExtra("preauth", owner.claims.get(position).getPreauthSeqID());
        dischargeIntent.putExtra("preauth_no", owner.claims.get(position).getPreauthNumber());
        dischargeIntent.putExtra("aprvAmount", owner.claims.get(position).getTotalApprovedAmount());
        owner.activity.startActivity(dischargeIntent);
    }
}
