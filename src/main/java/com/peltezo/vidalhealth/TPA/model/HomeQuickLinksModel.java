/*
 * Pairs an int image value with a module name for one quick link, with an optional detail string.
 */
package com.peltezo.vidalhealth.TPA.model;

public class HomeQuickLinksModel {
    public int image;
    public String module_name;

    public HomeQuickLinksModel(int image, String module_name) {
        this.image = image;
        this.module_name = module_name;

    }

    /**
     * The menus pass a third value, always "" so far, which is kept with the link.
     */
    public String module_detail;

    /**
     * Runs the two-argument constructor first, so module_detail is the only field this one adds.
     * Entries built with the shorter constructor keep it null, and it is read through the public
     * field because it has no getter.
     */
    public HomeQuickLinksModel(int image, String module_name, String module_detail) {
        this(image, module_name);
        this.module_detail = module_detail;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }
}
