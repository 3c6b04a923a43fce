/*
 * Pairs a profile option's display name with an integer image id, both set by the constructor and
 * changeable through setters. Unlike the other models, its fields are private.
 */
package com.peltezo.vidalhealth.Common.model;

public class ProfileGridModel {

    private String profile_option_name;
    /**
     * Any int is accepted, zero included, since nothing checks it.
     */
    private int imgid;

    public ProfileGridModel(String profile_option_name, int imgid) {
        this.profile_option_name = profile_option_name;
        this.imgid = imgid;
    }

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }

    public String getProfile_option_name() {
        return profile_option_name;
    }

    public void setProfile_option_name(String profile_option_name) {
        this.profile_option_name = profile_option_name;
    }

}
