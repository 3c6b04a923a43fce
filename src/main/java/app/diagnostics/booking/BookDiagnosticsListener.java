/*
 * Click handler that launches ScreenDiagnosticsActivity from the fragment's host activity. The
 * fragment must be attached when the click arrives, since getActivity is used both to build and to
 * start the intent.
 */
package app.diagnostics.booking;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class BookDiagnosticsListener implements View.OnClickListener {
    public final DiagnosticsBookingFragment fragment;

    public BookDiagnosticsListener(DiagnosticsBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ScreenDiagnosticsActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
