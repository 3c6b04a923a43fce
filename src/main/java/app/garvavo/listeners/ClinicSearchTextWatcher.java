/*
 * Filters the clinic pager as the user types. An emptied field clears the filter, and text of
 * three or more characters becomes the filter. Anything shorter leaves the pager as it was. Each
 * change that applies rebuilds the pager through setupPager.
 */
package app.garvavo.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;

public class ClinicSearchTextWatcher implements TextWatcher {
    public final ClinicGarvavoActivity clinicActivity;

    public ClinicSearchTextWatcher(ClinicGarvavoActivity activity) {
        this.clinicActivity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (s.length()) {
            case 0:
                clinicActivity.selectedFilter = "";
                clinicActivity.setupPager(clinicActivity.viewPager, clinicActivity.filterArray, clinicActivity.selectedFilter);
                break;
            default:
                // Reads the whole field rather than s. If reading fails, text stays empty and the
                // length check below skips the update.
                String text = "";
                try {
                    text = clinicActivity.searchEditText.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For example "ca" changes nothing, while "car" sets selectedFilter to "car" and
                // rebuilds the pager.
                if (text.length() >= 3) {
                    clinicActivity.selectedFilter = text;
                    clinicActivity.setupPager(clinicActivity.viewPager, clinicActivity.filterArray, clinicActivity.selectedFilter);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Unused
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unused
    }
}
