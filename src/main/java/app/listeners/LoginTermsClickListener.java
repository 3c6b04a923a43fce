/*
 * Click handler on the login screen that opens the Content activity with the terms page address in
 * the url extra, which Content reads to know what page to show.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.Content;
import com.peltezo.vidalhealth.TPA.Activities.LoginActivityTPA;

public class LoginTermsClickListener implements View.OnClickListener {
    public final LoginActivityTPA activity;
    public LoginTermsClickListener(LoginActivityTPA activity){ this.activity = activity; }
    @Override public void onClick(View view) { Intent contentIntent = new Intent(activity, Content.class); contentIntent.putExtra("url", "https://portal.example:7744/hospital-app/content/legal/tpa_terms/"); activity.startActivity(contentIntent); }
}
