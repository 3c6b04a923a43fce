/*
 * Carries one department, as a specialist type name and slug, so it can pass between Android
 * components as a Parcelable. Only the name and slug are written to and read from a parcel. After
 * a round trip, id and hospital_branch_slugs come back null.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

import android.os.Parcel;
import android.os.Parcelable;

public class HospitalDepartmentModel implements Parcelable {
    public String id;
    public String specialist_type_name;
    public String specialist_type_slug;
    public String hospital_branch_slugs;


    public HospitalDepartmentModel() {
        super();
    }

    /**
     * Must read in the same order writeToParcel writes, name first and then slug, or the two
     * values end up swapped.
     */
    public void readFromParcel(Parcel in) {
        specialist_type_name = in.readString();
        specialist_type_slug = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specialist_type_name);
        dest.writeString(specialist_type_slug);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild objects. createFromParcel goes through the
     * Parcel constructor, which delegates to readFromParcel.
     */
    public static final Parcelable.Creator<HospitalDepartmentModel> CREATOR = new Parcelable.Creator<HospitalDepartmentModel>() {
        @Override
        public HospitalDepartmentModel createFromParcel(Parcel in) {
            return new HospitalDepartmentModel(in);
        }

        @Override
        public HospitalDepartmentModel[] newArray(int size) {
            return new HospitalDepartmentModel[size];
        }
    };

    public HospitalDepartmentModel(String specialist_type_name, String specialist_type_slug) {
        this.specialist_type_name = specialist_type_name;
        this.specialist_type_slug = specialist_type_slug;
    }


    public HospitalDepartmentModel(Parcel in) {
        readFromParcel(in);
    }
}
