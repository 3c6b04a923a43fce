/*
 * Holds one document entry, a name and a type ID, which Gson maps to and from JSON.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import com.google.gson.annotations.SerializedName;

public class DocumentList {

    /**
     * Each serialized name matches its field name, so the field can be renamed without changing
     * the JSON key it reads.
     */
    @SerializedName("documentName")
    private String documentName;
    @SerializedName("documentTypeID")
    private String documentTypeID;

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentTypeID() {
        return documentTypeID;
    }

    public void setDocumentTypeID(String documentTypeID) {

        this.documentTypeID = documentTypeID;
    }

}
