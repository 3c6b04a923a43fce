/*
 * Selection handler for the home dashboard's benefit spinner. It sets the host class's static
 * opdFlag from policyTypeKeys at the chosen position and rebuilds the quick links when that flag
 * is "Y". From the second selection on, it also refreshes the claims list. It then rebuilds the
 * request parameters and saves the enrolment id and the benefit key to the "login" preferences.
 * Any exception is caught and logged to standard output.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;


public class HomeBenefitSelectListener implements AdapterView.OnItemSelectedListener {

    public final HomeDashBoardActivityTPA activity;

    public HomeBenefitSelectListener(HomeDashBoardActivityTPA homeDashBoardActivityTPA) {
        this.activity = homeDashBoardActivityTPA;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            // With an empty key list, opdFlag keeps its earlier static value. The later
            // policyTypeKeys.get(i) calls then throw into the catch below, which skips every step
            // after the first such call.
            if (this.activity.policyTypeKeys.size() > 0) {
                HomeDashBoardActivityTPA.opdFlag = this.activity.policyTypeKeys.get(i);
                System.out.println("SsSSsss " + HomeDashBoardActivityTPA.opdFlag);
            }
            if (HomeDashBoardActivityTPA.opdFlag.equals("Y")) {
                this.activity.quickLinks.clear();
                this.activity.setQuickLinksAdapter("quickLinks", this.activity.policyTypeKeys.get(i));
            }
            // selectionCount counts every call, so the first selection does not refresh the claims
            // list; the second one does.
            this.activity.selectionCount++;
            if (this.activity.selectionCount > 1) {
                this.activity.setupClaimsList("");
            }
            this.activity.buildRequestParams();
            EcardHelper.putPrefString(this.activity, "login", "selectedEnrollId", this.activity.enrollSpinner.getSelectedItem().toString());
            EcardHelper.putPrefString(this.activity, "login", "benifitYN", this.activity.policyTypeKeys.get(i));
            for (int i2 = 0; i2 < this.activity.uniqueEnrollIds.size(); i2++) {
                if (this.activity.uniqueEnrollIds.get(i).getMemberTypeId().equalsIgnoreCase("PNF")) {
                    this.activity.nonFloaterLayout.setVisibility(View.GONE);
                } else {
                    this.activity.nonFloaterLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            CommonUtils.logThrowableMessage(e, CommonUtils.newBuilderWithString("SsSSsss exeption "), System.out);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        System.out.println(CommonUtils.newBuilderWithString("SsSSsss beenifit ").append(this.activity.policyTypeKeys).toString());
    }
}
