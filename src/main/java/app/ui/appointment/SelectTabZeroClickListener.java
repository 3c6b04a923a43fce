package app.ui.appointment;

import android.view.View;

public class SelectTabZeroClickListener implements View.OnClickListener {

    public final PhotoUploadFragment host;

    public SelectTabZeroClickListener(PhotoUploadFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Switches the host to its first tab, index 0, on any click.
        host.selectTab(0);
    }
}
