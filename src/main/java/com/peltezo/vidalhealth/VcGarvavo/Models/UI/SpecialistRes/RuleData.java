/*
 * Groups one rule's per-channel settings: audio and video share a duration, rate and talk-now
 * shape, while text has its own TextData type; any of the three is null when its key is absent.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RuleData {
    @SerializedName("audio")
    @Expose
    private AudioData audio;
    @SerializedName("text")
    @Expose
    private TextData text;
    @SerializedName("video")
    @Expose
    private VideoData video;

    public AudioData getAudio() {
        return audio;
    }

    public TextData getText() {
        return text;
    }

    public VideoData getVideo() {
        return video;
    }

    public void setAudio(AudioData audio) {
        this.audio = audio;
    }

    public void setText(TextData text) {
        this.text = text;
    }

    public void setVideo(VideoData video) {
        this.video = video;
    }
}
