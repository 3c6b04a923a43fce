/*
 * Switches the filter screen to the specialities tab. It shows the shared list layout, hides the
 * location layout, makes the specialities row white while greying the other three rows, and has
 * FilterActivityTPA fill the list with "specialities" entries.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.FilterActivityTPA;

public class SpecialitiesTabClickListener implements View.OnClickListener {

    public final FilterActivityTPA activity;

    public SpecialitiesTabClickListener(FilterActivityTPA activity) {
        this.activity = activity;
    }
    @Override public void onClick(View v){
        activity.facilitiesLayout.setVisibility(View.VISIBLE);
        activity.locationLayout.setVisibility(View.GONE);
        activity.specialitiesRow.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.locationRow.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
        activity.facilitiesRow.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
        activity.proceduresRow.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
        // The key string is the only thing that makes this list differ from the facilities and
        // procedures tabs, which share the same layout.
        FilterActivityTPA.populateFilters(activity,"specialities");
    }
}
