package app.tpa.enrollment;

import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

/**
 * EmployeeCalendarListener - calendar listener
 * Hands the dob textfield to the date picker helper
 * when the calendar icon is clicked
 */
class EmployeeCalendarListener implements View.OnClickListener {

    private final EmployeeIdFragment fragment;

    EmployeeCalendarListener(EmployeeIdFragment fragment) { this.fragment = fragment; }

    /**
     * The same dobInput that the validate listener reads is passed in, so the picker and the form
     * share one field.
     */
    @Override
    public void onClick(View v) {
        fragment.getLayoutInflater();
        CoverageDashboardHelper.showDatePickerDialog("identify", fragment.getActivity(), fragment.dobInput, null);
    }
}
