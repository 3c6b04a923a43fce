/*
 * Moves focus from the LMP day field to the month field once the day is complete.
 */
package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class LmpDayDigitWatcher implements TextWatcher
{
    public final EddFormFragment form;

    public LmpDayDigitWatcher(EddFormFragment form)
    {
        this.form = form;
    }

    @Override
    public void onTextChanged(CharSequence c, int i, int i2, int i3)
    {
        if (c.length() == 1)
        {
            int firstDigit = Integer.parseInt(c.toString());
            // A first digit from 4 to 9 cannot begin a two-digit day, so typing 5 is padded to
            // "05" and focus jumps to the month field at once.
            if (firstDigit > 3)
            {
                CommonUtils.setTextWithPrefix("0", c, form.lmpDayField);
                form.lmpMonthField.requestFocus();
            }
        }
        else if (c.length() >= 2)
        {
            form.lmpMonthField.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence c, int i, int before, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }
}
