/*
 * Holds an int icon value with a title and text, set together by the constructor and reachable
 * directly or through getters and setters.
 */
package com.peltezo.vidalhealth.TPA.model;

public class DocumentsModel {
   public int formIcon;
   public String formTitle;
   public String formText;

    /**
     * All three values are required here, since no other constructor exists.
     */
    public DocumentsModel(int formIcon, String formTitle, String formText) {

        this.formIcon = formIcon;
        this.formTitle = formTitle;
        this.formText = formText;
    }


    public int getFormIcon() {
        return formIcon;
    }

    public String getFormText() {
        return formText;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public void setFormIcon(int formIcon) {

        this.formIcon = formIcon;
    }

    public void setFormText(String formText) {

        this.formText = formText;
    }

    public void setFormTitle(String formTitle) {

        this.formTitle = formTitle;
    }
}
