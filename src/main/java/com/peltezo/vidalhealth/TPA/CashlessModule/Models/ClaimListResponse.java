/*
 * Pairs a status string with a list of ClaimListResult records.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import java.util.ArrayList;

public class ClaimListResponse {

    private String status;
    /**
     * Starts as null, unlike the other response lists, so callers must check for null before
     * iterating.
     */
    private ArrayList<ClaimListResult> result = null;

    public ArrayList<ClaimListResult> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setResult(ArrayList<ClaimListResult> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
