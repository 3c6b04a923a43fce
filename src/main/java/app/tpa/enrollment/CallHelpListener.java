/*
 * Opens the support dialog and makes its call field dial the help line through the owning
 * EnrollmentIdFragment. From API 23 the CALL_PHONE permission is checked first. If it is missing,
 * the fragment asks for it, and its onRequestPermissionsResult dials once the permission is
 * granted.
 */
package app.tpa.enrollment;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.peltezo.vidalhealth.R;

// CallHelpListener - shows the support dialog; tapping its call field dials the help line
class CallHelpListener implements View.OnClickListener {

    private final EnrollmentIdFragment fragment;

    CallHelpListener(EnrollmentIdFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        Dialog d = new Dialog(fragment.getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.support_screen_tpa);
        d.setCancelable(true);
        d.show();
        // The call field is looked up in the dialog's own content, set just above, not in the
        // fragment's view.
        EditText callTxt = d.findViewById(R.id.ed_call);
        callTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(androidx.core.content.ContextCompat.checkSelfPermission(fragment.getActivity(),
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                        // This request returns asynchronously to
                        // EnrollmentIdFragment.onRequestPermissionsResult under the same code 127,
                        // which dials only if the permission is now granted.
                        fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 127);
                    } else {
                        fragment.dialPhone();
                    }
                } else {
                    // Below API 23 permissions are granted at install time, so it dials straight
                    // away.
                    fragment.dialPhone();
                }
            }
        });
    }
}
