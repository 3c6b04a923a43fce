/*
 * Pairs a fielsStatus string with a policyMemberField string, both public, set by the constructor
 * and changeable through setters.
 */
package com.peltezo.vidalhealth.TPA.model;

public class EnrollFieldInfoModel {
    public String fielsStatus;
    public String policyMemberField;

    public String getFielsStatus() {
        return fielsStatus;
    }

    public String getPolicyMemberField() {
        return policyMemberField;
    }

    public void setFielsStatus(String fielsStatus) {
        this.fielsStatus = fielsStatus;
    }

    public void setPolicyMemberField(String policyMemberField) {
        this.policyMemberField = policyMemberField;
    }

    /**
     * The only constructor needs both values; nothing checks them, so either may be null.
     */
    public EnrollFieldInfoModel(String fielsStatus, String policyMemberField) {
        this.fielsStatus = fielsStatus;
        this.policyMemberField = policyMemberField;


    }
}
