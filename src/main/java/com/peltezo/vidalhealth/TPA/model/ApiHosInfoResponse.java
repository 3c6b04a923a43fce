/*
 * Pairs a status string with a list of HospitalInfoModel results, both null until set.
 */
package com.peltezo.vidalhealth.TPA.model;

import java.util.List;

public class ApiHosInfoResponse {
    public String status;
    public List<HospitalInfoModel> result;
}
