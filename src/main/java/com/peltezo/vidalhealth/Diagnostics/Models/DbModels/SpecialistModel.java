/*
 * Specialist profile that is both a ModelBaseClass row, keyed by specialist_slug in the table
 * "specialist", and a Parcelable for passing between Android components. The Parcel constructor
 * and writeToParcel move every field declared here in one fixed sequence: strings with
 * writeString, booleans as one byte each, and the video duration as an int. The two lists must
 * stay in step. Fee, experience and date fields stay strings, and getFullName adds a title for
 * doctors.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltezo.vidalhealth.VcOne.Models.ModelBaseClass;

public class SpecialistModel extends ModelBaseClass implements Parcelable {

    /**
     * Defaults for a new object are: not a header, not a doctor, instant call confirmation
     * required, and follow-up messaging off. The Parcel constructor overwrites all of them.
     */
    public boolean is_header = false;
    public String specialist_permalink;
    public String user_slug_id;
    public boolean is_online;
    public String first_name;
    public String last_name;
    public String full_name;

    public String title;
    public String qualifications;
    public String long_description;
    public String profile_pic;
    public String local_profile_pic;
    public String local_profile_pic_thumbnail;
    public boolean listed_specialist;
    public String profile_pic_thumbnail;
    public String hospital;
    public String areas_of_specialization;
    public String specialist_availability_status;
    public String experience;
    public boolean is_doctor = false;
    public boolean is_text;
    public boolean is_video;
    public boolean is_call;
    public String consultation_fee_video;
    public String consultation_fee_text;
    public String consultation_fee_phone;
    /**
     * This is the only int field, so it is parceled with writeInt and readInt, unlike the
     * string-typed fees.
     */
    public int consultation_video_duration;
    public String languages;
    public String patient_profile_slugs;
    public String patient_slugs;
    public String schedule;
    public String specialist_type;
    public boolean requires_instant_call_confirmation = true;
    public boolean follow_up_messaging = false;
    public String clinic;
    public String clinic_address;
    public String clinic_phone_number;
    public String specialist_slug;
    public String gender;
    public String follow_up_phone_call_fees, active_hospital, description, hospital_branch_slug,
            created_at, is_deleted, last_sync_time;
    public boolean talk_now;
    public String appointment_otp;

    /**
     * Leaves every field at its declared default, or at null, false or 0 where none is given.
     */
    public SpecialistModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each readByte becomes a boolean
     * by testing for non-zero, so any non-zero byte means true. Adding, removing or reordering a
     * field here without the same change in writeToParcel shifts every later value into the wrong
     * field.
     */
    public SpecialistModel(Parcel in) {
        this.specialist_permalink = in.readString();
        this.user_slug_id = in.readString();
        is_header = in.readByte() != 0;
        is_online = in.readByte() != 0;
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.full_name = in.readString();
        // gender sits here, right after full_name, in both directions, although it is declared
        // much lower in the class.
        this.gender = in.readString();
        this.title = in.readString();
        this.qualifications = in.readString();
        long_description = in.readString();
        this.profile_pic = in.readString();
        this.local_profile_pic = in.readString();
        this.local_profile_pic_thumbnail = in.readString();
        this.listed_specialist = in.readByte() != 0;
        this.profile_pic_thumbnail = in.readString();
        this.hospital = in.readString();
        this.areas_of_specialization = in.readString();
        this.specialist_availability_status = in.readString();
        this.experience = in.readString();
        this.is_doctor = in.readByte() != 0;
        this.is_text = in.readByte() != 0;
        this.is_video = in.readByte() != 0;
        this.is_call = in.readByte() != 0;
        this.consultation_fee_video = in.readString();
        this.consultation_fee_text = in.readString();
        this.consultation_fee_phone = in.readString();
        this.consultation_video_duration = in.readInt();
        this.languages = in.readString();
        this.patient_profile_slugs = in.readString();
        this.patient_slugs = in.readString();
        this.schedule = in.readString();
        this.specialist_type = in.readString();
        this.requires_instant_call_confirmation = in.readByte() != 0;
        this.follow_up_messaging = in.readByte() != 0;
        this.clinic = in.readString();
        this.clinic_address = in.readString();
        this.clinic_phone_number = in.readString();
        this.specialist_slug = in.readString();
        this.follow_up_phone_call_fees = in.readString();
        this.active_hospital = in.readString();
        this.description = in.readString();
        this.hospital_branch_slug = in.readString();
        this.created_at = in.readString();
        this.is_deleted = in.readString();
        this.last_sync_time = in.readString();
        this.talk_now = in.readByte() != 0;
        this.appointment_otp = in.readString();

    }

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor, and
     * newArray to allocate a typed array of the given size with null slots.
     */
    public static final Creator<SpecialistModel> CREATOR = new Creator<SpecialistModel>() {
        @Override
        public SpecialistModel createFromParcel(Parcel in) {
            return new SpecialistModel(in);
        }

        @Override
        public SpecialistModel[] newArray(int size) {
            return new SpecialistModel[size];
        }
    };

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field declared in this class; inherited ModelBaseClass state such as is_load is
     * not part of the parcel, and the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specialist_permalink);
        dest.writeString(user_slug_id);
        // Booleans become a single byte, 1 for true and 0 for false, which the reader turns back
        // by testing for non-zero.
        dest.writeByte((byte) (is_header ? 1 : 0));
        dest.writeByte((byte) (is_online ? 1 : 0));
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(full_name);
        dest.writeString(gender);
        dest.writeString(title);
        dest.writeString(qualifications);
        dest.writeString(long_description);
        dest.writeString(profile_pic);
        dest.writeString(local_profile_pic);
        dest.writeString(local_profile_pic_thumbnail);
        dest.writeByte((byte) (listed_specialist ? 1 : 0));
        dest.writeString(profile_pic_thumbnail);
        dest.writeString(hospital);
        dest.writeString(areas_of_specialization);
        dest.writeString(specialist_availability_status);
        dest.writeString(experience);
        dest.writeByte((byte) (is_doctor ? 1 : 0));
        dest.writeByte((byte) (is_text ? 1 : 0));
        dest.writeByte((byte) (is_video ? 1 : 0));
        dest.writeByte((byte) (is_call ? 1 : 0));
        dest.writeString(consultation_fee_video);
        dest.writeString(consultation_fee_text);
        dest.writeString(consultation_fee_phone);
        dest.writeInt(consultation_video_duration);
        dest.writeString(languages);
        dest.writeString(patient_profile_slugs);
        dest.writeString(patient_slugs);
        dest.writeString(schedule);
        dest.writeString(specialist_type);
        dest.writeByte((byte) (requires_instant_call_confirmation ? 1 : 0));
        dest.writeByte((byte) (follow_up_messaging ? 1 : 0));
        dest.writeString(clinic);
        dest.writeString(clinic_address);
        dest.writeString(clinic_phone_number);
        dest.writeString(specialist_slug);
        dest.writeString(follow_up_phone_call_fees);
        dest.writeString(active_hospital);
        dest.writeString(description);
        dest.writeString(hospital_branch_slug);
        dest.writeString(created_at);
        dest.writeString(is_deleted);
        dest.writeString(last_sync_time);
        dest.writeByte((byte) (talk_now ? 1 : 0));
        dest.writeString(appointment_otp);
    }


    /**
     * Each of insert, update and delete passes this object to the matching modelAction method and
     * returns 1 whatever that call reports.
     */
    @Override
    public int insert() {
        modelActionInsert(this);
        return 1;
    }

    @Override
    public int update() {
        modelActionUpdate(this);
        return 1;
    }

    @Override
    public int delete() {
        modelActionDelete(this);
        return 1;
    }

    /**
     * is_load is set true only when modelActionLoad returns 1; the method's own return is always
     * 1, so callers read is_load for the outcome.
     */
    @Override
    public int load() {
        is_load = modelActionLoad(this) == 1;
        return 1;
    }


    /**
     * The slug, not user_slug_id or specialist_permalink, is the value reported as the primary
     * key.
     */
    @Override
    public String getPkValue() {
        return specialist_slug;
    }

    @Override
    public void setPkValue(String pkValue) {
        this.specialist_slug = pkValue;
    }

    @Override
    public void reset(ModelBaseClass mbc) {
    }

    @Override
    public String getTableName() {
        return "specialist";
    }


    public String getAppointment_otp() {
        return appointment_otp;
    }

    public void setAppointment_otp(String appointment_otp) {
        this.appointment_otp = appointment_otp;
    }

    /**
     * Prefixes "Dr. " only when is_doctor is true, so full_name "Jane Doe" gives "Dr. Jane Doe"
     * for a doctor and "Jane Doe" otherwise. A null full_name comes back as null for a non-doctor
     * but as "Dr. null" for a doctor, by Java string concatenation.
     */
    public String getFullName() {
        String name = full_name;
        if (is_doctor) name = "Dr. " + name;
        return name;
    }
}
