/*
 * Watches a day-of-month field so the user never types a leading zero or moves focus by hand. The
 * text length alone picks the branch in onTextChanged: one character is parsed and checked, and
 * two or more always hand focus to the next field.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

/** Pads a single day digit above 3 with a leading zero and moves on to the next field. */
public class DayFieldWatcher implements TextWatcher {
    public final EditText currentField;
    public final EditText nextField;

    public DayFieldWatcher(
            RequiredUpdateProfileActivity activity, EditText currentField, EditText nextField) {
        this.currentField = currentField;
        this.nextField = nextField;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int cCount = s.length();

        if (cCount == 1) {
            int firstDigit = Integer.parseInt(s.toString());

            // Days 4 to 9 cannot start a two-digit day, so a lone "5" gets the "0" prefix and
            // focus moves on. A "0" to "3" stays put and waits for a second digit, e.g. "2" then
            // "7" gives length 2 and the focus move.
            if (firstDigit > 3) {
                CommonUtils.setTextWithPrefix("0", s, currentField);

                nextField.requestFocus();
            }
        } else if (cCount >= 2) {
            nextField.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
