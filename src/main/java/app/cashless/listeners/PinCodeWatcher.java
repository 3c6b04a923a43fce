/*
 * Checks a pin code once the typed text reaches exactly six characters, using the screen's static
 * isValidPin on the field's current text. It shows a short toast when the check fails. Shorter or
 * longer input, or a valid code, gives no feedback.
 */
package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class PinCodeWatcher implements TextWatcher {

    public final NewCashLessSubmission submission;

    public PinCodeWatcher(NewCashLessSubmission newCashLessSubmission){
        submission = newCashLessSubmission;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() == 6){
            boolean isValid = NewCashLessSubmission.isValidPin(submission.pinCodeField.getText().toString());
            if(!isValid)
                Toast.makeText(submission, "Pin code is not valid.",Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
