/*
 * Stores one specialist profile row and plugs it into the ModelBaseClass persistence helpers, with
 * specialist_slug as the key and table specialist. The whole profile can travel between Android
 * components as a Parcelable or through Java serialization. writeToParcel and the Parcel
 * constructor are a matched pair: every field is written and read back in one fixed order.
 * Booleans travel as single bytes and the video duration as an int. getFullName builds the shown
 * name and adds a doctor prefix when is_doctor is set.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.peltezo.vidalhealth.VcOne.Models.ModelBaseClass;

import java.io.Serializable;

@Keep
public class SpecialistModel extends ModelBaseClass implements Parcelable, Serializable {
    public String specialist_permalink;
    public String user_slug_id;
    public boolean is_header = false;
    public boolean is_online;
    public String first_name;
    public String last_name;
    public String full_name;
    public String gender;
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
     * The only int field. It is parcelled with writeInt and readInt at its own position in the
     * sequence.
     */
    public int consultation_video_duration;
    public String languages;
    public String patient_profile_slugs;
    public String patient_slugs;
    public String schedule;
    public String specialist_type;
    /**
     * Defaults to true, so a freshly built profile requires confirmation unless data sets it
     * false. The Parcel constructor overwrites this default with the byte that was written.
     */
    public boolean requires_instant_call_confirmation = true;
    public boolean follow_up_messaging = false;
    public String clinic;
    public String clinic_name;
    public String clinic_address;
    public String clinic_phone_number;
    public String specialist_slug;
    public String follow_up_phone_call_fees;
    public String active_hospital;
    public String description;
    public String hospital_branch_slug;
    public String created_at;
    public String is_deleted;
    public String last_sync_time;
    public boolean talk_now;
    public String appointment_otp;

    /**
     * Declared explicitly because adding the Parcel constructor removes the implicit no-argument
     * one.
     */
    public SpecialistModel() {
    }

    /**
     * Adds 'Dr. ' only when is_doctor is true. String concatenation turns a null full_name into
     * the text 'null', giving 'Dr. null' for a doctor.
     */
    public String getFullName() {
        String fullName = "";
        if (is_doctor) {
            fullName = "Dr. " + full_name;
        } else {
            fullName = full_name;
        }
        return fullName;
    }


    public String getAppointment_otp() {
        return appointment_otp;
    }

    public void setAppointment_otp(String appointment_otp) {
        this.appointment_otp = appointment_otp;
    }

    @Override
    public void reset(ModelBaseClass mbc) {
    }

    /**
     * Delete, update and insert all pass the object to the base helper and report 1 whatever that
     * helper returns.
     */
    @Override
    public int delete() {
        modelActionDelete(this);
        return 1;
    }

    @Override
    public int update() {
        modelActionUpdate(this);
        return 1;
    }

    @Override
    public int insert() {
        modelActionInsert(this);
        return 1;
    }

    @Override
    public int load() {
        // Success shows only in is_load, which is set when the base helper returns exactly 1. The
        // method itself always returns 1.
        is_load = (modelActionLoad(this) == 1);
        return 1;
    }

    @Override
    public String getPkValue() {
        return specialist_slug;
    }

    @Override
    public void setPkValue(String pk_value) {
        specialist_slug = pk_value;
    }

    @Override
    public String getTableName() {
        return "specialist";
    }

    /**
     * 0 means the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added, removed or reordered here must change the Parcel constructor the same way,
     * because the reader trusts the exact sequence. A mismatch shifts every later value into the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specialist_permalink);
        dest.writeString(user_slug_id);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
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
        // Written as a four-byte int, so the reader must call readInt at this same position.
        dest.writeInt(consultation_video_duration);
        dest.writeString(languages);
        dest.writeString(patient_profile_slugs);
        dest.writeString(patient_slugs);
        dest.writeString(schedule);
        dest.writeString(specialist_type);
        dest.writeByte((byte) (requires_instant_call_confirmation ? 1 : 0));
        dest.writeByte((byte) (follow_up_messaging ? 1 : 0));
        dest.writeString(clinic);
        dest.writeString(clinic_name);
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
     * Android looks up this static CREATOR field to rebuild objects from a parcel.
     * createFromParcel delegates to the Parcel constructor.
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
     * Reads values back in exactly the order writeToParcel wrote them, one read per write.
     */
    public SpecialistModel(Parcel in) {
        specialist_permalink = in.readString();
        user_slug_id = in.readString();
        // Any nonzero byte counts as true, matching the writer's 1 and 0 encoding.
        is_header = in.readByte() != 0;
        is_online = in.readByte() != 0;
        first_name = in.readString();
        last_name = in.readString();
        full_name = in.readString();
        gender = in.readString();
        title = in.readString();
        qualifications = in.readString();
        long_description = in.readString();
        profile_pic = in.readString();
        local_profile_pic = in.readString();
        local_profile_pic_thumbnail = in.readString();
        listed_specialist = in.readByte() != 0;
        profile_pic_thumbnail = in.readString();
        hospital = in.readString();
        areas_of_specialization = in.readString();
        specialist_availability_status = in.readString();
        experience = in.readString();
        is_doctor = in.readByte() != 0;
        is_text = in.readByte() != 0;
        is_video = in.readByte() != 0;
        is_call = in.readByte() != 0;
        consultation_fee_video = in.readString();
        consultation_fee_text = in.readString();
        consultation_fee_phone = in.readString();
        // Paired with writeInt in the writer. Reading a string or byte here would misalign every
        // field after it.
        consultation_video_duration = in.readInt();
        languages = in.readString();
        patient_profile_slugs = in.readString();
        patient_slugs = in.readString();
        schedule = in.readString();
        specialist_type = in.readString();
        requires_instant_call_confirmation = in.readByte() != 0;
        follow_up_messaging = in.readByte() != 0;
        clinic = in.readString();
        clinic_name = in.readString();
        clinic_address = in.readString();
        clinic_phone_number = in.readString();
        specialist_slug = in.readString();
        follow_up_phone_call_fees = in.readString();
        active_hospital = in.readString();
        description = in.readString();
        hospital_branch_slug = in.readString();
        created_at = in.readString();
        is_deleted = in.readString();
        last_sync_time = in.readString();
        // talk_now and appointment_otp are the last two values. New fields appended in the writer
        // must be read after them.
        talk_now = in.readByte() != 0;
        appointment_otp = in.readString();
    }
}
