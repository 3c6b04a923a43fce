/*
 * Clears the activity's flag when a dialog is cancelled, so the gender picker guarded by that flag
 * can be opened again.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;

public class AdditionDataCancelListener implements DialogInterface.OnCancelListener {
    public final AdditionDataActivity activity;

    public AdditionDataCancelListener(AdditionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.flag = false;
    }
}
