/*
 * Holds the fields of a login reply and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must use the same order: five strings, then
 * corporate_emp, SUCCESS, required_t_c and user_exists. The parcel carries no field names, so a
 * mismatch shifts every later read. Numbers and flags are boxed so each can be null, and the
 * parcel records that state in a leading byte. The no-argument constructor and the setters let
 * other code fill an instance directly.
 */
package com.peltezo.vidalhealth.Common.LoginRegister.Model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class LoginResponse implements Parcelable {
    private String mobile;
    private String message;
    private String email;
    private String patient_slug;
    private String corporate_id;

    /**
     * Boxed so that an absent value stays null instead of defaulting to 0 or false.
     */
    private Integer corporate_emp;
    private Boolean required_t_c;
    private Boolean SUCCESS;
    private Integer user_exists;

    public Integer getCorporate_emp() {
        return corporate_emp;
    }

    public String getCorporate_id() {
        return corporate_id;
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

    public Boolean getRequired_t_c() {
        return required_t_c;
    }

    public Boolean getSUCCESS() {
        return SUCCESS;
    }

    public Integer getUserExists() {
        return user_exists;
    }

    public void setCorporate_emp(Integer corporate_emp) {
        this.corporate_emp = corporate_emp;
    }

    public void setCorporate_id(String corporate_id) {
        this.corporate_id = corporate_id;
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

    public void setRequired_t_c(Boolean required_t_c) {
        this.required_t_c = required_t_c;
    }

    public void setSUCCESS(Boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public void setUserExists(Integer user_exists) {
        this.user_exists = user_exists;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in exactly the order the Parcel constructor reads, so a new field must go at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mobile);
        parcel.writeString(message);
        parcel.writeString(email);
        parcel.writeString(patient_slug);
        parcel.writeString(corporate_id);

        // Written with a presence byte before the int, and read back the same way.
        if (corporate_emp == null) {
            parcel.writeByte((byte) 0);
        }
        else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(corporate_emp);
        }

        // Booleans are written as 0 = null, 1 = true, 2 = false
        parcel.writeByte((byte) (SUCCESS == null ? 0 : SUCCESS ? 1 : 2));
        parcel.writeByte((byte) (required_t_c == null ? 0 : required_t_c ? 1 : 2));

        // Uses the same presence byte as corporate_emp: null writes a single byte 0, while 42
        // writes byte 1 and then int 42.
        if (user_exists == null) {
            parcel.writeByte((byte) 0);
        }
        else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(user_exists);
        }
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a parcel, and
     * unparceling fails without it.
     */
    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel parcel) {
            return new LoginResponse(parcel);
        }

        @Override
        public LoginResponse[] newArray(int i) {
            return new LoginResponse[i];
        }
    };

    public LoginResponse(Parcel parcel) {
        mobile = parcel.readString();
        message = parcel.readString();
        email = parcel.readString();
        patient_slug = parcel.readString();
        corporate_id = parcel.readString();

        // Reads the int only when the presence byte is nonzero, matching the write side.
        corporate_emp = parcel.readByte() == 0 ? null : parcel.readInt();

        byte tmpSuccess = parcel.readByte();
        // Any byte other than 0 or 1 decodes as false, not only 2.
        SUCCESS = tmpSuccess == 0 ? null : tmpSuccess == 1;

        byte tmpRequired_t_c = parcel.readByte();
        required_t_c = tmpRequired_t_c == 0 ? null : tmpRequired_t_c == 1;

        if (parcel.readByte() == 0) {
            user_exists = null;
        }
        else {
            user_exists = parcel.readInt();
        }
    }

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public LoginResponse() {

    }
}
