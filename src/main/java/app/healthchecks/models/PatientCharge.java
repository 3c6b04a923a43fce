package app.healthchecks.models;

/**
 * One patient line of a health-check charge: who (name, gender, date of birth, age, relation),
 * the charge and the package it is for.
 */
public class PatientCharge {
    public String name;
    public String gender;
    public String dob;
    public int age;
    /** the relation to the user */
    public String detail;
    public double amount;
    public String packageName;

    public PatientCharge(String name, String gender, String dob, int age, String detail, double amount,
                        String packageName) {
        this.name = name;
        this.gender = gender;
        this.dob = dob;
        this.age = age;
        this.detail = detail;
        this.amount = amount;
        this.packageName = packageName;
    }
}
