/*
 * Plain public-field record of one consultation, with times, dates, statuses, report and
 * monitoring details all held as strings, including is_complete and sync_complete.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models;

public class ConsultationModel {
    public String follow_up_visit_date;
    public String consultation_start_time;
    public String is_complete;
    public String vaccinations;
    public String sync_complete;
    public String consultation_slug;
    public String monitor_dates;
    public String report_complaints;
    public String consultation_end_time;
    public String monitor_warning_signs;
    public String patient_slug;
    public String report_advice;
    public String report_file;
    public String created_at;
    public String consultation_type;
    public String consultation_status_message;
    public String specialist_slug;
    public String monitor_instructions;
    public String report_impression;
    public String monitor_condition;
    public String monitor_basic_question;
}
