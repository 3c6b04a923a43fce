/*
 * Holds one entry of the specialist_list array: name, clinic, qualifications, permalink, user
 * slug, a nested SpecialistType, flags for which channels (call, text, video) are offered, a
 * doctor flag and a talk-now flag. Gson fills it by reflection; every flag is a boxed Boolean, so
 * an absent key reads as null rather than false.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialistList {

    @SerializedName("clinic_name")
    @Expose
    private String clinicName;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    /**
     * getIsCall, getIsText and getIsVideo return these Booleans as they are; test them with
     * Boolean.TRUE.equals(...) so a null from a missing key counts as false instead of throwing on
     * unboxing.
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
     * Typed as Object, so Gson picks the Java type from the JSON value: a string becomes String, a
     * number becomes Double (3 reads as 3.0), an object becomes a LinkedTreeMap, and null stays
     * null; callers must check the type before casting.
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
     * Nested object with the same two keys as SpecialistTypeFilter but without a selection flag;
     * null if the key is missing.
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
