/*
 * Holds one bill's number, date, document name and amount as private strings, set together by the
 * only constructor and changed one at a time through setters. Amount and date are text, so totals
 * or date ordering need parsing by the caller.
 */
package com.peltezo.vidalhealth.TPA.model;

public class Bill_List {
    private  String bill_no;
    private  String bill_date;
    private  String doc_name;
    private  String bill_amount;

    /**
     * There is no no-argument constructor, so every instance is created with all four values
     * given.
     */
    public Bill_List( String bill_no,  String bill_date,  String doc_name, String bill_amount) {

        this.bill_no = bill_no;
        this.bill_date = bill_date;
        this.doc_name = doc_name;
        this.bill_amount = bill_amount;
    }

    public String getBill_amount() {
        return bill_amount;
    }

    public String getBill_date() {
        return bill_date;
    }

    public String getBill_no() {
        return bill_no;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public void setBill_amount(String bill_amount) {
        this.bill_amount = bill_amount;
    }

    public void setBill_date(String bill_date) {
        this.bill_date = bill_date;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }
}
