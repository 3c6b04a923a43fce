/*
 * Records the bill entry picked in a spinner on the IPD submission screen by writing it into that
 * screen's lastRequest field, then echoes it with a label to standard output.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import java.io.PrintStream;

/* Stores the selected bill value. */
public class BillSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final NewCashLessSubmissionIPD ipd;

    public BillSpinnerListener(NewCashLessSubmissionIPD ipd) {
        this.ipd = ipd;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = parent.getSelectedItemPosition();
        String selectedBillValue = (String) parent.getSelectedItem();

        // A null selection leaves the value stored earlier in lastRequest unchanged, since nothing
        // is cleared.
        if (selectedBillValue != null) {
            ipd.lastRequest = selectedBillValue;
            PrintStream out = System.out;
            CommonUtils.appendAndPrint(CommonUtils.newBuilderWithString("Selected Bill value: "), ipd.lastRequest, out);
        }
    }

    /**
     * Emptying the selection keeps the last stored bill value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
