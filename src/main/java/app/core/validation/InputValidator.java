package app.core.validation;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of what the user typed in the app's forms. A failed check tells the user why (an alert
 * on the given activity) and returns false; a passed check returns true and shows nothing.
 */
public class InputValidator {
    /** A valid email address; otherwise an alert. */
    public static Boolean isValidEmail(Activity activity, String email) {
        if (email == null || email.trim().isEmpty()) {
            CommonMethods.showAlertDialog(activity, "", "Please enter email address");
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            CommonMethods.showAlertDialog(activity, "", "Please enter valid email address");
            return false;
        }
        return true;
    }

    public static boolean validateEmail(Activity activity, String email) {
        return isValidEmail(activity, email);
    }

    /** A mobile number is exactly ten digits. */
    public static boolean validateMobile(Activity activity, String mobile) {
        if (mobile == null || !mobile.trim().matches("\\d{10}")) {
            CommonMethods.showAlertDialog(activity, "", "Please enter valid mobile number");
            return false;
        }
        return true;
    }

    /** The password typed to log in: anything but empty. */
    public static boolean isValidPassword(Activity activity, String password) {
        if (password == null || password.trim().isEmpty()) {
            CommonMethods.showAlertDialog(activity, "", "Please enter password");
            return false;
        }
        return true;
    }

    /** A new password: at least six characters. */
    public static boolean validatePassword(Activity activity, String password) {
        if (!isValidPassword(activity, password)) {
            return false;
        }
        if (password.trim().length() < 6) {
            CommonMethods.showAlertDialog(activity, "", "Password must have at least 6 characters");
            return false;
        }
        return true;
    }

    public static boolean validateNotEmpty(Activity activity, String value, String fieldName) {
        if (value == null || value.trim().isEmpty()) {
            CommonMethods.showAlertDialog(activity, "", "Please enter " + fieldName);
            return false;
        }
        return true;
    }

    /** A name: not empty, letters, spaces and dots only. */
    public static boolean validateName(Activity activity, String name, String fieldName) {
        if (!validateNotEmpty(activity, name, fieldName)) {
            return false;
        }
        if (!name.trim().matches("[\\p{L} .]+")) {
            CommonMethods.showAlertDialog(activity, "", "Please enter valid " + fieldName);
            return false;
        }
        return true;
    }

    /** A one-time code is six digits. The callers tell the user themselves. */
    public static boolean isValidOtp(Activity activity, String otp) {
        return otp != null && otp.trim().matches("\\d{6}");
    }

    public static boolean isValidInput(Activity activity, String otp) {
        return isValidOtp(activity, otp);
    }

    public static boolean validateOtp(Activity activity, String otp) {
        if (!isValidOtp(activity, otp)) {
            CommonMethods.showAlertDialog(activity, "", "Please enter the 6 digit OTP");
            return false;
        }
        return true;
    }

    /** The date the three fields name, or null when they name no real calendar date. */
    private static Date parseDate(String year, String month, String day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        format.setLenient(false);
        try {
            if (year.length() == 4 && month.length() > 0 && day.length() > 0) {
                return format.parse(year + "-" + month + "-" + day);
            }
        } catch (ParseException e) {
            return null;
        }
        return null;
    }

    /** A real calendar date, not in the future. */
    public static boolean validateDateOfBirth(Context context, String year, String month, String day, String fieldName) {
        Date date = parseDate(year, month, day);
        if (date == null || date.after(new Date())) {
            if (context instanceof Activity) {
                CommonMethods.showAlertDialog((Activity) context, "", "Please enter valid " + fieldName);
            }
            return false;
        }
        return true;
    }

    // Checks of the appointment booking and patient details forms (part appointments).

    public static boolean validateRequiredField(Activity activity, String value, String fieldName) {
        return validateNotEmpty(activity, value, fieldName);
    }

    public static boolean validateField(Activity activity, String value, String fieldName) {
        return validateNotEmpty(activity, value, fieldName);
    }

    public static boolean isValidText(Activity activity, String value, String fieldName) {
        return validateName(activity, value, fieldName);
    }

    public static boolean validateFullName(Activity activity, String value, String fieldName) {
        return validateName(activity, value, fieldName);
    }

    public static boolean validateRelationship(Activity activity, String value, String fieldName) {
        return validateName(activity, value, fieldName);
    }

    /** A pin code is six digits, the first not zero. */
    public static boolean validatePincode(Activity activity, String pincode, String fieldName) {
        if (pincode == null || !pincode.trim().matches("[1-9]\\d{5}")) {
            CommonMethods.showAlertDialog(activity, "", "Please enter valid " + fieldName);
            return false;
        }
        return true;
    }

    /** The value stored on the screen under key must be set; otherwise the user is asked for it. */
    public static boolean isStoredValueSet(Activity activity, String key, String fieldName) {
        return validateNotEmpty(activity, CommonMethods.getActivityValue(activity, key), fieldName);
    }

    /** An ID number of the given type: Aadhaar 12 digits, PAN five letters, four digits, a letter. */
    public static boolean isValidId(Activity activity, String idNumber, String idType) {
        String label = idType == null ? "ID" : idType;
        if (!validateNotEmpty(activity, idNumber, label + " number")) {
            return false;
        }
        String id = idNumber.trim().toUpperCase(Locale.ENGLISH);
        boolean valid;
        if (label.startsWith("Aadhaar")) {
            valid = id.replace(" ", "").matches("\\d{12}");
        } else if (label.startsWith("PAN")) {
            valid = id.matches("[A-Z]{5}\\d{4}[A-Z]");
        } else {
            valid = id.matches("[A-Z0-9 /-]+");
        }
        if (!valid) {
            CommonMethods.showAlertDialog(activity, "", "Please enter valid " + label + " number");
        }
        return valid;
    }

    /** A real calendar date, not in the future (a date of birth or of issue). */
    public static boolean validateDate(Activity activity, String year, String month, String day, String fieldName) {
        return validateDateOfBirth(activity, year, month, day, fieldName);
    }

    /** The same check. */
    public static boolean validate(Activity activity, String year, String month, String day, String fieldName) {
        return validateDateOfBirth(activity, year, month, day, fieldName);
    }

    /** A real calendar date after today. */
    public static boolean validateExpiryDate(Activity activity, String year, String month, String day, String fieldName) {
        Date date = parseDate(year, month, day);
        if (date == null || !date.after(new Date())) {
            CommonMethods.showAlertDialog(activity, "", "Please enter valid " + fieldName);
            return false;
        }
        return true;
    }
}
