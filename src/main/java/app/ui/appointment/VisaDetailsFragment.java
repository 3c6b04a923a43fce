/*
 * Shows the visa screen, with issue-date and expiry-date fields each split into day, month and
 * year. onCreateView finds the six fields, attaches a text watcher to each and wires the arrow
 * button to PassportSubmitListener, which reads the fields back through the public members. setDob
 * shows a given date in a hidden value field. prefillDates copies that date into the issue fields
 * once and builds visaDate from them.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.Calendar;

import app.text.CommonUtils;

public class VisaDetailsFragment extends Fragment {
    public String tag = this.getClass().getName();

    public View rootView;
    public EditText dayEdit;
    public EditText monthEdit;
    public EditText yearEdit;
    public EditText valueEdit;
    public String dobString;
    /**
     * Guards prefillDates so that it runs once per fragment instance; the flag is set before any
     * parsing, so it stays true even if a later step throws.
     */
    public Boolean datesFilled = false;
    public View arrowButton;
    public EditText expiryDayEdit;
    public EditText expiryMonthEdit;
    public EditText expiryYearEdit;
    public String visaDate;

    public VisaDetailsFragment() {
    }

    /**
     * Must run after onCreateView, since valueEdit is only assigned there.
     */
    public void setDob(String value) {
        dobString = value;
        valueEdit.setText(CommonMethods.formatDisplayDate(this.dobString));
        valueEdit.setVisibility(View.GONE);
        long time = Long.parseLong(CommonMethods.parseMillis(Constants.dateFormat, this.dobString));
        long currentTime = Calendar.getInstance().getTimeInMillis();
        Calendar age = Calendar.getInstance();
        age.setTimeInMillis(currentTime - time);
    }

    /**
     * Fills the issue fields as yyyy, MM and dd from the stored date, moving each cursor to the
     * end of its field. The join below runs even without a stored date and reads whatever the
     * fields already hold.
     */
    public void prefillDates() {
        if (!datesFilled) {
            datesFilled = true;
            if (CommonMethods.isValidString(this.dobString)) {
                long time = Long.parseLong(CommonMethods.parseMillis(Constants.dateFormat, this.dobString));
                Calendar currentCal = Calendar.getInstance();
                currentCal.setTimeInMillis(time);
                // Each setText also fires the TextWatcher attached to that field in onCreateView.
                yearEdit.setText(CommonMethods.formatCalendar(currentCal, "yyyy"));
                yearEdit.setSelection(yearEdit.getText().toString().length());
                monthEdit.setText(CommonMethods.formatCalendar(currentCal, "MM"));
                monthEdit.setSelection(monthEdit.getText().toString().length());
                dayEdit.setText(CommonMethods.formatCalendar(currentCal, "dd"));
                dayEdit.setSelection(dayEdit.getText().toString().length());
            }
            // Integer.parseInt below throws on an empty or non-numeric month or day, so the fields
            // must already hold digits at this point.
            String yearString = yearEdit.getText().toString();
            String dayString = dayEdit.getText().toString();
            String monthString = monthEdit.getText().toString();
            // zero-pad single-digit month and day
            monthString = (Integer.parseInt(monthString) < 10 && monthString.length() == 1) ? CommonUtils.concatTwoStrings("0", monthString) : monthString;
            monthString = CommonUtils.newBuilderWithString("").append(monthString).toString();
            dayString = (Integer.parseInt(dayString) < 10 && dayString.length() == 1) ? CommonUtils.concatTwoStrings("0", dayString) : dayString;
            dayString = CommonUtils.newBuilderWithString("").append(dayString).toString();
            // For example, year 2020, month "3" and day "7" give visaDate "2020-03-07"; two-digit
            // entries pass through unchanged.
            visaDate = CommonUtils.concat5Strings(yearString, "-", monthString, "-", dayString);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.appointment_visa_detaios_two, container, false);

        LayoutInflater.from(getActivity());

        monthEdit = rootView.findViewById(R.id.mm_tv);
        dayEdit = rootView.findViewById(R.id.dd_tv);
        yearEdit = rootView.findViewById(R.id.yy_tv);
        expiryMonthEdit = rootView.findViewById(R.id.expiry_date_mm_tv);
        expiryDayEdit = rootView.findViewById(R.id.expiry_date_dd_tv);
        expiryYearEdit = rootView.findViewById(R.id.expiry_date_yy_tv);
        valueEdit = rootView.findViewById(R.id.value_et);
        LinearLayout dobLayout = rootView.findViewById(R.id.dob_ly);
        // Keyboard focus goes to the issue day field, using the activity's static instance.
        CommonMethods.focusAndShowKeyboard(dayEdit, ScreenAppointmentNew.instance);
        dayEdit.addTextChangedListener(new FieldFocusTextWatcher(this));
        monthEdit.addTextChangedListener(new MonthFieldWatcher(this));
        yearEdit.addTextChangedListener(new VisaYearWatcher(this));
        expiryDayEdit.addTextChangedListener(new OtpDigitWatcher(this));
        expiryMonthEdit.addTextChangedListener(new VisaExpiryMonthWatcher(this));
        expiryYearEdit.addTextChangedListener(new VisaExpiryYearWatcher(this));
        arrowButton = rootView.findViewById(R.id.button_arrow_ly);
        arrowButton.setOnClickListener(new PassportSubmitListener(this));
        // Hiding the activity's static location layout may throw; the exception is only logged, so
        // the view is still returned.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }
}
