/*
 * Holds one fuel bill entry of a claim as seven private strings: claim list name, requested
 * amount, supplier, bill number, kilometre reading, bill date and document name. The constructor
 * sets all seven at once, and each field is reached only through its getter and setter.
 */
package com.peltezo.vidalhealth.TPA.model;

public class FuelRBill_List {
    /**
     * Fields are private, unlike the other models here, so all reads and writes go through the
     * accessors.
     */
    private String claim_list_name;
    private String requested_amt;
    private String supplier_name;
    private String bill_no;
    private String kilometer;
    private String bill_date;
    private String doc_name;

    /**
     * There is no no-argument constructor, so every instance is built with all seven values, which
     * may still be null.
     */
    public FuelRBill_List(String claim_list_name, String requested_amt, String supplier_name, String bill_no, String kilometer, String bill_date, String doc_name) {
        this.claim_list_name = claim_list_name;
        this.requested_amt = requested_amt;
        this.supplier_name = supplier_name;
        this.bill_no = bill_no;
        this.kilometer = kilometer;
        this.bill_date = bill_date;
        this.doc_name = doc_name;
    }

    public String getBill_date() {
        return bill_date;
    }

    public String getBill_no() {
        return bill_no;
    }

    public String getClaim_list_name() {
        return claim_list_name;
    }

    public String getDoc_name() {
        return doc_name;
    }

    /**
     * The kilometre reading is also text, with no check that it is numeric.
     */
    public String getKilometer() {
        return kilometer;
    }

    /**
     * The amount is text exactly as supplied; callers must parse it before summing or comparing
     * amounts.
     */
    public String getRequested_amt() {
        return requested_amt;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setBill_date(String bill_date) {
        this.bill_date = bill_date;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public void setClaim_list_name(String claim_list_name) {
        this.claim_list_name = claim_list_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public void setKilometer(String kilometer) {
        this.kilometer = kilometer;
    }

    public void setRequested_amt(String requested_amt) {
        this.requested_amt = requested_amt;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }
}
