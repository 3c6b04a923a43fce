/*
 * Switches the filter screen to the facilities tab. It shows the shared list layout, hides the
 * location layout, makes the facilities row white while greying the other three rows, and has
 * FilterActivityTPA fill the list with "facilities" entries.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.FilterActivityTPA;

public class FacilitiesTabClickListener implements View.OnClickListener{
    public final FilterActivityTPA activity;

    public FacilitiesTabClickListener(FilterActivityTPA activity) {
        this.activity = activity;
    }
    @Override public void onClick(View v){
        activity.facilitiesLayout.setVisibility(View.VISIBLE);
        activity.locationLayout.setVisibility(View.GONE);
        activity.facilitiesRow.setBackgroundColor(activity.getResources().getColor(R.color.white));
        activity.locationRow.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
        activity.proceduresRow.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
        activity.specialitiesRow.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
        // The same facilitiesLayout is reused by the procedures and specialities tabs, and this
        // key string decides which content fills it.
        FilterActivityTPA.populateFilters(activity,"facilities");
    }
}
