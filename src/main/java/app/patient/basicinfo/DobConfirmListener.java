/*
 * Confirm handler for the date of birth dialog. It reads the day, month and year fields and
 * validates them. On success it builds a date string, shows either the adult or the child contact
 * layout, saves the date on the activity, shows it formatted and closes the dialog. When
 * validation fails the dialog stays open and nothing changes.
 */
package app.patient.basicinfo;

import android.view.View;
import android.widget.EditText;

import app.text.CommonUtils;
import app.core.validation.InputValidator;

import com.peltezo.vidalhealth.Common.CommonMethods;

import androidx.appcompat.app.AlertDialog;
public class DobConfirmListener implements View.OnClickListener
{
    public final BasicInfoFragment details;
    public final EditText dayEt;
    public final EditText monthEt;
    public final EditText yearEt;
    public final AlertDialog dialog;

    public DobConfirmListener(BasicInfoFragment details, EditText dayEt,
                              EditText monthEt, EditText yearEt,
                              AlertDialog dialog)
    {
        this.details = details;
        this.dayEt = dayEt;
        this.monthEt = monthEt;
        this.yearEt = yearEt;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        String day = dayEt.getText().toString();
        String month = monthEt.getText().toString();
        String year = yearEt.getText().toString();

        // The arguments go in the order day, year, month, with "Date of Birth" as the field label.
        if (InputValidator.validate(details.getActivity(), day, year, month, "Date of Birth"))
        {
            // Joins the parts as day-year-month. For example, day 05, year 1990 and month 07 give
            // 05-1990-07, and that same string is stored, age-checked, saved and formatted below.
            String dob = CommonUtils.concat5Strings(day, "-", year, "-", month);
            details.lastPhotoPath = dob;
            if (CommonMethods.isOlderThan18(dob))
            {
                details.adultContactLayout.setVisibility(View.VISIBLE);
                details.childContactLayout.setVisibility(View.GONE);
            }
            else
            {
                details.adultContactLayout.setVisibility(View.GONE);
                details.childContactLayout.setVisibility(View.VISIBLE);
            }
            CommonMethods.putActivityValue(details.getActivity(), "patient_dob", dob);
            details.dobText.setText(CommonMethods.formatDisplayDate(dob));
            dialog.cancel();
        }
    }
}
