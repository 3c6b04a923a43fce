/*
 * Empties NearbyHospitalFragment's search field when the clear control is tapped, which in turn
 * fires any text watcher attached to that field.
 */
package app.ui.appointment;

import android.view.View;

public class HospitalSearchClearClickListener implements View.OnClickListener {
    public final NearbyHospitalFragment owner;

    public HospitalSearchClearClickListener(NearbyHospitalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchField.setText("");
    }
}
