/*
 * Holds login credentials and a push registration id as plain strings.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models;

public class LoginModel {
    public String username;
    public String password;
    public String pushy_registration_id;

}
