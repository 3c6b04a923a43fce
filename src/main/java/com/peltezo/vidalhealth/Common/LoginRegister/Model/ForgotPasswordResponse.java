package com.peltezo.vidalhealth.Common.LoginRegister.Model;

/**
 * Reply of the forgot-password, reset-password and merge-account calls, read by Gson. SUCCESS is a
 * Boolean, so a missing key leaves it null and unboxing it throws.
 */
public class ForgotPasswordResponse {
    private Boolean SUCCESS;
    private String message;
    private String policy_group_seq_id;
    private String server_type;
    private String username;
    private String current_password;
    private String email;
    private String mobile;

    public Boolean getSUCCESS() {
        return SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public String getPolicy_group_seq_id() {
        return policy_group_seq_id;
    }

    public String getServer_type() {
        return server_type;
    }

    public String getUsername() {
        return username;
    }

    public String getCurrent_password() {
        return current_password;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
