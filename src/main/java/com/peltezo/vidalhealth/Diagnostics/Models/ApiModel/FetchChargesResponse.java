/*
 * Carries the reply to a charges lookup: a status code and message, flags for which payment routes
 * are accepted, display messages, the charged items with amounts, extra named charges, the
 * diagnostic branch details and the total payable. Nested classes model the list entries and the
 * branch block.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FetchChargesResponse {
    public int status_code;
    public String status_message;
    public Boolean accept_payment_online;
    public Boolean accept_payment_offline;
    public Boolean accept_payment_ezetap;
    public String message_to_display, message_to_display_post_creation;
    public String charge_found;
    @SerializedName("items")
    public ArrayList<EachItem> items = new ArrayList<>();
    @SerializedName("diagnostic_branch_detail")
    public DiagnosticBranchDetails diagnostic_branch_detail;
    @SerializedName("additional_charges")
    public ArrayList<EachAdditionalCharges> additional_charges = new ArrayList<>();
    public float total_payable;

    public class DiagnosticBranchDetails{
        public String name, city, state, pincode, address, balanceSumInsured, hospital_branch_slug, lat_long;
        public boolean cashless;

        /**
         * Removes every comma and the surrounding whitespace, so " 1,50,000 " becomes "150000". A
         * null field throws NullPointerException.
         */
        public String getBalanceSumInsured() {
            return balanceSumInsured.replace(",","").trim();
        }

        public void setBalanceSumInsured(String balanceSumInsured) {
            this.balanceSumInsured = balanceSumInsured;
        }
    }


    public class EachItem{
        public String description;
        public float amount;

    }
    public class EachAdditionalCharges{
        public String charge_name, charge_value;

    }
    public class DiscountAdvanceDetails{
        public String description;
        public float amount;
    }
}
