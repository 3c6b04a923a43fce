/*
 * Turns the city name shown in a spinner back into its key by searching the IPD screen's city map,
 * which maps keys to names, and stores that key as the screen's cityId.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import app.text.CommonUtils;

import java.io.PrintStream;
import java.util.Map;

/* Looks up the key of the selected city name in the city map. */
public class CitySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final NewCashLessSubmissionIPD activity;

    public CitySpinnerListener(NewCashLessSubmissionIPD activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = parent.getSelectedItemPosition();
        String selectedCityName = (String) parent.getSelectedItem();

        String selectedCityKey = null;
        // Linear scan over the map values. When two keys share a name, the first one met in the
        // map's iteration order wins.
        for (Map.Entry<String, String> entry : activity.cityMap.entrySet()) {
            // equals is called on each map value, so those values must be non-null. A null
            // selected name matches no entry.
            if (entry.getValue().equals(selectedCityName)) {
                selectedCityKey = entry.getKey();
                break;
            }
        }

        // When no name matches, cityId keeps its earlier value.
        if (selectedCityKey != null) {
            activity.cityId = selectedCityKey;
            PrintStream out = System.out;
            CommonUtils.appendAndPrint(CommonUtils.newBuilderWithString("Selected City Key: "), activity.cityId, out);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
