/*
 * Holds the Android target of a banner as four public string fields, read through MobileOsType.
 */
package com.peltezo.vidalhealth.Common.model;

public class Android {

    public String title;
    public String class_name;
    public String package_name;
    public String web_url;

    /**
     * Only web_url and class_name have accessors, so title and package_name are reached as public
     * fields.
     */
    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }


    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

}
