/*
 * Wraps the list of preauthorization entries read from the JSON key preauthorizationdetails.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CashlessPreAuthHistory {

    /**
     * Starts as an empty list, so a new instance can be iterated at once;
     * setPreauthorizationdetails may still replace it with null.
     */
    @SerializedName("preauthorizationdetails")
    public List<CashlessPreAuthDetails> preauthorizationdetails = new ArrayList<CashlessPreAuthDetails>();

    public List<CashlessPreAuthDetails> getPreauthorizationdetails() {
        return preauthorizationdetails;
    }

    public void setPreauthorizationdetails(List<CashlessPreAuthDetails> preauthorizationdetails) {
        this.preauthorizationdetails = preauthorizationdetails;
    }
}
