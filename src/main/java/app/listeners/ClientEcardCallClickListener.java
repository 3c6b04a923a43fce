/*
 * Click handler that keeps a string fixed at construction. Each click passes that string, together
 * with the host's activity field, to EcardHelper.downloadEcardDialog. The host itself is kept only
 * to reach that field.
 */
package app.listeners;

import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.TPA.Activities.ZeenaEcardActivity;

public class ClientEcardCallClickListener implements View.OnClickListener {
    public final ZeenaEcardActivity activity;

    public final String value;

    public ClientEcardCallClickListener(ZeenaEcardActivity hostActivity, String str) {
        this.activity = hostActivity;
        this.value = str;
    }

    @Override
    public void onClick(View view) {
        EcardHelper.downloadEcardDialog(this.activity.activity, this.value);
    }
}
