/*
 * Holds one hospital branch from an API, with the same fields and defaults as
 * CashlessHospitalModel.
 */
package com.peltezo.vidalhealth.VcOne.Models.ApiModel;

import com.google.gson.annotations.SerializedName;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalDepartmentModel;

import java.util.ArrayList;

public class HospitalBranchApiModel {
    public String hospital_branch_slug , logo , name , address , lat_long , city;
    public int distance;
    public boolean selected=false;
    public boolean cashless =false;
    @SerializedName("specialist_type_slugs")
    public ArrayList<String> specialist_type_slugs = new ArrayList<>();
    /**
     * Not annotated, so Gson maps it by field name and keeps the empty list when the key is
     * absent.
     */
    public ArrayList<HospitalDepartmentModel> specialist_types = new ArrayList<>();
}
