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
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

        // DatePicker months are zero-based, so i1 + 1 is written. Example: day 7, month index 0,
        // year Y gives "7-1-Y", with no zero padding.
        screen.billDateEditText.setText(new StringBuilder().append(i2).append("-").append(i1 + 1).append("-").append(i).toString());
    }
}
