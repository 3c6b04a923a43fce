/*
 * Opens the appointments screen for a signed-in member and waits until its tab layout holds three
 * tabs. The test checks the third tab's custom title and selects the second tab. It then confirms
 * that the pager follows and that the selected title takes the primary colour.
 */
package tests.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.Activity.ScreenViewAppointments;
import com.peltezo.vidalhealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the appointments screen shows the OPD, online and diagnostics tabs and switches pages. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    @Test
    public void theThreeTabsShowAndATapSwitchesThePage() throws Exception {
        // H.signIn clears app state, logs in, and stores the member id under patient_slug before
        // the activity reads it.
        H.signIn("neel@homepage.example", "Neel Joshi");
        ScreenViewAppointments screen = Robolectric.buildActivity(ScreenViewAppointments.class).setup().get();
        // The tabs may be filled after setup returns, so the test waits for exactly three.
        H.waitFor("the tabs", () -> {
            TabLayout tabs = screen.findViewById(R.id.sliding_tabs);
            return tabs != null && tabs.getTabCount() == 3;
        });
        TabLayout tabs = screen.findViewById(R.id.sliding_tabs);
        assertEquals("Diagnostics & Procedures", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_title)).getText().toString());

        // Index 1 is the second tab, and selecting it should move the ViewPager to page 1.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        TextView online = tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title);
        assertEquals(screen.getResources().getColor(R.color.colorPrimary), online.getCurrentTextColor());
    }
}
