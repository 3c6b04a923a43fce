/*
 * Wraps a status string with a list of CashOnGoingResult records; result starts as null, so
 * callers must check it before iterating.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import java.util.ArrayList;

public class COnGoingResponse {
    private String status;
    private ArrayList<CashOnGoingResult> result = null;

    public ArrayList<CashOnGoingResult> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setResult(ArrayList<CashOnGoingResult> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
