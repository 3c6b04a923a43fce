/*
 * Builds a visa form with two sets of day, month and year fields, attaching a digit watcher to
 * each of the six fields and a submit listener to the arrow button. setDateOfBirth stores a date
 * string and puts its display form in a hidden value field. fillDateFields later copies that
 * stored date into the first set of fields, once per instance, and joins that set's text into
 * formattedDate. Both methods use views found in onCreateView, so they must run after it.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.util.Calendar;

import app.text.CommonUtils;

/**
 * Visa form with issue and expiry dates entered as separate day, month and year fields.
 */
public class VisaDatesFragment extends Fragment {
    public EditText dayField;
    /**
     * Date string in Constants.dateFormat; when it is empty or null, fillDateFields uses whatever
     * text the fields already hold.
     */
    public String dateOfBirth;
    public String className = getClass().getName();
    /**
     * Set to TRUE on the first fillDateFields call and never reset here, so later calls return at
     * once.
     */
    public Boolean dateFilled = Boolean.FALSE;
    /**
     * Stays null until fillDateFields finishes its parsing and joining.
     */
    public String formattedDate;

    public View arrowButton;
    public EditText expiryMonthField;
    public EditText expiryDayField;
    public EditText expiryYearField;

    public View rootView;
    public EditText monthField;
    public EditText valueField;
    public EditText yearField;



    /**
     * Needs valueField from onCreateView; called earlier, it throws NullPointerException.
     */
    public void setDateOfBirth(String str) {
        this.dateOfBirth = str;
        this.valueField.setText(CommonMethods.formatDisplayDate(str));
        this.valueField.setVisibility(View.GONE);
        // The stored value must parse as a millisecond timestamp; otherwise Long.parseLong throws
        // NumberFormatException.
        long dobInMillis = Long.parseLong(CommonMethods.parseMillis(Constants.dateFormat, this.dateOfBirth));
        Calendar instance = Calendar.getInstance();
        long diffInMillis = instance.getTimeInMillis() - dobInMillis;
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(diffInMillis);
    }

    public void fillDateFields() {
        // Runs once per instance. The flag is set before the work, so an exception below is not
        // retried.
        if (!this.dateFilled.booleanValue()) {
            this.dateFilled = Boolean.TRUE;
            if (CommonMethods.isValidString(this.dateOfBirth)) {
                // Parsed the same way as in setDateOfBirth, then split into yyyy, MM and dd text
                // for the three fields.
                long dobMillis = Long.parseLong(CommonMethods.parseMillis(Constants.dateFormat, this.dateOfBirth));
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(dobMillis);
                // setText also fires the watcher attached to this field in onCreateView.
                this.yearField.setText(CommonMethods.formatCalendar(instance, "yyyy"));
                // Placing the cursor at the end lets further typing append to the filled value.
                this.yearField.setSelection(this.yearField.getText().toString().length());
                this.monthField.setText(CommonMethods.formatCalendar(instance, "MM"));
                this.monthField.setSelection(this.monthField.getText().toString().length());
                this.dayField.setText(CommonMethods.formatCalendar(instance, "dd"));
                this.dayField.setSelection(this.dayField.getText().toString().length());
            }
            // These read the fields after any filling above, so user edits count when dateOfBirth
            // is empty.
            String year = this.yearField.getText().toString();
            String day = this.dayField.getText().toString();
            String month = this.monthField.getText().toString();
            String str2 = "";
            // The month and day fields must hold digits here; an empty field makes parseInt throw.
            int monthNumber = Integer.parseInt(month);
            // A single digit is padded, so "7" becomes "07". "07" is left unchanged.
            if (monthNumber < 10 && month.length() == 1) {
                month = str2 + CommonUtils.concatTwoStrings("0", month);
            }
            // Same padding rule as the month: "5" becomes "05", while "15" is kept.
            int dayNumber = Integer.parseInt(day);
            if (dayNumber < 10 && day.length() == 1) {
                day = str2 + CommonUtils.concatTwoStrings("0", day);
            }
            // For example, "1990", "07" and "05" give "1990-07-05".
            this.formattedDate = CommonUtils.concat5Strings(year, "-", month, "-", day);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.appointment_visa_detaios_two, viewGroup, false);
        View view = this.rootView;
        LayoutInflater from = LayoutInflater.from(getActivity());
        // Views are looked up first because the watchers and the submit listener receive this
        // fragment and read its fields.
        this.monthField = view.findViewById(R.id.mm_tv);
        this.dayField = view.findViewById(R.id.dd_tv);
        this.yearField = view.findViewById(R.id.yy_tv);
        this.expiryMonthField = view.findViewById(R.id.expiry_date_mm_tv);
        this.expiryDayField = view.findViewById(R.id.expiry_date_dd_tv);
        this.expiryYearField = view.findViewById(R.id.expiry_date_yy_tv);
        this.valueField = view.findViewById(R.id.value_et);
        LinearLayout linearLayout = view.findViewById(R.id.dob_ly);
        // Focus starts on the day field, the first of the issue-date fields.
        CommonMethods.focusAndShowKeyboard(this.dayField, ScreenDiagnosticsActivity.instance);
        // Each field has its own watcher, and the expiry year uses YearInputWatcher instead of a
        // visa-named class.
        this.dayField.addTextChangedListener(new VisaDayDigitWatcher(this));
        this.monthField.addTextChangedListener(new VisaMonthDigitWatcher(this));
        this.yearField.addTextChangedListener(new VisaYearDigitWatcher(this));
        this.expiryDayField.addTextChangedListener(new VisaExpiryDayDigitWatcher(this));
        this.expiryMonthField.addTextChangedListener(new VisaExpiryMonthDigitWatcher(this));
        this.expiryYearField.addTextChangedListener(new YearInputWatcher(this));
        this.arrowButton = view.findViewById(R.id.button_arrow_ly);
        // Tapping the arrow row runs VisaDatesSubmitListener with this fragment.
        this.arrowButton.setOnClickListener(new VisaDatesSubmitListener(this));
        try {
            // Hiding the activity's static layout is best effort. Any exception is printed and the
            // view is still returned.
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.rootView;
    }
}
