/*
 * Handles a tap that leaves the current mode. If the add-hospital form is visible, the screen
 * returns to search mode with the "Choose a Hospital" header. In search mode the activity
 * finishes.
 */
package hospital.search;

import android.view.View;

import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;

public class ToggleFormClickListener implements View.OnClickListener {
  public final HospitalSearchNewActivity activity;

  public ToggleFormClickListener(HospitalSearchNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.addLayout.getVisibility() == View.VISIBLE) {
      activity.headerText.setText("Choose a Hospital");
      activity.searchLayout.setVisibility(View.VISIBLE);
      activity.addLayout.setVisibility(View.INVISIBLE);
    } else {
      activity.finish();
    }
  }
}
