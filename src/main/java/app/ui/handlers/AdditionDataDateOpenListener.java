/*
 * Opens a date picker for the date-of-birth field on click by passing the activity and its dobText
 * view to the static AdditionDataActivity.showDatePicker.
 */
package app.ui.handlers;

import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;

public class AdditionDataDateOpenListener implements View.OnClickListener {
    public final AdditionDataActivity activity;

    public AdditionDataDateOpenListener(AdditionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdditionDataActivity.showDatePicker(activity, activity.dobText);
    }
}
