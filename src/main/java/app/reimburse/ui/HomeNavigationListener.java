/*
 * Starts the home screen activity from the adapter's activity on each tap, with no extras or
 * flags.
 */
package app.reimburse.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

/**
 * Navigates to the TPA home screen.
 */
public class HomeNavigationListener implements View.OnClickListener {
    private final ClaimHistoryAdapter parent;

    public HomeNavigationListener(ClaimHistoryAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity is the launch context for the intent.
        Intent intent = new Intent(parent.activity, HomeScreenActivityTPA.class);
        parent.activity.startActivity(intent);
    }
}
