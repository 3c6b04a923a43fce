/*
 * Plain data holder with one getter and one setter for each field and no other logic. It mixes
 * three kinds of field. The Strings and the Integer corporate_emp stay null until set. The Boolean
 * flags SUCCESS, user_active and profile_status can also be null. The primitive booleans,
 * survey_status, survey_required and the five update_ flags, read false until set. Callers must
 * null-check the boxed fields before unboxing them, or Java throws NullPointerException.
 */
package com.peltezo.vidalhealth.Common.LoginRegister.Model;

public class OTPResponse {
    /**
     * Each String field stays null until its setter runs, so a reader gets null, not an empty
     * string.
     */
    private String  claims_name;
    /**
     * Integer rather than int, so a missing value is null, and assigning that null to an int
     * throws NullPointerException.
     */
    private Integer corporate_emp;
    private String  corporate_id;
    private String  default_profile;
    private String  diagnostic_url;
    private String  employeeno;
    /**
     * Boxed like user_active and profile_status, so it has three states: true, false and null.
     */
    private Boolean SUCCESS;
    private String  grpid;
    private String  home_screen_tile;
    private String  icon_title;
    /**
     * Held as text rather than as a Boolean, like mobileenrollyn, so callers compare its String
     * value instead of testing a flag.
     */
    private String  is_corporate;
    private String  message;
    private String  mobileenrollyn;
    private String  patient_slug;
    private String  pharmacy_url;
    private String  pop_creative;
    private String  token;
    private String  user_dob;
    private String  user_email;
    private String  user_full_name;
    private String  user_gender;
    private String  user_mobile;
    private String  user_phone;
    /**
     * Primitive booleans start false, so a reader cannot tell a false that was set from a field
     * that was never set.
     */
    private boolean survey_status;
    private boolean survey_required;
    private String  url_link;
    private Boolean user_active;
    private Boolean profile_status;
    /**
     * The five update_ flags are read through is-prefixed getters, and all of them are false on a
     * new instance.
     */
    private boolean update_full_name;
    private boolean update_gender;
    private boolean update_email;
    private boolean update_mobile;
    private boolean update_dob;

    public String getClaims_name () {
        return claims_name;
    }

    /**
     * Can return null, which throws NullPointerException if the result is assigned to an int.
     */
    public Integer getCorporate_emp () {
        return corporate_emp;
    }

    public String getCorporate_id () {
        return corporate_id;
    }

    public String getDefault_profile () {
        return default_profile;
    }

    public String getDiagnostic_url () {
        return diagnostic_url;
    }

    public String getEmployeeno () {
        return employeeno;
    }

    public String getGrpid () {
        return grpid;
    }

    public String getHome_screen_tile () {
        return home_screen_tile;
    }

    public String getIcon_title () {
        return icon_title;
    }

    public String getIs_corporate () {
        return is_corporate;
    }

    public String getMessage () {
        return message;
    }

    public String getMobileenrollyn () {
        return mobileenrollyn;
    }

    public String getPatient_slug () {
        return patient_slug;
    }

    public String getPharmacy_url () {
        return pharmacy_url;
    }

    public String getPop_creative () {
        return pop_creative;
    }

    public Boolean getProfile_status () {
        return profile_status;
    }

    /**
     * Can return null, and writing if (r.getSUCCESS()) unboxes it and throws when it is null.
     */
    public Boolean getSUCCESS () {
        return SUCCESS;
    }

    /**
     * Returns a primitive boolean through a get prefix, while survey_required uses an is prefix.
     */
    public boolean getSurvey_status () {
        return survey_status;
    }

    public String getToken () {
        return token;
    }

    public String getUrl_link () {
        return url_link;
    }

    /**
     * Null when never set, like getProfile_status; Boolean.TRUE.equals on the result tests it
     * without unboxing.
     */
    public Boolean getUser_active () {
        return user_active;
    }

    public String getUser_dob () {
        return user_dob;
    }

    public String getUser_email () {
        return user_email;
    }

    public String getUser_full_name () {
        return user_full_name;
    }

