/*
 * Holds strings and flags about a user's details, with one getter and one setter per field and no
 * other logic. login_type, message, send_otp, status_message and the user_ strings stay null until
 * set. SUCCESS is a Boolean that can be null. merge_account and the five update_ flags are
 * primitives that read false until set. The user_ strings and update_ flags have the same names
 * and types as those in OTPResponse.
 */
package com.peltezo.vidalhealth.Common.LoginRegister.Model;

public class UpdateProfileResponse {
    private String  login_type;
    private String  message;
    /**
     * send_otp is a String, not a Boolean, so its value is compared as text.
     */
    private String  send_otp;
    private String  status_message;
    private String  user_dob;
    private String  user_email;
    private String  user_full_name;
    private String  user_gender;
    private String  user_mobile;
    /**
     * Boxed, so it has three states: true, false, or null when never set. Unboxing the null throws
     * NullPointerException.
     */
    private Boolean SUCCESS;
    /**
     * merge_account and the update_ flags are primitives, so they are false on a new instance and
     * never null.
     */
    private boolean merge_account;
    private boolean update_full_name;
    private boolean update_gender;
    private boolean update_email;
    private boolean update_mobile;
    private boolean update_dob;

    public String getLogin_type () {
        return login_type;
    }

    public String getMessage () {
        return message;
    }

    /**
     * Can return null, so check it before using it as a condition.
     */
    public Boolean getSUCCESS () {
        return SUCCESS;
    }

    public String getSend_otp () {
        return send_otp;
    }

    public String getStatus_message () {
        return status_message;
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

    /**
     * Returns false both when the flag was set to false and when it was never set.
     */
    public boolean isMerge_account () {
        return merge_account;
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

    public void setLogin_type (String login_type) {
        this.login_type = login_type;
    }

    /**
     * Unlike setSUCCESS, this setter cannot take null.
     */
    public void setMerge_account (boolean merge_account) {
        this.merge_account = merge_account;
    }

    public void setMessage (String message) {
        this.message = message;
    }

    public void setSUCCESS (Boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public void setSend_otp (String send_otp) {
        this.send_otp = send_otp;
    }

    /**
     * status_message and message are separate fields, so setting one leaves the other unchanged.
     */
    public void setStatus_message (String status_message) {
        this.status_message = status_message;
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
}
