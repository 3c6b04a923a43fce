/*
 * Handles a tap on the date-of-birth dialog of RequiredUpdateProfileActivity. It reads day, month
 * and year from three fields and validates them. On success it writes the joined date into the
 * activity's dobField and cancels the dialog.
 */
package app.login.listeners;

import android.view.View;
import android.widget.EditText;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class DateOfBirthClickListener implements View.OnClickListener {
    private final RequiredUpdateProfileActivity activity;
    private final EditText firstField;
    private final EditText secondField;
    private final EditText thirdField;
    private final androidx.appcompat.app.AlertDialog dialog;

    public DateOfBirthClickListener(RequiredUpdateProfileActivity activity, EditText firstField, EditText secondField,
                                        EditText thirdField, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String day = firstField.getText().toString();
        String month = secondField.getText().toString();
        String year = thirdField.getText().toString();

        // The arguments go in day, year, month order. If the check fails, nothing is written and
        // the dialog stays open.
        if (InputValidator.validateDateOfBirth(activity.context, day, year, month, "Date of Birth")) {
            // The text uses the same day, year, month order, with a dash between each part.
            String date = CommonUtils.concat5Strings(day, "-", year, "-", month);
            activity.dobField.setText(date);
            dialog.cancel();
        }
    }
}
