/*
 * Holds the same feedback question fields as HospitalFeedback, plus an id field.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

public class HospitalFeedbackModel {
    public String id;
    public String hospital_feedback_slug;
    public String question;
    public String type;
    public String options;
    public String multiple_answers;
    public String required;

}
