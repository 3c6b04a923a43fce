/*
 * Bundles two drawables, a header, a subtext and an int action code for one display entry, set
 * through either constructor.
 */
package com.peltezo.vidalhealth.Diagnostics.Models;

import android.graphics.drawable.Drawable;

public class DynamicInfo1SupportModel {
    public Drawable contentview;
    public Drawable bgview;
    public String header;
    public String subtext;
    public int action;

    /**
     * This constructor leaves bgview null, so code drawing the entry must handle a missing
     * background.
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
