/*
 * Pairs a status string with a list of ROnGoingResult records. `result` stays null until it is
 * set, and `getResult` returns the very list passed to the setter, not a copy.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

import java.util.List;

public class ROngoingResponse {
    private String status;
    private List<ROnGoingResult> result = null;

    public List<ROnGoingResult> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setResult(List<ROnGoingResult> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
