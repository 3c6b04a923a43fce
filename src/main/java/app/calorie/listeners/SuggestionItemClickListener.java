package app.calorie.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.peltezo.vidalhealth.Common.Constants;

/**
 * Pushes the selected suggestion into the source EditText and dismisses the dialog.
 */
public class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    public final EditText textField;
    public final AlertDialog dialog;

    public SuggestionItemClickListener(EditText textField, AlertDialog dialog) {
        this.textField = textField;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes Constants.ACTIVITY_LEVELS, so the adapter's items must have the same order and
        // count as that list.
        String data = Constants.ACTIVITY_LEVELS.get(position);
        textField.setText(data);
        dialog.cancel();

    }
}
