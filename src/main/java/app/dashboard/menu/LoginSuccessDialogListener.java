/*
 * Click handler for the dialog shown after OTP verification succeeds. It saves the server response
 * and an auto-login flag in the OTP activity's preferences, opens the corporate list screen, and
 * then closes both the OTP activity and the dialog.
 */
package app.dashboard.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateCornerOtpActivity;
import com.peltezo.vidalhealth.Common.CorporateCorner.ListCorporateActivity;

public class LoginSuccessDialogListener implements DialogInterface.OnClickListener {
    public final String jsonResponse;
    public final CorporateCornerOtpActivity.VerifyOtpTask owner;

    public LoginSuccessDialogListener(CorporateCornerOtpActivity.VerifyOtpTask owner, String jsonResponse) {
        this.owner = owner;
        this.jsonResponse = jsonResponse;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        SharedPreferences.Editor editor = owner.outer.preferences.edit();
        editor.putBoolean("autoLogin", true);
        editor.putString("jsonResponse", jsonResponse);
        // apply puts the values in memory at once and writes them to disk in the background, so
        // the next screen can read them right away.
        editor.apply();

        Intent intent = new Intent(owner.outer.activity, ListCorporateActivity.class);
        owner.outer.startActivity(intent);

        owner.outer.finish();
        paramDialogInterface.dismiss();
    }
}
