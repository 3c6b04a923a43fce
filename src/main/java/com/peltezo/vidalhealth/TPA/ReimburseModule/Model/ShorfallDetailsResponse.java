/*
 * Pairs a status string with a list of ShorfallDetailsResult entries. `result` is null until
 * `setResult` is called, and `getResult` hands back that same list reference.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

import java.util.List;

public class ShorfallDetailsResponse {
    private List<ShorfallDetailsResult> result = null;

    public List<ShorfallDetailsResult> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setResult(List<ShorfallDetailsResult> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;

}
