/*
 * Text watcher that keeps the calorie form's submit button in step with six inputs. After any
 * change it rechecks all six fields. If all are non-empty, it enables the button and colors it
 * light_green_tpa; otherwise it disables it and colors it btn_grey. Only edits in fields this
 * watcher is attached to trigger a recheck.
 */
package app.calorie.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;
import com.peltezo.vidalhealth.R;

/**
 * Enables the submit button only while all six calorie-calculator inputs are non-empty.
 */
public class FormFieldsWatcher implements TextWatcher {
    /**
     * Used only to look up the two button colors from its resources.
     */
    public final CalculateBMRActivity activity;
    public final EditText inputOne;
    public final EditText inputTwo;
    public final EditText inputThree;
    public final EditText inputFour;
    public final EditText inputFive;
    public final EditText inputSix;
    public final Button submitButton;

    public FormFieldsWatcher(CalculateBMRActivity activity, EditText inputOne, EditText inputTwo,
                      EditText inputThree, EditText inputFour, EditText inputFive,
                      EditText inputSix, Button submitButton) {
        this.activity = activity;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        this.inputFive = inputFive;
        this.inputSix = inputSix;
        this.submitButton = submitButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checking all six fields on each call, not just the one that changed, means clearing any
        // field disables the button, whichever field fired. Length counts every character, so a
        // field holding only spaces counts as filled.
        if (inputOne.getText().length() > 0
                && inputTwo.getText().length() > 0
                && inputThree.getText().length() > 0
                && inputFour.getText().length() > 0
                && inputFive.getText().length() > 0
                && inputSix.getText().length() > 0) {
            // Enabled state and color are always set together, so the green color shows exactly
            // when the button accepts clicks.
            submitButton.setEnabled(true);
            submitButton.setBackgroundColor(activity.getResources().getColor(R.color.light_green_tpa));
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundColor(activity.getResources().getColor(R.color.btn_grey));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
