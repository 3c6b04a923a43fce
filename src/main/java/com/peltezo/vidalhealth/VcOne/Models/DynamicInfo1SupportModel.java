/*
 * Holds the drawables, header, subtext and an int action for one info item.
 */
package com.peltezo.vidalhealth.VcOne.Models;

import android.graphics.drawable.Drawable;

public class DynamicInfo1SupportModel {

    public Drawable contentview,bgview;
    public String subtext,header;
    public int action;

    /**
     * Leaves bgview null; the five-argument constructor also sets a background drawable.
     */
    public DynamicInfo1SupportModel(Drawable contentview, String header, String subtext, int action) {
        this.contentview = contentview;
        this.header = header;
        this.subtext = subtext;
        this.action = action;
    }

    public DynamicInfo1SupportModel(Drawable bgview, Drawable contentview, String header, String subtext, int action) {
        this.bgview = bgview;
        this.contentview = contentview;
        this.header = header;
        this.subtext = subtext;
        this.action = action;
    }


}
