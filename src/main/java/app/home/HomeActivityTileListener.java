/*
 * Holds the HomeActivity that HomeTileClickListener casts its callback to, so tile taps can reach
 * that activity's fields.
 */
package app.home;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import ui.callbacks.ItemCallbackMarker;

public class HomeActivityTileListener implements ItemCallbackMarker {
    public final HomeActivity activity;
    public HomeActivityTileListener(HomeActivity activity) {
        this.activity = activity;
    }
}
