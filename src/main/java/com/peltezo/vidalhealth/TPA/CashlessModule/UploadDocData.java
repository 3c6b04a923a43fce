package com.peltezo.vidalhealth.TPA.CashlessModule;

import java.util.ArrayList;

/**
 * One document picked for a claim, before it is uploaded. Each claim screen fills the fields it
 * uses; UploadDocAdapter shows the claim type, amount, document type and file name of a row.
 */
public class UploadDocData {
    public String docId = "";
    public String amount = "";
    public String filePath = "";
    public ArrayList<String> filePaths = new ArrayList<>();
    public String fileName = "";
    public String fileSize = "";
    public String sizeKb = "";
    public String docName = "";
    public String docTypeId = "";
    public String docTypeCode = "";
    public String docTypeName = "";
    public String documentCode = "";
    public String documentName = "";
    public String documentType = "";
    public String documentTypeCode = "";
    public String documentTypeName = "";
    public String description = "";
    public String category = "";
    public String categoryCode = "";
    public String categoryName = "";
    public String subCategory = "";
    public String claimTypeCode = "";
    public String claimTypeName = "";

    /** The claim type shown on the row. */
    public String claimTypeLabel() {
        return firstOf(claimTypeName);
    }

    /** The document type shown on the row. */
    public String docTypeLabel() {
        return firstOf(documentTypeName, docTypeName, documentType, categoryName, category);
    }

    /** The document's file name shown on the row. */
    public String fileLabel() {
        return firstOf(fileName, docName, documentName);
    }

    private static String firstOf(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return "";
    }
}
