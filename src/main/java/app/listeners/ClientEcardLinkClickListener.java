/*
 * Click handler that keeps a string fixed at construction. Each click hands that string to
 * EcardHelper.shareText, along with the host's activity field, instead of opening a download
 * dialog.
 */
package app.listeners;

import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.TPA.Activities.ZeenaEcardActivity;

public class ClientEcardLinkClickListener implements View.OnClickListener {

    public final ZeenaEcardActivity activity;

    public final String value;

    public ClientEcardLinkClickListener(ZeenaEcardActivity hostActivity, String str) {
        this.activity = hostActivity;
        this.value = str;
    }

    @Override
    public void onClick(View view) {
        EcardHelper.shareText(this.activity.activity, this.value);
    }
}
