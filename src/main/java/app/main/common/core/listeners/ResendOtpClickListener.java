package app.main.common.core.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;

/**
 * Button of the rooted-device alert on the login options screen: the app does not go on on such a
 * device, so the alert closes and the screen finishes.
 */
public class ResendOtpClickListener implements DialogInterface.OnClickListener {
    private final NewLoginOptionActivity activity;

    public ResendOtpClickListener(NewLoginOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
