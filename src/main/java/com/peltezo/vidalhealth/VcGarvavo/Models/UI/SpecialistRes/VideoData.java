/*
 * Gson target for the video part of a consultation rule, with the same fields and keys as
 * AudioData: an Integer duration, a rate held as a String, and a talk-now flag.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoData {
    @SerializedName("duration")
    @Expose
    private Integer duration;
    /**
     * Rate is kept as text, so any numeric use needs parsing by the caller.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("talk_now")
    @Expose
    private Boolean talkNow;

    public Integer getDuration() {
        return duration;
    }

    public String getRate() {
        return rate;
    }

    public Boolean getTalkNow() {
        return talkNow;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setTalkNow(Boolean talkNow) {
        this.talkNow = talkNow;
    }
}
