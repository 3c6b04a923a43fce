package app.ui.appointment;

import android.view.View;

public class ClearTextClickListener2 implements View.OnClickListener {
    public final NearbyHospitalFragment owner;

    public ClearTextClickListener2(NearbyHospitalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Emptying the field notifies its TextWatchers, as any text change does.
        owner.searchField.setText("");
    }
}
