/*
 * Maps the state chosen in a spinner back to its key by searching the activity's stateMap values,
 * stores that key as stateId and loads the state's cities.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import java.util.Map;

public class SpinnerStateListener implements AdapterView.OnItemSelectedListener {
    public final NewCashLessSubmissionIPD activity;

    public SpinnerStateListener(NewCashLessSubmissionIPD activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = parent.getSelectedItemPosition();
        // The cast assumes the adapter holds Strings.
        String selectedItemText = (String) parent.getSelectedItem();
        String selectedKey = null;
        // The reverse lookup is linear; with duplicate names, whichever entry the map iterates
        // first wins. No match leaves stateId and the cities untouched.
        for (Map.Entry<String, String> entry : activity.stateMap.entrySet()) {
            if (entry.getValue().equals(selectedItemText)) {
                selectedKey = entry.getKey();
                break;
            }
        }

        if (selectedKey != null) {
            CommonUtils.printConcat("Selected State Key: ", selectedKey, System.out);
            activity.stateId = selectedKey;
            NewCashLessSubmissionIPD.loadCities(activity, selectedKey);
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
