/*
 * Gson-mapped response for a charges lookup. It carries status fields, payment-mode flags, a
 * total, hospital branch details, and lists of line items and additional charges. The nested
 * classes are inner (non-static) holders for JSON sub-objects, and getBalanceSumInsured strips
 * commas from the stored text.
 */
package com.peltezo.vidalhealth.VcOne.Models.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FetchChargesResponse {
    public String charge_found , status_message , message_to_display_post_creation , message_to_display;
    /**
     * These boxed Booleans stay null when a key is absent, unlike the primitive fields, which
     * default to false or zero.
     */
    public Boolean accept_payment_offline,accept_payment_online,accept_payment_ezetap;
    public int status_code;
    public float total_payable;

    @SerializedName("hospital_branch_detail")
    public HospitalDetails hospital_branch_detail;

    @SerializedName("items")
    public ArrayList<EachItem> items = new ArrayList<>();

    @SerializedName("additional_charges")
    public ArrayList<EachAdditionalCharges> additional_charges = new ArrayList<>();


    public class EachItem{
        public float amount;
        public String description;
    }

    public class EachAdditionalCharges{
        public String charge_name , charge_value;
    }

    public class  DiscountAdvanceDetails {
        public String description;
        public float amount;
    }

    public class  HospitalDetails {
        public String name;
        public String address;
        public String lat_long;
        public String city;
        public String state;
        public String pincode;
        public String hospital_branch_slug;
        public boolean cashless;
        public String balanceSumInsured;
        public String getBalanceSumInsured(){
            // Removes every comma and then trims, for example " 1,50,000 " becomes "150000".
            // Throws NullPointerException if the value was never set.
            return balanceSumInsured.replace(",","").trim();
        }

        public boolean isCashless() {
            return cashless;
        }

        public void setCashless(boolean cashless) {
            this.cashless = cashless;
        }

        public void setBalanceSumInsured(String balanceSumInsured) {
            this.balanceSumInsured = balanceSumInsured;
        }
    }
}
