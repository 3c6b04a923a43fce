/*
 * Callback receiving the item a user picks from the searchable spinner list.
 */
package app.spinner;

import com.peltezo.vidalhealth.SearchableSpinner.SpinnerData;

public interface SpinnerListener {
    void onItemSelected(SpinnerData item);
}
