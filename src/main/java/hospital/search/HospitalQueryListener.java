/*
 * Filters the hospital list each time the user changes or submits the search text, by wrapping
 * activity.adapter in a new SearchHospitalFilter and running it with the query.
 */
package hospital.search;

import android.widget.SearchView;

import app.tpa.adapter.SearchHospitalFilter;
import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;

public class HospitalQueryListener implements SearchView.OnQueryTextListener {
  public final HospitalSearchNewActivity activity;

  public HospitalQueryListener(HospitalSearchNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    new SearchHospitalFilter(activity.adapter).filter(query);
    // Returning false lets the SearchView also carry out its default handling of the event.
    return false;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    new SearchHospitalFilter(activity.adapter).filter(newText);
    return false;
  }
}
