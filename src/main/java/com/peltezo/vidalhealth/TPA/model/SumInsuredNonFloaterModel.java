/*
 * Holds one member's sum-insured figures as strings, along with the member name, all set by the
 * constructor. Nothing is computed here: balanceSum is stored as given, not derived from
 * sumInsured and pendingAmount, so callers must keep those values consistent.
 */
package com.peltezo.vidalhealth.TPA.model;

public class SumInsuredNonFloaterModel {
    public String sumInsured;
    public String balanceSum;
    public String claimsRegistered;
    public String pendingAmount;

    /**
     * memName comes last in the argument list even though it is declared below the constructor.
     * The amounts are text, so turning them into numbers is the caller's job, and that fails on
     * non-numeric values.
     */
    public SumInsuredNonFloaterModel(String sumInsured, String balanceSum, String claimsRegistered, String pendingAmount, String memName) {
        this.sumInsured = sumInsured;
        this.balanceSum = balanceSum;
        this.claimsRegistered = claimsRegistered;
        this.pendingAmount = pendingAmount;
        this.memName = memName;
    }

    public String memName;

    public String getSumInsured() {
        return sumInsured;
    }

    public void setSumInsured(String sumInsured) {
        this.sumInsured = sumInsured;
    }

    public String getBalanceSum() {
        return balanceSum;
    }

    public void setBalanceSum(String balanceSum) {
        this.balanceSum = balanceSum;
    }

    public String getClaimsRegistered() {
        return claimsRegistered;
    }

    public void setClaimsRegistered(String claimsRegistered) {
        this.claimsRegistered = claimsRegistered;
    }

    public String getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(String pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }
}
