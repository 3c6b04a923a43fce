/*
 * Same feedback question fields as HospitalFeedback plus an id, all kept as public strings.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

public class HospitalFeedbackModel {

    public String id, hospital_feedback_slug;
    public String question;
    public String type;
    public String options;
    public String required;
    public String multiple_answers;

}
