package app.cashless.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class IpdDateSetListener implements DatePickerDialog.OnDateSetListener{
    public final NewCashLessSubmissionIPD screen;

    public IpdDateSetListener(NewCashLessSubmissionIPD screen){
        this.screen = screen;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

        // DatePicker months are zero-based, so month + 1 is written. Example: day 7, month index 0,
        // year Y gives "7-1-Y", with no zero padding.
        screen.billDateEditText.setText(new StringBuilder().append(dayOfMonth).append("-").append(month + 1).append("-").append(year).toString());
    }
}
