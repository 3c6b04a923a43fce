/*
 * Wraps a list of Claimdetail that Gson maps from the "claimdetails" key; the list starts as null,
 * not empty, until it is set.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Claimshistory {
    @SerializedName("claimdetails")
    private List<Claimdetail> claimdetails = null;

    public List<Claimdetail> getClaimdetails() {
        return this.claimdetails;
    }

    public void setClaimdetails(List<Claimdetail> claimdetails) {
        this.claimdetails = claimdetails;
    }
}
