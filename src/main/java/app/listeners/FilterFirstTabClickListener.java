/*
 * Selects the location tab of the filter screen: it shows the location layout, hides the shared
 * list layout, makes the location row white and greys the other three rows.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.FilterActivityTPA;

public class FilterFirstTabClickListener implements View.OnClickListener {
    public final FilterActivityTPA activity;

    public FilterFirstTabClickListener(FilterActivityTPA activity) {
        this.activity = activity;
    }
    @Override public void onClick(View v){
        // Unlike the other tab listeners, this one calls no populateFilters, so the location
        // layout keeps whatever it already holds.
        activity.facilitiesLayout.setVisibility(View.GONE);
        activity.locationLayout.setVisibility(View.VISIBLE);
        activity.locationRow.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.facilitiesRow.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
        activity.proceduresRow.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
        activity.specialitiesRow.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
    }
}
