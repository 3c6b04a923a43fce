package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;

/**
 * Builds the policy-type popup and shows it with the member's policy types. policyDialogShowing
 * keeps a second popup from opening; the popup's cancel paths clear it.
 */
public class PolicyTypesDialogClickListener implements View.OnClickListener {
    public final HomeDashBoardActivityTPA activity;

    public PolicyTypesDialogClickListener(HomeDashBoardActivityTPA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.policyDialogShowing) {
            return;
        }
        activity.policyDialogShowing = true;
        activity.policyTypesDialog = new Dialog(activity);
        activity.policyTypesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.policyTypesDialog.setContentView(R.layout.policy_types_popup_tpa);
        activity.policyTypesDialog.setCancelable(true);
        activity.policyTypesList = (ListView) activity.policyTypesDialog.findViewById(R.id.list_policy_types);
        activity.buildQuickLinks("policyTypes", activity.claimType);
    }
}
