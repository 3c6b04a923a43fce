/*
 * Parcelable holder for a login reply made of the mobile, message, email and patient_slug strings,
 * a SUCCESS flag and a user_exists Integer. Both boxed fields may be null, so writeToParcel adds a
 * marker byte for each. The Parcel constructor reads the same markers back in the same order.
 */
package com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginResponse  implements Parcelable {
    private String mobile;
    private String message;
    private String email;
    private String patient_slug;
    private Boolean SUCCESS;
    private Integer user_exists;

    public LoginResponse() {
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPatient_slug() {
        return patient_slug;
    }

    public Boolean getSUCCESS() {
        return SUCCESS;
    }

    public Integer getUserExists() {
        return user_exists;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPatient_slug(String patient_slug) {
        this.patient_slug = patient_slug;
    }

    public void setSUCCESS(Boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public void setUserExists(Integer user_exists) {
        this.user_exists = user_exists;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(message);
        dest.writeString(email);
        dest.writeString(patient_slug);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (SUCCESS == null ? 0 : SUCCESS ? 1 : 2));
        // A marker byte of 0 means null; otherwise 1 is written followed by the int, so a value of
        // 7 becomes the byte 1 and then the int 7.
        if (user_exists == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(user_exists);
        }
    }

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };

    /**
     * Reads in writeToParcel's order, and the strings may come back null, which Parcel's
     * writeString and readString allow.
     */
    public LoginResponse(Parcel in) {
        mobile = in.readString();
        message = in.readString();
        email = in.readString();
        patient_slug = in.readString();
        byte successByte = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and 2 or any other value gives
        // false.
        SUCCESS = successByte == 0 ? null : successByte == 1;
        // The marker is read before the int, so a null value uses one byte and no int.
        if (in.readByte() == 0) {
            user_exists = null;
        } else {
            user_exists = in.readInt();
        }
    }
}
