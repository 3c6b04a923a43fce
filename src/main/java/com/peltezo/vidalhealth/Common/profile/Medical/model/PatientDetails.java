/*
 * Holds patient detail strings in public fields, each null until assigned directly.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.model;

public class PatientDetails {
    public String patient_slug, gender, weight, height, percentage, result, body_fat_calculatorSlug;

    public PatientDetails(){
        super();
    }
}
