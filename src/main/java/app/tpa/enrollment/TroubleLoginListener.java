/*
 * Shows the untitled, cancelable support dialog for EmployeeIdFragment. No listener is attached to
 * its content, so nothing in it dials.
 */
package app.tpa.enrollment;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.peltezo.vidalhealth.R;

// TroubleLoginListener - shows the dialog box
class TroubleLoginListener implements View.OnClickListener {

    private final EmployeeIdFragment fragment;

    TroubleLoginListener(EmployeeIdFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        Dialog d = new Dialog(fragment.getActivity());
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.support_screen_tpa);
        d.setCancelable(true);
        d.show();
    }
}
