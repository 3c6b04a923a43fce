/*
 * Each click calls goToNextStep with "false" on the host activity for the registration-complete
 * fragment; a host that is not a ScreenDiagnosticsActivity makes the cast throw.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

// Navigate previous step
public class NavigateBackClickListener implements View.OnClickListener
{
    public final RegistrationCompleteFragment navFragment;

    public NavigateBackClickListener(RegistrationCompleteFragment navFragment)
    {
        this.navFragment = navFragment;
    }

    @Override
    public void onClick(View view)
    {
        ((ScreenDiagnosticsActivity)navFragment.getActivity()).goToNextStep(navFragment,"false");
    }
}
