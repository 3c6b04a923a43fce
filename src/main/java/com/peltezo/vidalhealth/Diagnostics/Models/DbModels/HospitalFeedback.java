/*
 * Plain holder for one feedback question: its slug, text, type, options and its required and
 * multiple-answer flags, all strings.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

public class HospitalFeedback {

    public String hospital_feedback_slug;
    public String question;
    public String type;
    public String options;
    public String required;
    public String multiple_answers;

}
