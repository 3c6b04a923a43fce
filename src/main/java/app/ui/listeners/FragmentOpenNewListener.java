/*
 * On click, hands the last fragment in the screen's fragmentStack to navigateAfterFragment with
 * "true"; the stack must hold at least one fragment, or index size() - 1 is out of range.
 */
package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class FragmentOpenNewListener implements View.OnClickListener {

    public final ScreenAppointmentNew screen;

    public FragmentOpenNewListener(ScreenAppointmentNew s) {
        this.screen = s;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = (Fragment) screen.fragmentStack.get(screen.fragmentStack.size() - 1);
        screen.navigateAfterFragment(fragment,"true");
    }
}
