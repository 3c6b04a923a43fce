/*
 * On click, empties the clinic search box and the selected filter, then rebuilds the activity's
 * pager with the now empty filter.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;

public class ClinicSearchClearListener implements View.OnClickListener {
    public final ClinicGarvavoActivity clinicActivity;

    public ClinicSearchClearListener(ClinicGarvavoActivity activity) {
        this.clinicActivity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            clinicActivity.searchEditText.setText("");
            clinicActivity.selectedFilter = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pager rebuild sits outside the try, so it still runs if clearing the text throws.
        clinicActivity.setupPager(clinicActivity.viewPager, clinicActivity.filterArray, clinicActivity.selectedFilter);
    }
}
