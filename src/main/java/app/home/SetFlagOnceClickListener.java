/*
 * Click handler that raises the HomeActivity's loadingFlag. Once the flag is true, later clicks
 * leave it as it is, so the result is the same however often it fires.
 */
package app.home;

import android.view.View;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;

public class SetFlagOnceClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public SetFlagOnceClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        if (!this.activity.loadingFlag) {
            this.activity.loadingFlag = true;
        }
    }
}
