/*
 * Pairs a row view type with one payload picked by constructor: a generic Object, a hospital
 * branch or a specialist location, leaving the other payload fields null.
 */
package com.peltezo.vidalhealth.Diagnostics;

import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.HospitalBranchApiModel;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.SpecialistApiLocationModel;

/**
 * Generic recycler item wrapper.
 */
public class RecyclerEachViewModel {
    public int viewType;
    public Object data;
    public HospitalBranchApiModel hospitalBranch;
    public SpecialistApiLocationModel specialistLocation;
    /**
     * Starts false; no constructor sets it.
     */
    public boolean isSelected;


    public RecyclerEachViewModel(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }

    public RecyclerEachViewModel(int viewType, HospitalBranchApiModel hospitalBranch){
        this.viewType=viewType;
        this.hospitalBranch=hospitalBranch;
    }

    public RecyclerEachViewModel(int viewType, SpecialistApiLocationModel specialistLocation){
        this.viewType = viewType;
        this.specialistLocation=specialistLocation;
    }

}
