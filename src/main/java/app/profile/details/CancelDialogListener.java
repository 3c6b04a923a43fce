/*
 * Dialog button handler that only dismisses the dialog it belongs to; the logout prompt uses it
 * for its NO button.
 */
package app.profile.details;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(SlidingProfileActivity activity) {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
