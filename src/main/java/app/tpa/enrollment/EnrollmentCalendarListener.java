package app.tpa.enrollment;

import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

/**
 * EnrollmentCalendarListener - calendar listener
 * Hands the dob textfield to the date picker helper
 * when the calendar icon is clicked
 */

class EnrollmentCalendarListener implements View.OnClickListener {

    private final EnrollmentIdFragment fragment;

    EnrollmentCalendarListener(EnrollmentIdFragment fragment) {this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        // The same dobInput that the validate listener reads is passed in, so the picker and the
        // form share one field.
        fragment.getLayoutInflater();
        CoverageDashboardHelper.showDatePickerDialog("identify", fragment.getActivity(), fragment.dobInput, null);
    }
}
