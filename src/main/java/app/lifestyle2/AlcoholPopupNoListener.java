/*
 * Closes the popup stored on AlcoholActivity and leaves the activity open. It is attached only by
 * AlcoholPopupOpenListener, after that popup exists.
 */
package app.lifestyle2;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.AlcoholActivity;

public class AlcoholPopupNoListener implements View.OnClickListener {
    public final AlcoholActivity activity;

    public AlcoholPopupNoListener(AlcoholActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity. popupWindow.dismiss();
    }
}
