/*
 * Spinner listener on SearchCityPinActivity. Choosing an entry stores the matching cityList value
 * as selectedPin, clears the typed pin text and enables the submit button.
 */
package app.healthcheck.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.HealthChecks.Activities.SearchCityPinActivity;
import com.peltezo.vidalhealth.R;

public class CitySpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    public final SearchCityPinActivity activity;

    public CitySpinnerSelectedListener(SearchCityPinActivity searchCityPinActivity) {
        this.activity = searchCityPinActivity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is read from the spinner rather than the callback argument and used as an
        // index into cityList, so the spinner entries must line up with that list.
        int index = parent.getSelectedItemPosition();
        activity
                .selectedPin = activity
                .cityList.get(index);
        // Clearing the typed pin means a later search starts from selectedPin;
        // SearchResultClickListener uses the typed text only while selectedPin is blank.
        activity
                .pinTextView.setText("");
        activity
                .submitButton.setEnabled(true);
        activity
                .submitButton.setBackground(activity
                        .getResources().getDrawable(R.drawable.catbg_login));
    }

}
