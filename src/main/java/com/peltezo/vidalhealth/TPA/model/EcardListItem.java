/*
 * @SerializedName ties each field to its JSON key, so renaming a Java field does not change the
 * name, relation, dob or url key that Gson reads and writes.
 */
package com.peltezo.vidalhealth.TPA.model;

import com.google.gson.annotations.SerializedName;

public class EcardListItem {

  @SerializedName("name")
    public String name;

  @SerializedName("relation")
    public String relation;

  @SerializedName("dob")
    public String dob;

  @SerializedName("url")
    public String url;
}
