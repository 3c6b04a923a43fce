/*
 * Holds a summary of one consultation, with a getter and setter per field that read or assign it
 * directly with no checks or conversion. Time, date and amount values are kept as strings, so any
 * parsing or formatting is the caller's job. The fields are also public, so code may read or set
 * them without the accessors.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models;

public class ConsultationNewModel {
    public String consultation_end_time;

    public String consultation_slug;

    public String consultation_start_time;

    public String consultation_status;

    public String consultation_type;

    public String created_at;

    /**
     * Stored as text, so totals or comparisons need a numeric parse first.
     */
    public String final_payment_amount;

    public String full_name;

    /**
     * Defaults to false when never set, since it is a primitive boolean.
     */
    public boolean is_doctor;

    /**
     * Defaults to false when never set, like is_doctor.
     */
    public boolean is_talk_now;

    /**
     * The field and accessor names must stay as spelled here, since the accessors below use this
     * exact name.
     */
    public String patient_qestion;

    public String payment_status;

    public String profile_pic_thumbnail;

    public String qualifications;

    public String specialist_analysis;

    /**
     * Kept as an unparsed string alongside specialist_analysis.
     */
    public String specialist_analysistimestamp;

    public String specialist_type;

    public String status_message;

    public String title;

    /**
     * Returns null until a value is set, as with every String accessor here.
     */
    public String getConsultation_end_time ()
    {
        return consultation_end_time;
    }

    public void setConsultation_end_time (String consultation_end_time)
    {
        this.consultation_end_time = consultation_end_time;
    }

    public String getConsultation_slug ()
    {
        return consultation_slug;
    }

    public void setConsultation_slug (String consultation_slug)
    {
        this.consultation_slug = consultation_slug;
    }

    public String getConsultation_start_time ()
    {
        return consultation_start_time;
    }

    public void setConsultation_start_time (String consultation_start_time)
    {
        this.consultation_start_time = consultation_start_time;
    }

    public String getConsultation_status ()
    {
        return consultation_status;
    }

    public void setConsultation_status (String consultation_status)
    {
        this.consultation_status = consultation_status;
    }

    public String getConsultation_type ()
    {
        return consultation_type;
    }

    public void setConsultation_type (String consultation_type)
    {
        this.consultation_type = consultation_type;
    }

    public String getCreated_at ()
    {
        return created_at;
    }

    public void setCreated_at (String created_at)
    {
        this.created_at = created_at;
    }

    public String getFinal_payment_amount ()
    {
        return final_payment_amount;
    }

    public void setFinal_payment_amount (String final_payment_amount)
    {
        this.final_payment_amount = final_payment_amount;
    }

    public String getFull_name ()
    {
        return full_name;
    }

    public void setFull_name (String full_name)
    {
        this.full_name = full_name;
    }

    /**
     * Boolean getters are named isIs_..., following the is-prefix rule for boolean getters applied
     * to a field already starting with "is".
     */
    public boolean isIs_doctor() {
        return is_doctor;
    }

    public void setIs_doctor(boolean is_doctor) {
        this.is_doctor = is_doctor;
    }

    /**
     * Returns the stored flag unchanged; false if never set.
     */
    public boolean isIs_talk_now() {
        return is_talk_now;
    }

    public void setIs_talk_now(boolean is_talk_now) {
        this.is_talk_now = is_talk_now;
    }

    /**
     * Returns the text as stored, null when not set.
     */
    public String getPatient_qestion ()
    {
        return patient_qestion;
    }

    public void setPatient_qestion (String patient_qestion)
    {
        this.patient_qestion = patient_qestion;
    }

    public String getPayment_status ()
    {
        return payment_status;
    }

    public void setPayment_status (String payment_status)
    {
        this.payment_status = payment_status;
    }

    public String getProfile_pic_thumbnail ()
    {
        return profile_pic_thumbnail;
    }

    public void setProfile_pic_thumbnail (String profile_pic_thumbnail)
    {
        this.profile_pic_thumbnail = profile_pic_thumbnail;
    }

    public String getQualifications ()
    {
        return qualifications;
    }

    public void setQualifications (String qualifications)
    {
        this.qualifications = qualifications;
    }

    public String getSpecialist_analysis ()
    {
        return specialist_analysis;
    }

    public void setSpecialist_analysis (String specialist_analysis)
    {
        this.specialist_analysis = specialist_analysis;
    }

    public String getSpecialist_analysistimestamp ()
    {
        return specialist_analysistimestamp;
    }

    public void setSpecialist_analysistimestamp (String specialist_analysistimestamp)
    {
        this.specialist_analysistimestamp = specialist_analysistimestamp;
    }

    public String getSpecialist_type ()
    {
        return specialist_type;
    }

    public void setSpecialist_type (String specialist_type)
    {
        this.specialist_type = specialist_type;
    }

    public String getStatus_message ()
    {
        return status_message;
    }

    public void setStatus_message (String status_message)
    {
        this.status_message = status_message;
    }

    public String getTitle ()
    {
        return title;
    }

    /**
     * Assigns without trimming or null checks, like every setter here.
     */
    public void setTitle (String title)
    {
        this.title = title;
    }
}
