/*
 * Opens the RelationMatrix screen from SearchCityPinActivity. The Intent is built on the screen's
 * activity field as its context and started with no extras and no result expected.
 */
package app.healthcheck.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.RelationMatrix;
import com.peltezo.vidalhealth.HealthChecks.Activities.SearchCityPinActivity;

public class OpenRelationMatrixSearchListener implements View.OnClickListener {
    public final SearchCityPinActivity activity;

    public OpenRelationMatrixSearchListener(SearchCityPinActivity searchCityPinActivity) {
        this.activity = searchCityPinActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity
                .activity, RelationMatrix.class);
        activity
                .startActivity(intent);
    }
}
