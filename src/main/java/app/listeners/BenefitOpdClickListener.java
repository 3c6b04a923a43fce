package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

public class BenefitOpdClickListener implements View.OnClickListener {
    public final BFHLActivity activity;

    public BenefitOpdClickListener(BFHLActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        // The balance of the currently selected enrolment decides. If hasBalance rejects it,
        // the click does nothing and serviceType keeps its old value.
        String opdTotalServiceBalance = this.activity.enrollModels.get(this.activity.selectedMemberIndex).getOpdTotalServiceBalance();
        if (this.activity.hasBalance(opdTotalServiceBalance)) {
            this.activity.serviceType = "opd_service";
            this.activity.showBalanceDialog("opd_service");
        }
    }
}
