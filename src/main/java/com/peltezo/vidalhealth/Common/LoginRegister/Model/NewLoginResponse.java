/*
 * Holds a login reply with three strings and five nullable flags, and passes it between Android
 * components as a Parcelable. Every non-string field is a Boolean, so each one is written as a
 * single state byte with no following int. writeToParcel and the Parcel constructor share one
 * fixed order: mobile, message, email, SUCCESS, otp_to_email, otp_to_mobile, user_exists,
 * required_t_c. Changing either side alone misreads every later field.
 */
package com.peltezo.vidalhealth.Common.LoginRegister.Model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class NewLoginResponse implements Parcelable {
    private String  mobile;
    private String  message;
    private String  email;
    private Boolean SUCCESS;
    private Boolean otp_to_email;
    private Boolean otp_to_mobile;
    /**
     * Here user_exists is a Boolean, while LoginResponse holds it as an Integer, so the two
     * classes do not share a parcel layout.
     */
    private Boolean user_exists;
    private Boolean required_t_c;

                    public String getEmail   () {
                        return email;
                    }

                    public String getMessage () {
                        return message;
                    }

                    public String getMobile  () {
                        return mobile;
                    }

    public Boolean getOtp_to_email () {
        return otp_to_email;
    }

    public Boolean getOtp_to_mobile () {
        return otp_to_mobile;
    }

                    public Boolean getRequired_t_c () {
                        return required_t_c;
                    }

                    public Boolean getSUCCESS () {
                        return SUCCESS;
                    }

                    public Boolean getUser_exists () {
                        return user_exists;
                    }

                    public void setEmail (String email) {
                        this.email = email;
                    }

                    public void setMessage (String message) {
                        this.message = message;
                    }

                    public void setMobile (String mobile) {
                        this.mobile = mobile;
                    }

    public void setOtp_to_email (Boolean otp_to_mail) {
        this.otp_to_email = otp_to_mail;
    }

    public void setOtp_to_mobile (Boolean otp_to_phone) {
        this.otp_to_mobile = otp_to_phone;
    }

                    public void setRequired_t_c (Boolean required_t_c) {
                        this.required_t_c = required_t_c;
                    }

                    public void setSUCCESS (Boolean SUCCESS) {
                        this.SUCCESS = SUCCESS;
                    }

                    public void setUser_exists (Boolean user_exists) {
                        this.user_exists = user_exists;
                    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents () {
        return 0;
    }

    /**
     * Writes three strings, then exactly five bytes. For example, SUCCESS true, otp_to_email null
     * and the other three flags false give the bytes 1, 0, 2, 2, 2.
     */
    @Override
    public void writeToParcel (Parcel parcel, int i) {
        parcel.writeString(mobile);
        parcel.writeString(message);
        parcel.writeString(email);

        // Booleans are written as 0 = null, 1 = true, 2 = false
        parcel.writeByte((byte) (SUCCESS == null ? 0 : SUCCESS ? 1 : 2));
        parcel.writeByte((byte) (otp_to_email == null ? 0 : otp_to_email ? 1 : 2));
        parcel.writeByte((byte) (otp_to_mobile == null ? 0 : otp_to_mobile ? 1 : 2));

        parcel.writeByte((byte) (user_exists == null ? 0 : user_exists ? 1 : 2));
        parcel.writeByte((byte) (required_t_c == null ? 0 : required_t_c ? 1 : 2));
    }

    /**
     * Android looks up this static field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<NewLoginResponse> CREATOR = new Creator<NewLoginResponse>() {
        @Override
        public NewLoginResponse createFromParcel(Parcel parcel) {
            return new NewLoginResponse(parcel);
        }

        @Override
        public NewLoginResponse[] newArray(int i) {
            return new NewLoginResponse[i];
        }
    };

    /**
     * Reads in the exact order writeToParcel writes. A flag byte other than 0 or 1 decodes as
     * false, not only 2.
     */
    public NewLoginResponse(Parcel parcel) {
        mobile = parcel.readString();
        message = parcel.readString();
        email = parcel.readString();

        byte SUCCESS_STATUS = parcel.readByte();
        SUCCESS = SUCCESS_STATUS == 0 ? null : SUCCESS_STATUS == 1;

        byte otp_mail_status = parcel.readByte();
        otp_to_email = otp_mail_status == 0 ? null : otp_mail_status == 1;

        byte otp_phone_status = parcel.readByte();
        otp_to_mobile = otp_phone_status == 0 ? null : otp_phone_status == 1;

        byte user_exists_status = parcel.readByte();
        user_exists = user_exists_status == 0 ? null : user_exists_status == 1;

        byte required_t_c_status = parcel.readByte();
        required_t_c = required_t_c_status == 0 ? null : required_t_c_status == 1;
    }

    /**
     * Starts with every field null, for code that fills the object through setters.
     */
    public NewLoginResponse() {

    }
}
