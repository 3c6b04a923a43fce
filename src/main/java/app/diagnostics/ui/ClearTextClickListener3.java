package app.diagnostics.ui;

import android.view.View;

public class ClearTextClickListener3 implements View.OnClickListener {
    public final HospitalSearchFragment host;

    public ClearTextClickListener3(HospitalSearchFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // setText fires any text watchers attached to the search box.
        this.host.searchEditText.setText("");
    }
}