    public String getUser_gender () {
        return user_gender;
    }

    public String getUser_mobile () {
        return user_mobile;
    }

    public String getUser_phone () {
        return user_phone;
    }

    public boolean isSurvey_required () {
        return survey_required;
    }

    public boolean isUpdate_dob () {
        return update_dob;
    }

    public boolean isUpdate_email () {
        return update_email;
    }

    public boolean isUpdate_full_name () {
        return update_full_name;
    }

    public boolean isUpdate_gender () {
        return update_gender;
    }

    public boolean isUpdate_mobile () {
        return update_mobile;
    }

    public void setClaims_name (String claims_name) {
        this.claims_name = claims_name;
    }

    /**
     * Accepts null, which getCorporate_emp then returns unchanged.
     */
    public void setCorporate_emp (Integer corporate_emp) {
        this.corporate_emp = corporate_emp;
    }

    public void setCorporate_id (String corporate_id) {
        this.corporate_id = corporate_id;
    }

    public void setDefault_profile (String default_profile) {
        this.default_profile = default_profile;
    }

    public void setDiagnostic_url (String diagnostic_url) {
        this.diagnostic_url = diagnostic_url;
    }

    public void setEmployeeno (String employeeno) {
        this.employeeno = employeeno;
    }

    public void setGrpid (String grpid) {
        this.grpid = grpid;
    }

    public void setHome_screen_tile (String home_screen_tile) {
        this.home_screen_tile = home_screen_tile;
    }

    public void setIcon_title (String icon_title) {
        this.icon_title = icon_title;
    }

    public void setIs_corporate (String is_corporate) {
        this.is_corporate = is_corporate;
    }

    public void setMessage (String message) {
        this.message = message;
    }

    public void setMobileenrollyn (String mobileenrollyn) {
        this.mobileenrollyn = mobileenrollyn;
    }

    public void setPatient_slug (String patient_slug) {
        this.patient_slug = patient_slug;
    }

    public void setPharmacy_url (String pharmacy_url) {
        this.pharmacy_url = pharmacy_url;
    }

    public void setPop_creative (String pop_creative) {
        this.pop_creative = pop_creative;
    }

    public void setProfile_status (Boolean profile_status) {
        this.profile_status = profile_status;
    }

    /**
     * Passing null leaves SUCCESS in its third, unknown state rather than false.
     */
    public void setSUCCESS (Boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public void setSurvey_required (boolean survey_required) {
        this.survey_required = survey_required;
    }

    public void setSurvey_status (boolean survey_status) {
        this.survey_status = survey_status;
    }

    /**
     * Stores the token exactly as given; this class neither trims nor checks it.
     */
    public void setToken (String token) {
        this.token = token;
    }

    public void setUpdate_dob (boolean update_dob) {
        this.update_dob = update_dob;
    }

    public void setUpdate_email (boolean update_email) {
        this.update_email = update_email;
    }

    public void setUpdate_full_name (boolean update_full_name) {
        this.update_full_name = update_full_name;
    }

    public void setUpdate_gender (boolean update_gender) {
        this.update_gender = update_gender;
    }

    public void setUpdate_mobile (boolean update_mobile) {
        this.update_mobile = update_mobile;
    }

    public void setUrl_link (String url_link) {
        this.url_link = url_link;
    }

    public void setUser_active (Boolean user_active) {
        this.user_active = user_active;
    }

    public void setUser_dob (String user_dob) {
        this.user_dob = user_dob;
    }

    public void setUser_email (String user_email) {
        this.user_email = user_email;
    }

    public void setUser_full_name (String user_full_name) {
        this.user_full_name = user_full_name;
    }

    public void setUser_gender (String user_gender) {
        this.user_gender = user_gender;
    }

    public void setUser_mobile (String user_mobile) {
        this.user_mobile = user_mobile;
    }

    /**
     * user_phone and user_mobile are separate fields, so setting one does not change the other.
     */
    public void setUser_phone (String user_phone) {
        this.user_phone = user_phone;
    }
}
