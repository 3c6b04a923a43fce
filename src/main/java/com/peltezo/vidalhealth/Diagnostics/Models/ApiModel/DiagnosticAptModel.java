/*
 * Holds one diagnostic appointment as received from the API, with string fields for times, status,
 * rate and identifying slugs, plus nested specialist, patient and branch models. Most getters
 * return the raw field, but three reformat it. The start and end getters split a combined
 * date-and-times string into two date-time strings, and the created-at getter passes its field
 * through a shared date helper. The public no-argument constructor lets a reflective parser such
 * as Gson build the object before filling fields, so fields the JSON omits keep their initial
 * values.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.ApiModel;

import com.google.gson.annotations.SerializedName;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalBranchModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;

import java.util.ArrayList;

public class DiagnosticAptModel {
    /**
     * Starts as an empty list, so a response without this key leaves an empty list rather than
     * null.
     */
    @SerializedName("diagnostic_test_name")
    public ArrayList<String> diagnostic_test_name = new ArrayList<>();
    public String appointment_datetime;
    public String created_at;
    public String appointment_type;
    public String hospital_branch_name;
    public String hospital_branch_slug;
    public String appointment_status;
    public String appointment_rate;
    public String patient_slug;
    public String prepaid;
    public String appointment_slug;
    public String appointment_otp;
    public SpecialistModel specialistModel;
    public PatientModel patientModel;
    public HospitalBranchModel hospitalBranchModel;
    public String receipt_url;
    public boolean cashless;

    public DiagnosticAptModel(){

    }

    /**
     * Returns the slot end. A value shaped date T start T end is split on "T", and the date is
     * joined to the third piece: for pieces D, S and E this formats "DTE" with
     * Constants.dateTimeFormat. The field needs at least two "T" separators, otherwise reading
     * a[2] throws ArrayIndexOutOfBoundsException, and a null field throws NullPointerException at
     * contains.
     */
    public String getAppointment_datetimeForEnd() {
        String[] a;
        if (appointment_datetime.contains("T")) {
                a = appointment_datetime.split("T");
                String str = a[0] + "T" + a[1];
                String str1 = a[0] + "T" + a[2];
                str = CommonMethods.parseMillis(Constants.dateTimeFormat, str);
                str1 = CommonMethods.parseMillis(Constants.dateTimeFormat, str1);
                return str1;
        } else {
            CommonMethods.parseMillis(Constants.dateFormat, appointment_datetime);
            return "";
        }
    }
    /**
     * Uses the same split as the end getter but joins the date to the second piece, so for D, S
     * and E it formats "DTS". The same two-separator requirement applies.
     */
    public String getAppointment_datetimeForStart() {
        String[] a;
        if (appointment_datetime.contains("T")) {
            a = appointment_datetime.split("T");
            String str = a[0] + "T" + a[1];
            String str1 = a[0] + "T" + a[2];
            str = CommonMethods.parseMillis(Constants.dateTimeFormat, str);
            str1 = CommonMethods.parseMillis(Constants.dateTimeFormat, str1);
            return str;
        } else {
            CommonMethods.parseMillis(Constants.dateFormat, appointment_datetime);
            return "";
        }
    }

    public String getAppointment_otp() {
        return appointment_otp;
    }

    public void setAppointment_otp(String appointment_otp) {
        this.appointment_otp = appointment_otp;
    }

    public void setAppointment_datetime(String appointment_datetime) {
        this.appointment_datetime = appointment_datetime;
    }

    public void setAppointment_slug(String appointment_slug) {
        this.appointment_slug = appointment_slug;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setAppointment_type(String appointment_type) {
        this.appointment_type = appointment_type;
    }

    public void setAppointment_status(String appointment_status) {
        this.appointment_status = appointment_status;
    }

    public void setPatient_slug(String patient_slug) {
        this.patient_slug = patient_slug;
    }

    public void setHospital_branch_slug(String hospital_branch_slug) {
        this.hospital_branch_slug = hospital_branch_slug;
    }

    public void setHospital_branch_name(String hospital_branch_name) {
        this.hospital_branch_name = hospital_branch_name;
    }

    public void setAppointment_rate(String appointment_rate) {
        this.appointment_rate = appointment_rate;
    }

    public void setPrepaid(String prepaid) {
        this.prepaid = prepaid;
    }

    public String getAppointment_rate() {
        return appointment_rate;
    }

    public String getAppointment_slug() {
        return appointment_slug;
    }
    /**
     * Unlike the other getters, this returns created_at passed through
     * CommonMethods.parseDateTimeMillis, not the raw field.
     */
    public String getCreated_at() {
        return CommonMethods.parseDateTimeMillis(created_at);
    }

    public String getAppointment_status() {
        return appointment_status;
    }

    public String getAppointment_type() {
        return appointment_type;
    }

    public String getHospital_branch_name() {
        return hospital_branch_name;
    }

    public String getHospital_branch_slug() {
        return hospital_branch_slug;
    }

    public String getPatient_slug() {
        return patient_slug;
    }

    public String getPrepaid() {
        return prepaid;
    }
}
