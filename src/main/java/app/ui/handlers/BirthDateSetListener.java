/*
 * Writes the date chosen in a DatePickerDialog into the given text view as day/month/year, with no
 * zero padding added to the month.
 */
package app.ui.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;

import app.text.CommonUtils;

public class BirthDateSetListener implements DatePickerDialog.OnDateSetListener
{
    public final LatoRegularText dateText;

    public BirthDateSetListener(AdditionDataActivity activity, LatoRegularText dobText)
    {
        this.dateText = dobText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // DatePicker months count from zero, so one is added: for example, monthOfYear 2 with year
        // 2020 appends "3/2020" after the day part that CommonUtils.newBuilderIntString builds.
        StringBuilder date = CommonUtils.newBuilderIntString(dayOfMonth, "/").append(monthOfYear + 1).append("/").append(year);
        dateText.setText(date.toString());
    }
}
