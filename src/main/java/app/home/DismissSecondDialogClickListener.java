/*
 * Click handler that closes the HomeActivity's goProDialog. The dialog must have been created
 * before the click, since the field is read without a null check.
 */
package app.home;

import android.view.View;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;

public class DismissSecondDialogClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public DismissSecondDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        this.activity.goProDialog.dismiss();
    }
}
