/*
 * Switches the hospital screen from search mode to the add-hospital form by changing the header,
 * hiding the search layout and showing the add layout.
 */
package hospital.search;

import android.view.View;

import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;

public class AddHospitalClickListener implements View.OnClickListener {
  public final HospitalSearchNewActivity activity;

  public AddHospitalClickListener(HospitalSearchNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.headerText.setText("Add Hospital Details");
    // INVISIBLE hides the search layout but keeps the space it takes up in the layout.
    activity.searchLayout.setVisibility(View.INVISIBLE);
    activity.addLayout.setVisibility(View.VISIBLE);
  }
}
