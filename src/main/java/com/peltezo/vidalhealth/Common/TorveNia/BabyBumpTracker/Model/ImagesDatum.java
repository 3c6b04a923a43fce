package com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Model;

/**
 * One uploaded baby bump photo: the month it belongs to and its path on the server.
 */
public class ImagesDatum {

    private String month;
    private String photo;

    public String getMonth() {
        return month;
    }

    public String getPhoto() {
        return photo;
    }
}
