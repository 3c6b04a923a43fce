/*
 * Ends the EkincareActivity it was built with by calling finish() on it when the view carrying
 * this listener is clicked.
 */
package app.health.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.EkincareActivity;

public class CloseClickListener implements View.OnClickListener {

    public final EkincareActivity activity;

    public CloseClickListener(EkincareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
