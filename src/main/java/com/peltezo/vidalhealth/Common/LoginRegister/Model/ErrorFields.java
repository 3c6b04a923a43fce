/*
 * Holds two lists of strings, phone and old_mobile; there are only getters, and each returns null
 * until something sets its field.
 */
package com.peltezo.vidalhealth.Common.LoginRegister.Model;

import java.util.ArrayList;

public class ErrorFields {

    private ArrayList<String> phone;
    private ArrayList<String> old_mobile;

    public ArrayList<String> getOld_mobile() {
        return old_mobile;
    }

    public ArrayList<String> getPhone() {
        return phone;
    }
}
