/*
 * Patient profile fields held as strings, with a display-name rule that falls back from the full
 * name to the mother's name.
 */
package com.peltezo.vidalhealth.Diagnostics.Models;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class PatientModelGarvavo {
    public String patient_slug;
    public String full_name;
    public String email;
    public String gender;
    public String age;
    public String dob;
    public String mobile;
    public String hospital_identifier;
    public String mothers_name;

    public String patient_since;

    public String follow_up_messaging;
    public String follow_up_phone_call_fees;

    /**
     * Uses full_name when CommonMethods.isValidString accepts it, otherwise mothers_name "X"
     * yields "Child of X"; if neither passes, returns an empty string, never null.
     */
    public String getDisplayName() {
        String name = "";
        if (CommonMethods.isValidString(full_name).booleanValue()) {
            name = full_name;
        } else if (CommonMethods.isValidString(mothers_name).booleanValue()) {
            name = new StringBuilder("Child of ").append(mothers_name).toString();
        }
        return name;
    }
}
