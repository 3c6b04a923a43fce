/*
 * Describes one diagnostic branch for listing and selection: its location, logo, distance,
 * cashless flag, and the specialist and diagnostic types it offers. It also keeps a
 * HospitalDepartmentModel passed in at construction, which getDataByKeyObj returns.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.ApiModel;

import com.google.gson.annotations.SerializedName;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.HospitalDepartmentModel;

import java.util.ArrayList;

public class HospitalBranchApiModel {
    public HospitalDepartmentModel data_oj;
    public String lat_long;
    public String name;
    public String city;
    public String address;
    public String logo;
    /**
     * Both flags start false until they are set.
     */
    public boolean selected = false;
    public boolean cashless = false;
    public String diagnostic_branch_slug;
    @SerializedName("specialist_type_slugs")
    public ArrayList<String> specialist_type_slugs = new ArrayList<>();
    public int distance;
    public ArrayList<HospitalDepartmentModel> diagnostic_types= new ArrayList<>();

    public HospitalBranchApiModel(HospitalDepartmentModel data){
        data_oj = data;
    }

    public HospitalDepartmentModel getDataByKeyObj() {
        return data_oj;
    }
}
