/*
 * Pairs an int icon value with a policy name for one entry. Both are set by the constructor and
 * can be changed later through the setters or the public fields.
 */
package com.peltezo.vidalhealth.TPA.model;

public class PolicyTypesPopUpModel {
    public int policyIcon;
    public String policyName;

    public PolicyTypesPopUpModel(int policyIcon, String policyName) {
        this.policyIcon = policyIcon;
        this.policyName = policyName;
    }

    public int getPolicyIcon() {
        return policyIcon;
    }

    public void setPolicyIcon(int policyIcon) {
        this.policyIcon = policyIcon;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }
}
