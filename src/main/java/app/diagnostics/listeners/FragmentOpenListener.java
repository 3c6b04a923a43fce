/*
 * Click handler that takes the entry CommonUtils.getItemFromEnd returns for offset -1 of the
 * activity's fragmentStack, casts it to Fragment, and passes it with the string "true" to
 * goToNextStep.
 */
package app.diagnostics.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class FragmentOpenListener implements View.OnClickListener {
    public final ScreenDiagnosticsActivity activity;

    public FragmentOpenListener(ScreenDiagnosticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Fragment prevFragment = (Fragment) CommonUtils.getItemFromEnd(activity.fragmentStack, -1);

        activity.goToNextStep(prevFragment, "true");
    }
}
