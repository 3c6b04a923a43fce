/*
 * Checks a pin code field as the user types and warns with a short toast when the code fails a
 * pattern; the text is neither blocked nor cleared.
 */
package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import java.util.regex.Pattern;

public class IpdPinCodeWatcher implements TextWatcher {

    public final NewCashLessSubmissionIPD activity;

    public IpdPinCodeWatcher(NewCashLessSubmissionIPD newCashLessSubmissionIPD){
        this.activity = newCashLessSubmissionIPD;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs only when the text is exactly six characters long, and reads the field rather than
        // s. "560 001", which the optional space allows, is seven characters and is never checked.
        if(s.length() == 6){
            String pinCode = activity.pinCodeEditText.getText().toString();

            // A first digit of 1–9, then five more digits, with optional whitespace after the
            // third; for example, "012345" fails and shows the toast.
            final String PINCODE_REGEX = "^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}$";
            Pattern pattern = Pattern.compile(PINCODE_REGEX);
            boolean result = pinCode == null || !pattern.matcher(pinCode).matches();
            if(result){
                Toast.makeText(activity, "Pin code is not valid.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
