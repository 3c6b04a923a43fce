/*
 * Dismisses the host HomeActivity's coronaDialog on click. The dialog must already exist, because
 * the field is read without a null check.
 */
package app.home;

import android.view.View;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public DismissDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        this.activity.coronaDialog.dismiss();
    }
}
