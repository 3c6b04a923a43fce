/*
 * Clears the hospital search field when tapped; the emptied text reaches any text watchers
 * attached to that field.
 */
package app.diagnostics.ui;

import android.view.View;

public class HospitalSearchClearClickListener implements View.OnClickListener {
    public final HospitalSearchFragment host;

    public HospitalSearchClearClickListener(HospitalSearchFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.host.searchEditText.setText("");
    }
}
