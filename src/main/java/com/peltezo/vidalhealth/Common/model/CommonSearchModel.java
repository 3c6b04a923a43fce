package com.peltezo.vidalhealth.Common.model;

/**
 * One entry of the app-wide search list: the name of a screen the search can open.
 */
public class CommonSearchModel {
    public String name;

    public CommonSearchModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
