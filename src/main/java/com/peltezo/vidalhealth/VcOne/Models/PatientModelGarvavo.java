/*
 * Patient record of string fields whose getDisplayName picks a name to show.
 */
package com.peltezo.vidalhealth.VcOne.Models;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class PatientModelGarvavo {

    public String patient_slug, full_name, dob, gender, mobile, email, hospital_identifier, follow_up_messaging, mothers_name, follow_up_phone_call_fees;
    public String age, patient_since;

    /**
     * Prefers full_name, falls back to "Child of " plus mothers_name, and otherwise returns an
     * empty string. Validity is judged by CommonMethods.isValidString.
     */
    public String getDisplayName() {
        if (CommonMethods.isValidString(full_name)) {
            return full_name;
        } else if (CommonMethods.isValidString(mothers_name)) {
            return "Child of " + mothers_name;
        } else {
            return "";
        }
    }
}
