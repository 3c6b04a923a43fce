/*
 * Moves focus from the visa day field to the month field once the typed day is complete.
 */
package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class VisaDayDigitWatcher implements TextWatcher
{
    public final VisaDatesFragment form;

    public VisaDayDigitWatcher(VisaDatesFragment form)
    {
        this.form = form;
    }

    @Override
    public void onTextChanged(CharSequence text, int i, int i2, int i3)
    {
        if (text.length() == 1)
        {
            int firstDigit = Integer.parseInt(text.toString());
            // Days start with 0 to 3, so a first digit of 4 to 9 is a whole day: typing 8 becomes
            // "08" and focus jumps to the month field.
            if (firstDigit > 3)
            {
                CommonUtils.setTextWithPrefix("0", text, form.dayField);
                form.monthField.requestFocus();
            }
        }
        else if (text.length() >= 2)
        {
            form.monthField.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }
}
