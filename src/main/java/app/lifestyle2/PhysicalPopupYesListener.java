package app.lifestyle2;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.PhysicalActivity;

/**
 * Dismisses the popup before finishing PhysicalActivity, so the popup does not outlive the
 * activity's window. The popup comes from PhysicalPopupOpenListener, and nothing is saved here.
 */
public class PhysicalPopupYesListener implements View.OnClickListener {
    public final PhysicalActivity activity;

    public PhysicalPopupYesListener(PhysicalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity. popupWindow.dismiss();
        activity. finish();
    }
}
