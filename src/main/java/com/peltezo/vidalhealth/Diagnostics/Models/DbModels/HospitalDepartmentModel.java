/*
 * Diagnostic type entry that can travel between Android components as a Parcelable. Only
 * diagnostic_type_name and diagnostic_type_slug cross the parcel, written and read in that order.
 * A rebuilt instance therefore has id and hospital_branch_slugs null and selected false.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

import android.os.Parcel;
import android.os.Parcelable;

public class HospitalDepartmentModel implements Parcelable {

    public String id, diagnostic_type_slug;
    public String diagnostic_type_name;
    public String hospital_branch_slugs;
    public boolean selected;


    public HospitalDepartmentModel() {

    }
    public HospitalDepartmentModel(String diagnostic_type_name,String diagnostic_type_slug) {
        this.diagnostic_type_name= diagnostic_type_name;
        this.diagnostic_type_slug = diagnostic_type_slug;

    }


    /**
     * Must read in the same order writeToParcel writes, name then slug; swapping either side would
     * put each value into the other field.
     */
    public void readFromParcel(Parcel in) {
        diagnostic_type_name = in.readString();
        diagnostic_type_slug = in.readString();
    }
    public HospitalDepartmentModel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Lets Android rebuild instances from a parcel through the Parcel constructor, and allocate
     * typed arrays of a given size.
     */
    public static final Creator<HospitalDepartmentModel> CREATOR = new Creator<HospitalDepartmentModel>() {
        @Override
        public HospitalDepartmentModel createFromParcel(Parcel in) {
            return new HospitalDepartmentModel(in);
        }

        @Override
        public HospitalDepartmentModel[] newArray(int size) {
            return new HospitalDepartmentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diagnostic_type_name);
        dest.writeString(diagnostic_type_slug);

    }


}
