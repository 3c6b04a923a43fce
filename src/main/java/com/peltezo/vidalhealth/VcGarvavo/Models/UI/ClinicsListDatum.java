/*
 * Gson fills one clinic or speciality entry of a list response with this class. It holds the name,
 * permalink, picture, active and default colours, text and video consultation fees, parent, sort
 * order, specialist count and active flag. Each field maps to its JSON key through @SerializedName
 * and is marked @Expose. Every field is boxed or a reference type, so a missing key leaves null
 * and callers must null-check before unboxing.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClinicsListDatum {

    /**
     * Colours are kept as raw strings. Nothing here checks their format.
     */
    @SerializedName("active_color")
    @Expose
    private String activeColor;
    @SerializedName("clinic_name")
    @Expose
    private String clinicName;
    @SerializedName("clinic_permalink")
    @Expose
    private String clinicPermalink;
    /**
     * Typed Object, so Gson accepts any JSON value here: a string stays a String, an object
     * becomes a map. Check the runtime type before loading it as an image.
     */
    @SerializedName("clinic_pic")
    @Expose
    private Object clinicPic;


    /**
     * Gson reads the fee into an Integer. A fractional JSON number such as 12.5 makes parsing
     * fail, while JSON null leaves the field null.
     */
    @SerializedName("clinic_text_consultation_fee")
    @Expose
    private Integer clinicTextConsultationFee;
    @SerializedName("clinic_video_consultation_fee")
    @Expose
    private Integer clinicVideoConsultationFee;

    @SerializedName("default_color")
    @Expose
    private String defaultColor;
    @SerializedName("is_active")
    @Expose
    private Boolean isActive;
    /**
     * A plain Integer that is null when absent. It is not resolved to another object here.
     */
    @SerializedName("parent")
    @Expose
    private Integer parent;
    /**
     * Only stored. This class does not sort anything, so ordering by it is up to the list's user.
     */
    @SerializedName("sort_order")
    @Expose
    private Integer sortOrder;
    @SerializedName("specialist_count")
    @Expose
    private Integer specialistCount;

    public String getActiveColor() {
        return activeColor;
    }

    public String getClinicName() {
        return clinicName;
    }

    public String getClinicPermalink() {
        return clinicPermalink;
    }

    public Object getClinicPic() {
        return clinicPic;
    }

    public Integer getClinicTextConsultationFee() {
        return clinicTextConsultationFee;
    }

    public Integer getClinicVideoConsultationFee() {
        return clinicVideoConsultationFee;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public Integer getParent() {
        return parent;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public Integer getSpecialistCount() {
        return specialistCount;
    }

    public void setActiveColor(String activeColor) {
        this.activeColor = activeColor;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setClinicPermalink(String clinicPermalink) {
        this.clinicPermalink = clinicPermalink;
    }

    public void setClinicPic(Object clinicPic) {
        this.clinicPic = clinicPic;
    }

    public void setClinicTextConsultationFee(Integer clinicTextConsultationFee) {
        this.clinicTextConsultationFee = clinicTextConsultationFee;
    }

    public void setClinicVideoConsultationFee(Integer clinicVideoConsultationFee) {
        this.clinicVideoConsultationFee = clinicVideoConsultationFee;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSpecialistCount(Integer specialistCount) {
        this.specialistCount = specialistCount;
    }

}
