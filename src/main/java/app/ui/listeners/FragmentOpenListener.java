/*
 * On click, passes the last entry of the screen's fragments list to navigateNext with "true"; an
 * empty list would make size() - 1 an invalid index.
 */
package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointment;

public class FragmentOpenListener implements View.OnClickListener {

    public final ScreenAppointment screen;

    public FragmentOpenListener(ScreenAppointment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = (Fragment) screen.fragments.get(screen.fragments.size() - 1);
        screen.navigateNext(fragment,"true");
    }
}
