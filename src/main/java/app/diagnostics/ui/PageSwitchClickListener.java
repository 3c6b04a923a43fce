package app.diagnostics.ui;

import android.view.Gravity;
import android.view.View;

/**
 * Click listener that forwards gravity 5 to the host fragment's drawer layout.
 */
public class PageSwitchClickListener implements View.OnClickListener {
    private final HospitalSearchFragment host;

    public PageSwitchClickListener(HospitalSearchFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // drawerLayout is read at click time, so it must be set before the first click.
        host.drawerLayout.closeDrawer(Gravity.RIGHT);
    }
}
