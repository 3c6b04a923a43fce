/*
 * Holds one feedback question, keyed by slug, with its type, options, and multiple-answer and
 * required flags.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

public class HospitalFeedback {
    public String hospital_feedback_slug;
    public String question;
    public String type;
    public String options;
    public String multiple_answers;
    public String required;
}
