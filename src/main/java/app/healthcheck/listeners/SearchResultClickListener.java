/*
 * Click handler that runs a health-package search on SearchCityPinActivity. It shows
 * hospitalLayout, labels searchView and resultView with the search term, then calls
 * fetchHealthPackages. The term is selectedPin when that holds non-blank text, and the typed
 * pinTextView text otherwise.
 */
package app.healthcheck.listeners;

import android.view.View;
import android.widget.TextView;

import com.peltezo.vidalhealth.HealthChecks.Activities.SearchCityPinActivity;

import app.text.CommonUtils;

public class SearchResultClickListener implements View.OnClickListener {
    public final SearchCityPinActivity activity;

    public SearchResultClickListener(SearchCityPinActivity searchCityPinActivity) {
        this.activity = searchCityPinActivity;
    }

    @Override
    public void onClick(View view) {
        activity
                .hospitalLayout.setVisibility(View.VISIBLE);
        // A selectedPin of null, "" or only spaces such as "  " counts as blank, so the typed pin
        // is shown instead.
        if ((activity
                .selectedPin == null || activity
                .selectedPin.trim().length() == 0)) {
            activity
                    .searchView.setText(activity
                            .pinTextView.getText().toString());
            activity
                    .resultView.setText(CommonUtils.newBuilderWithString("Showing result for ").append(activity
                            .pinTextView.getText().toString()).toString());
        } else {
            activity
                    .searchView.setText(activity
                            .selectedPin);
            TextView resultView = activity
                    .resultView;
            CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString("Showing result for "), activity
                    .selectedPin, resultView);
        }
        // Both selectedPin and the typed text are passed, whichever one was shown. Because
        // hospitalLayout was made visible first, the next SearchBackClickListener press hides it
        // instead of finishing.
        activity
                .fetchHealthPackages(activity
                        .sampleCollectionType,  activity
                        .selectedPin,  activity
                        .pinTextView.getText().toString(), activity
                        .corporateId, activity
                        .packageSlug);
    }
}
