/*
 * Gson fills one entry of a specialist list with this class. It holds the display name, clinic,
 * qualifications, permalink, user slug, the nested specialist type, and flags for call, text,
 * video, doctor and talk-now. Each field is matched to its snake_case JSON key through
 * @SerializedName and marked @Expose. All fields are boxed or reference types, so any key missing
 * from the JSON leaves its field null.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.HopitalSpecialist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialistDetailHosp {

    @SerializedName("clinic_name")
    @Expose
    private String clinicName;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    /**
     * isCall, isDoctor, isText, isVideo and talkNow are boxed Booleans. Using a missing one
     * directly in an if statement unboxes null and throws NullPointerException.
     */
    @SerializedName("is_call")
    @Expose
    private Boolean isCall;
    @SerializedName("is_doctor")
    @Expose
    private Boolean isDoctor;
    @SerializedName("is_text")
    @Expose
    private Boolean isText;
    @SerializedName("is_video")
    @Expose
    private Boolean isVideo;
    /**
     * Declared as Object, so Gson takes whatever JSON value arrives. A string stays a String, a
     * number becomes a Double, and an object becomes a map. Callers must check the runtime type
     * before using it.
     */
    @SerializedName("profile_pic_thumbnail")
    @Expose
    private Object profilePicThumbnail;
    @SerializedName("qualifications")
    @Expose
    private String qualifications;
    @SerializedName("specialist_permalink")
    @Expose
    private String specialistPermalink;
    /**
     * Parsed from a nested JSON object into SpecialistType. It is null when the key is absent.
     */
    @SerializedName("specialist_type")
    @Expose
    private SpecialistType specialistType;
    @SerializedName("talk_now")
    @Expose
    private Boolean talkNow;
    @SerializedName("user_slug_id")
    @Expose
    private String userSlugId;

    public String getClinicName() {
        return clinicName;
    }

    public String getFullName() {
        return fullName;
    }

    public Boolean getIsCall() {
        return isCall;
    }

    public Boolean getIsDoctor() {
        return isDoctor;
    }

    public Boolean getIsText() {
        return isText;
    }

    public Boolean getIsVideo() {
        return isVideo;
    }

    /**
     * Returns the raw parsed value with no conversion, so it may be null or of any JSON-derived
     * type.
     */
    public Object getProfilePicThumbnail() {
        return profilePicThumbnail;
    }

    public String getQualifications() {
        return qualifications;
    }

    public String getSpecialistPermalink() {
        return specialistPermalink;
    }

    public SpecialistType getSpecialistType() {
        return specialistType;
    }

    public Boolean getTalkNow() {
        return talkNow;
    }

    public String getUserSlugId() {
        return userSlugId;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIsCall(Boolean isCall) {
        this.isCall = isCall;
    }

    public void setIsDoctor(Boolean isDoctor) {
        this.isDoctor = isDoctor;
    }

    public void setIsText(Boolean isText) {
        this.isText = isText;
    }

    public void setIsVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setProfilePicThumbnail(Object profilePicThumbnail) {
        this.profilePicThumbnail = profilePicThumbnail;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }

    public void setSpecialistPermalink(String specialistPermalink) {
        this.specialistPermalink = specialistPermalink;
    }

    public void setSpecialistType(SpecialistType specialistType) {
        this.specialistType = specialistType;
    }

    public void setTalkNow(Boolean talkNow) {
        this.talkNow = talkNow;
    }

    public void setUserSlugId(String userSlugId) {
        this.userSlugId = userSlugId;
    }
}
