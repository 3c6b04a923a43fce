package app.healthchecks.models;

import java.util.List;

/**
 * A booked package on the payment summary: its name, number of patients, price, collection type,
 * branch, branch address, date and the patients with their charges.
 */
public class HealthCheckPackage {
    public String title;
    public int patientCount;
    public double price;
    public String type;
    public String branch;
    public String address;
    public String date;
    public List<PatientCharge> patientCharges;

    public HealthCheckPackage(String title, int patientCount, double price, String type, String branch,
                              String address, String date, List<PatientCharge> patientCharges) {
        this.title = title;
        this.patientCount = patientCount;
        this.price = price;
        this.type = type;
        this.branch = branch;
        this.address = address;
        this.date = date;
        this.patientCharges = patientCharges;
    }
}
