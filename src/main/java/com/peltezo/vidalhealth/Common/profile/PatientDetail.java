/*
 * Holds one patient's profile, filled by Gson from the JSON keys named in each @SerializedName and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * read and write the fields in the same order, and that order differs from the declaration order:
 * bloodGroup, bloodDonor, activityLevel and bmrValue come after patientAddress. Any new field must
 * be added at the same position in both methods, or every value read after it shifts. Getters
 * expose only part of the fields.
 */
package com.peltezo.vidalhealth.Common.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PatientDetail implements Parcelable {
    @SerializedName("patient_slug")
    private String patientSlug;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;
    @SerializedName("gender")
    private String gender;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("dob")
    private String dateOfBirth;
    @SerializedName("marital_status")
    private String maritalStatus;
    @SerializedName("age")
    private String age;
    @SerializedName("mothers_name")
    private String mothersName;
    @SerializedName("profile_pic")
    private String profilePic;
    @SerializedName("patient_since")
    private String patientSince;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("default_profile")
    private String defaultProfile;
    @SerializedName("hospital_identifier")
    private String hospitalIdentifier;
    @SerializedName("edd")
    private String expectedDeliveryDate;
    @SerializedName("lmp")
    private String lastMenstrualPeriod;
    @SerializedName("height")
    private String height;
    @SerializedName("weight")
    private String weight;
    @SerializedName("blood_group")
    private String bloodGroup;
    /**
     * Mapped from the JSON key "blood_donar". It is the only non-String field and travels through
     * the parcel as a single byte rather than a string.
     */
    @SerializedName("blood_donar")
    private boolean bloodDonor;
    @SerializedName("bmr_value")
    private String bmrValue;
    @SerializedName("activity_level")
    private String activityLevel;
    @SerializedName("address_street")
    private String addressStreet;
    @SerializedName("address_area")
    private String addressArea;
    @SerializedName("address_pincode")
    private String addressPincode;
    @SerializedName("address_city")
    private String addressCity;
    @SerializedName("address_state")
    private String addressState;
    @SerializedName("address_country")
    private String addressCountry;
    @SerializedName("nationality_country")
    private String nationalityCountry;
    @SerializedName("language")
    private String language;
    @SerializedName("emergency_contact_name")
    private String emergencyContactName;
    @SerializedName("emergency_contact_mobile")
    private String emergencyContactMobile;
    @SerializedName("patient_address")
    private String patientAddress;

    /**
     * Rebuilds an instance from a parcel by reading values strictly in the order writeToParcel
     * wrote them. For example, the 29th string read is patientAddress and the 30th is bloodGroup,
     * followed by the byte for bloodDonor and then activityLevel and bmrValue.
     */
    public PatientDetail(Parcel in) {
        patientSlug = in.readString();
        mobile = in.readString();
        email = in.readString();
        gender = in.readString();
        fullName = in.readString();
        dateOfBirth = in.readString();
        maritalStatus = in.readString();
        age = in.readString();
        mothersName = in.readString();
        profilePic = in.readString();
        patientSince = in.readString();
        createdAt = in.readString();
        defaultProfile = in.readString();
        hospitalIdentifier = in.readString();
        expectedDeliveryDate = in.readString();
        lastMenstrualPeriod = in.readString();
        height = in.readString();
        weight = in.readString();
        addressStreet = in.readString();
        addressArea = in.readString();
        addressPincode = in.readString();
        addressCity =   in.readString();
        addressState = in.readString();
        addressCountry =  in.readString();
        nationalityCountry = in.readString();
        language = in.readString();
        emergencyContactName = in.readString();
        emergencyContactMobile = in.readString();
        patientAddress = in.readString();
        bloodGroup = in.readString();
        // Any non-zero byte restores true, matching the 1 or 0 written by writeToParcel.
        bloodDonor = in.readByte() != 0;
        activityLevel = in.readString();
        bmrValue = in.readString();
    }

    /**
     * Leaves every String null and bloodDonor false; Gson can use this constructor and then set
     * the annotated fields by reflection.
     */
    public PatientDetail() {
    }

    /**
     * Required static factory that Android uses to unparcel PatientDetail objects and arrays.
     * Single objects go through the Parcel constructor, and arrays are returned with null entries.
     */
    public static final Creator<PatientDetail> CREATOR = new Creator<PatientDetail>() {
        @Override
        public PatientDetail createFromParcel(Parcel in) {
            return new PatientDetail(in);
        }

        @Override
        public PatientDetail[] newArray(int size) {
            return new PatientDetail[size];
        }
    };

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getEmergencyContactMobile() {
        return emergencyContactMobile;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getHeight() {
        return height;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPatientSlug() {
        return patientSlug;
    }

    public String getPatientAddress() {
        return patientAddress;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isBloodDonor() {
        return bloodDonor;
    }

    /**
     * Returns 0 because the parcel holds only strings and a byte, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 32 strings and one byte. The order here is the wire format that the Parcel
     * constructor depends on, so changing it here means changing it there in the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patientSlug);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(fullName);
        dest.writeString(dateOfBirth);
        dest.writeString(maritalStatus);
        dest.writeString(age);
        dest.writeString( this.mothersName);
        dest.writeString(profilePic);
        dest.writeString(patientSince);
        dest.writeString(createdAt);
        dest.writeString(defaultProfile);
        dest.writeString(hospitalIdentifier);
        dest.writeString(expectedDeliveryDate);
        dest.writeString(lastMenstrualPeriod);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(addressStreet);
        dest.writeString(addressArea);
        dest.writeString(addressPincode);
        dest.writeString(addressCity);
        dest.writeString(addressState);
        dest.writeString(addressCountry);
        dest.writeString(nationalityCountry);
        dest.writeString(language);
        dest.writeString(emergencyContactName);
        dest.writeString(emergencyContactMobile);
        dest.writeString(patientAddress);
        dest.writeString(bloodGroup);
        // Encodes the boolean as 1 or 0 in a single byte.
        dest.writeByte((byte) (bloodDonor ? 1 : 0));
        dest.writeString(activityLevel);
        dest.writeString(bmrValue);

    }
}
