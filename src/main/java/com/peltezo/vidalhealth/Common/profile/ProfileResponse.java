/*
 * Holds the profile API reply that Gson fills from the status_code, SUCCESS and patient_details
 * keys, and carries it into the profile fragment as a Parcelable.
 */
package com.peltezo.vidalhealth.Common.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileResponse implements Parcelable
{

    @SerializedName("status_code")
    private Integer statusCode;

    public ArrayList<PatientDetail> getPatientDetails() {
        return patientDetails;
    }

    @SerializedName("SUCCESS")
    private Boolean success;


    @SerializedName("patient_details")
    private ArrayList<PatientDetail> patientDetails = null;

    /**
     * Rebuilds the response from a Parcel, for example from the fragment's arguments; newArray
     * only allocates an empty array of the given size.
     */
    public final static Creator<ProfileResponse> CREATOR = new Creator<ProfileResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ProfileResponse createFromParcel(Parcel in) {
            return new ProfileResponse(in);
        }

        public ProfileResponse[] newArray(int size) {
            return (new ProfileResponse[size]);
        }

    }
            ;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: a presence byte plus an int
     * for statusCode, one tri-state byte for success, then the typed PatientDetail list.
     */
    public ProfileResponse(Parcel in) {
        if (in.readByte() == 0) {
            this.statusCode = null;
        } else {
            this.statusCode = in.readInt();
        }
        byte successByte = in.readByte();
        // Byte 0 restores null, 1 restores true and 2 restores false. For example, success false
        // is written as 2 and read back as Boolean.FALSE.
        this.success = successByte == 0 ? null : Boolean.valueOf(successByte == 1);
        this.patientDetails = in.createTypedArrayList(PatientDetail.CREATOR);
    }


    public ProfileResponse() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (statusCode == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(statusCode);
        }
        // The three-way byte lets a missing SUCCESS key survive the round trip as null rather than
        // false.
        dest.writeByte(((byte) ((success == null) ? 0 : (success ? 1 : 2))));
        dest.writeTypedList(patientDetails);
    }
}
