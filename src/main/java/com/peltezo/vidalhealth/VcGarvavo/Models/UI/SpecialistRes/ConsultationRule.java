/*
 * Describes one consultation rule parsed by Gson: three condition strings, a description, the
 * specialist type with its permalink, a talk-now flag and a nested RuleData splitting settings
 * into audio, text and video. Instances arrive in the consultation_rules list of
 * SpecialistsDetails; nothing here checks presence or consistency.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsultationRule {
    /**
     * The three conditions are independent string slots named conditions_1 to conditions_3 in the
     * JSON; any of them is null when its key is absent.
     */
    @SerializedName("conditions_1")
    @Expose
    private String conditions1;
    @SerializedName("conditions_2")
    @Expose
    private String conditions2;
    @SerializedName("conditions_3")
    @Expose
    private String conditions3;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Null when the rule key is missing, so callers must check it before reaching into getAudio,
     * getText or getVideo.
     */
    @SerializedName("rule")
    @Expose
    private RuleData rule;
    @SerializedName("specialist_type")
    @Expose
    private String specialistType;
    @SerializedName("specialist_type_permalink")
    @Expose
    private String specialistTypePermalink;
    /**
     * Boxed: a missing key gives null, and unboxing it in a plain if throws NullPointerException.
     */
    @SerializedName("talk_now")
    @Expose
    private Boolean talkNow;

    public String getConditions1() {
        return conditions1;
    }

    public String getConditions2() {
        return conditions2;
    }

    public String getConditions3() {
        return conditions3;
    }

    public String getDescription() {
        return description;
    }

    public RuleData getRule() {
        return rule;
    }

    public String getSpecialistType() {
        return specialistType;
    }

    public String getSpecialistTypePermalink() {
        return specialistTypePermalink;
    }

    public Boolean getTalkNow() {
        return talkNow;
    }

    public void setConditions1(String conditions1) {
        this.conditions1 = conditions1;
    }

    public void setConditions2(String conditions2) {
        this.conditions2 = conditions2;
    }

    public void setConditions3(String conditions3) {
        this.conditions3 = conditions3;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRule(RuleData rule) {
        this.rule = rule;
    }

    public void setSpecialistType(String specialistType) {
        this.specialistType = specialistType;
    }

    public void setSpecialistTypePermalink(String specialistTypePermalink) {
        this.specialistTypePermalink = specialistTypePermalink;
    }

    public void setTalkNow(Boolean talkNow) {
        this.talkNow = talkNow;
    }
}
