/*
 * Click handler that starts the TPA home screen from the adapter's activity. The intent carries no
 * extras or flags, and the current activity is not finished here.
 */
package app.cashless.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

/* Opens the TPA home screen. */
public class HomeNavigationListener implements View.OnClickListener {
    public final OngoingClaimsAdapter adapter;

    public HomeNavigationListener(OngoingClaimsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, HomeScreenActivityTPA.class);
        adapter.activity.startActivity(intent);
    }
}
