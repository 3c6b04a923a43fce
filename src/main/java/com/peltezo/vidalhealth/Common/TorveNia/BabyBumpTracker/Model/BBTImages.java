package com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The baby bump photos uploaded so far, one entry per month.
 */
public class BBTImages {

    @SerializedName("images_data")
    private ArrayList<ImagesDatum> imagesData;

    public ArrayList<ImagesDatum> getImagesData() {
        return imagesData;
    }
}
