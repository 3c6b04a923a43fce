/*
 * Gson target with a boolean flag that is false when its key is missing, a message, and a list of
 * EcardListItem entries.
 */
package com.peltezo.vidalhealth.TPA.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JeenaEcardModel {
    @SerializedName("SUCCESS")
    public boolean SUCCESS;
    @SerializedName("message")
    public String message;
    @SerializedName("ecard_list")
    public ArrayList<EcardListItem> ecard_list = new ArrayList<>();
}
