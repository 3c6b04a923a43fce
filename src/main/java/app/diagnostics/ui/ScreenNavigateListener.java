/*
 * Each click asks the host ScreenDiagnosticsActivity to move on from the location fragment through
 * goToNextStep with "false"; any other host makes the cast throw.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

// Navigate out of current step
public class ScreenNavigateListener implements View.OnClickListener
{
    public final ChooseLocationFragment fragment;

    public ScreenNavigateListener(ChooseLocationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        ((ScreenDiagnosticsActivity)fragment.getActivity()).goToNextStep(fragment,"false");
    }
}
