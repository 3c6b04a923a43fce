/*
 * Re-filters the owner's specialist list on every text change by calling filterSpecialists; the
 * before and after hooks do nothing.
 */
package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchRefreshWatcher implements TextWatcher {
     public final SpecialistTypeFragment owner;
    public SearchRefreshWatcher(SpecialistTypeFragment owner) {
        this.owner = owner;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.filterSpecialists();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
