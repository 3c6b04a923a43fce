/*
 * Holds auto-login values as public strings, with no methods or checks, so dob and every id stay
 * text.
 */
package com.peltezo.vidalhealth.Common.model;

public class TPAAutoLoginModel {
    public  String corporate_id;
    public  String sub_group_id;
    public  String e_card_no;
    public  String dob;
    public  String type_of_login;
    public  String corporate_emp_id;
    public  String tpa_reg_phone;

}
