package app.ui.handlers;

import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.CommonSearchActivity;

/**
 * Listener that performs the back action of the search screen.
 */
public class BackClickListener implements View.OnClickListener {
    private final CommonSearchActivity activity;

    public BackClickListener(CommonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
