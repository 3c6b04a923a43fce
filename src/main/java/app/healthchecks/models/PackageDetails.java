package app.healthchecks.models;

import java.util.List;

/**
 * A corporate health-check package at one branch: its name, the branch, the amount, the
 * collection types it is booked with ("At Home", "At Center") and the tests it includes.
 */
public class PackageDetails {
    public String packageName;
    public String branchName;
    public String branchAddress;
    public String amount;
    public List<String> bookingTypes;
    public List<String> tests;

    public PackageDetails(String packageName, String branchName, String branchAddress, String amount,
                          List<String> bookingTypes, List<String> tests) {
        this.packageName = packageName;
        this.branchName = branchName;
        this.branchAddress = branchAddress;
        this.amount = amount;
        this.bookingTypes = bookingTypes;
        this.tests = tests;
    }
}
