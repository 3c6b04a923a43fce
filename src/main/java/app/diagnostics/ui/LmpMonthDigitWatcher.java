/*
 * Moves focus from the LMP month field to the year field once the month is complete.
 */
package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class LmpMonthDigitWatcher implements TextWatcher
{
    public final EddFormFragment form;

    public LmpMonthDigitWatcher(EddFormFragment form)
    {
        this.form = form;
    }

    @Override
    public void onTextChanged(CharSequence c, int i, int i2, int i3)
    {
        if (c.length() == 1)
        {
            int firstDigit = Integer.parseInt(c.toString());
            // Only 0 or 1 can begin a two-digit month, so typing 2 to 9 is padded, e.g. 7 becomes
            // "07", and focus jumps to the year field.
            if (firstDigit > 1)
            {
                CommonUtils.setTextWithPrefix("0", c, form.lmpMonthField);
                form.lmpYearField.requestFocus();
            }
        }
        else if (c.length() >= 2)
        {
            form.lmpYearField.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence c, int i, int i2, int i3)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }
}
