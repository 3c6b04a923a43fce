/*
 * Click handler on the top-up screen that opens EnrollTopUpPreviewActivity and passes the
 * activity's selected plans as an extra.
 */
package app.tpa.enroll;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollTopUpActivity;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollTopUpPreviewActivity;

public class TopUpPreviewListener implements View.OnClickListener {
    public final EnrollTopUpActivity activity;

    public TopUpPreviewListener(EnrollTopUpActivity enrollTopUpActivity) {
        this.activity=enrollTopUpActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EnrollTopUpPreviewActivity.class);
        // The list sent is whatever selectedPlans holds at click time. After a plan row is tapped,
        // it is a one-item list set by PlanSelectListener.
        intent.putExtra("PLANLIST", activity.selectedPlans);
        activity.startActivity(intent);
    }
}
