/*
 * Describes one home banner: a URL, a view type and, through MobileOsType and then Android, its
 * platform target. Only these three fields have accessors.
 */
package com.peltezo.vidalhealth.Common.model;

import java.util.ArrayList;

public class HomeBannerModel {
    public MobileOsType mobile_os_type;
    public String url;
    public String view_type;
    /**
     * Starts as an empty list rather than null, holds untyped Objects and has no accessor.
     */
    public ArrayList<Object> add_edit_image_view = new ArrayList<>();

    public MobileOsType getMobile_os_type() {
        return mobile_os_type;
    }

    public void setMobile_os_type(MobileOsType mobile_os_type) {
        this.mobile_os_type = mobile_os_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

}
