/*
 * Pairs a status string with the list of HospitalResult rows it carries.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import java.util.ArrayList;

public class HospitalListResponse {
    private String status;
    /**
     * Starts as null, so callers must check getResult for null before iterating.
     */
    private ArrayList<HospitalResult> result = null;

    public ArrayList<HospitalResult> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setResult(ArrayList<HospitalResult> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
