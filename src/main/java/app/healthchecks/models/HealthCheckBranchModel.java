/*
 * Plain data holder whose public, mutable fields are filled by the constructor in parameter order,
 * with no checks and no derived values. The two rates stay as text while discount is a number, and
 * nothing here ties discount to either rate.
 */
package app.healthchecks.models;

import java.util.List;

/**
 * A hospital branch that offers a health-check package, as the city or pin code search lists it.
 * rateAmount is the branch's rack rate.
 */
public class HealthCheckBranchModel {
    public String branchSlug;
    public String branchName;
    public String branchAddress;
    public String branchPincode;
    public String rateAmount;
    public String offerRate;
    public double discount;
    public boolean eReportAvailable;
    public String packageSlug;
    public String packageName;
    public List<String> profiles;
    public List<String> serviceTypes;
    public String logo;

    /**
     * Each argument goes into the field of the same name. profiles and serviceTypes keep the
     * caller's list objects, so later changes to those lists show through here.
     */
    public HealthCheckBranchModel(String branchSlug, String branchName, String branchAddress, String branchPincode,
                                String rateAmount, String offerRate, double discount, boolean eReportAvailable,
                                String packageSlug, String packageName, List<String> profiles,
                                List<String> serviceTypes, String logo) {
        this.branchSlug = branchSlug;
        this.branchName = branchName;
        this.branchAddress = branchAddress;
        this.branchPincode = branchPincode;
        this.rateAmount = rateAmount;
        this.offerRate = offerRate;
        this.discount = discount;
        this.eReportAvailable = eReportAvailable;
        this.packageSlug = packageSlug;
        this.packageName = packageName;
        this.profiles = profiles;
        this.serviceTypes = serviceTypes;
        this.logo = logo;
    }
}
