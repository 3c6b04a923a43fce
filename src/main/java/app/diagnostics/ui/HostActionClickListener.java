/*
 * Forwards a tap on its view to SelectTestFragment.toggleFilterDrawer and holds no state of its
 * own.
 */
package app.diagnostics.ui;

import android.view.View;

public class HostActionClickListener implements View.OnClickListener {
    public final SelectTestFragment host;

    public HostActionClickListener(SelectTestFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.host.toggleFilterDrawer();
    }
}
