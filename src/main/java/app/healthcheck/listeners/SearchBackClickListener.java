/*
 * Back control for SearchCityPinActivity that works in two steps. If hospitalLayout is showing, it
 * is hidden; only when it is already hidden does the activity finish.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.SearchCityPinActivity;

public class SearchBackClickListener implements View.OnClickListener {

    public final SearchCityPinActivity activity;

    public SearchBackClickListener(SearchCityPinActivity searchCityPinActivity) {
        this.activity = searchCityPinActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity
                .hospitalLayout.getVisibility() == View.VISIBLE) {
            activity
                    .hospitalLayout.setVisibility(View.GONE);
        } else {
            activity
                    .finish();
        }

    }
}
