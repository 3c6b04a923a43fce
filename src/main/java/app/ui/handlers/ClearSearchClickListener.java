/*
 * Clears the search activity's input field on click.
 */
package app.ui.handlers;

import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.CommonSearchActivity;

/**
 * Listener for clearing the search input.
 */
public class ClearSearchClickListener implements View.OnClickListener {
    private final CommonSearchActivity activity;

    public ClearSearchClickListener(CommonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Setting the text fires the field's text watchers, so an attached filter re-runs with an
        // empty query.
        activity.searchEdit.setText("");
    }
}
