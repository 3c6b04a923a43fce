/*
 * Click listener that hands each click straight to the SearchCityPinActivity it was built with,
 * passing the clicked view on to showAlertDialogButtonClicked; it keeps no state of its own.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.SearchCityPinActivity;

public class AlertDialogClickListener implements View.OnClickListener {
    public final SearchCityPinActivity activity;

    public AlertDialogClickListener(SearchCityPinActivity searchCityPinActivity) {
        this.activity = searchCityPinActivity;
    }

    @Override
    public void onClick(View v) {
        activity
                .showAlertDialogButtonClicked(v);
    }
}
