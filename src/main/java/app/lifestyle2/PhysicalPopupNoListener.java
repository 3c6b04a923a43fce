/*
 * Closes the popup stored on PhysicalActivity and leaves the activity open. It is attached only by
 * PhysicalPopupOpenListener, after that popup exists.
 */
package app.lifestyle2;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.PhysicalActivity;

public class PhysicalPopupNoListener implements View.OnClickListener {
    public final PhysicalActivity activity;

    public PhysicalPopupNoListener(PhysicalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity. popupWindow.dismiss();
    }

}
