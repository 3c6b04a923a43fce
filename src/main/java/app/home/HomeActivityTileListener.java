package app.home;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import ui.callbacks.MarkerTwo;

/**
 * Holds the HomeActivity that HomeTileClickListener recovers by casting its callback.
 */
public class HomeActivityTileListener implements MarkerTwo {
    public final HomeActivity activity;
    public HomeActivityTileListener(HomeActivity activity) {
        this.activity = activity;
    }
}
