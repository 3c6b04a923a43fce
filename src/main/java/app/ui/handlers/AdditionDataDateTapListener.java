/*
 * Handles a click by calling AdditionDataActivity.showDatePicker with the activity and its dobText
 * view, so the picker is tied to that date-of-birth text.
 */
package app.ui.handlers;

import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;

public class AdditionDataDateTapListener implements View.OnClickListener {
    public final AdditionDataActivity activity;

    public AdditionDataDateTapListener(AdditionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdditionDataActivity.showDatePicker(activity, activity.dobText);
    }
}
