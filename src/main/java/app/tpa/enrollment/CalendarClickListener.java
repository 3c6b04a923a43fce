/*
 * Opens a date picker when the calendar icon is tapped, handing the fragment's activity and its
 * dobEdit field to a shared date-picker helper.
 */
package app.tpa.enrollment;

import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

public class CalendarClickListener implements View.OnClickListener {

    public final PolicyNumberFragment fragment;

    public CalendarClickListener(PolicyNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getLayoutInflater();
        CoverageDashboardHelper.showDatePickerDialog("identify", fragment.getActivity(), fragment.dobEdit, null);
    }
}
