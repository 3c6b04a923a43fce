/*
 * Puts the tapped gender option into the activity's gender text and closes the picker dialog.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;
import com.peltezo.vidalhealth.Common.Constants;

import androidx.appcompat.app.AlertDialog;

public class GenderItemClickListener implements AdapterView.OnItemClickListener {
    public final AdditionDataActivity activity;
    public final AlertDialog dialog;

    public GenderItemClickListener(AdditionDataActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes Constants.genderOptions, the same list the picker's adapter shows, so
        // the text matches the row that was tapped.
        activity.genderText.setText(Constants.genderOptions.get(i));
        // cancel() rather than dismiss() runs the dialog's cancel listener, which clears the
        // activity flag.
        dialog.cancel();
    }
}
