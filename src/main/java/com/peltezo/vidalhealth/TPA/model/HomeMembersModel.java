package com.peltezo.vidalhealth.TPA.model;

/**
 * One insured member of the policy, as listed in the member dropdown: the name and the
 * relationship to the employee ("" where the list has none).
 */
public class HomeMembersModel {
    public String name;
    public String relationship;

    public HomeMembersModel(String name, String relationship) {
        this.name = name;
        this.relationship = relationship;
    }

    public String getName() {
        return name;
    }
}
