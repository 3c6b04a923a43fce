/*
 * Holds one booking's fields as plain strings. The constructor sets them in parameter order, and
 * they stay public for direct reads and changes.
 */
package app.healthchecks.models;

/**
 * One health-check booking of My Bookings. statusType is the appointment status, memberName the
 * patient, referenceNumber the booking order id and date the appointment date (yyyy-MM-dd).
 */
public class BookingInfo {
    public String bookingType;
    public String hospitalName;
    public String packageName;
    public String statusType;
    public String createdAt;
    public String memberName;
    public String gender;
    /**
     * age is kept as text, so any arithmetic needs parsing first.
     */
    public String age;
    public String hospitalLogo;
    public String hospitalAddress;
    /**
     * The rates and the final amount are text as received; parse them before comparing or adding.
     */
    public String appointmentRate;
    public String rackRate;
    public String offerRate;
    public String appointmentSlug;
    public String finalPaymentAmount;
    public String referenceNumber;
    public String timeOfOrder;
    public String dateOfOrder;
    public String date;

    /**
     * All nineteen parameters are strings, so swapping two arguments still compiles; call sites
     * must follow this exact order.
     */
    public BookingInfo(String bookingType, String hospitalName, String packageName, String statusType,
                       String createdAt, String memberName, String gender, String age, String hospitalLogo,
                       String hospitalAddress, String appointmentRate, String rackRate, String offerRate,
                       String appointmentSlug, String finalPaymentAmount, String referenceNumber,
                       String timeOfOrder, String dateOfOrder, String date) {
        this.bookingType = bookingType;
        this.hospitalName = hospitalName;
        this.packageName = packageName;
        this.statusType = statusType;
        this.createdAt = createdAt;
        this.memberName = memberName;
        this.gender = gender;
        this.age = age;
        this.hospitalLogo = hospitalLogo;
        this.hospitalAddress = hospitalAddress;
        this.appointmentRate = appointmentRate;
        this.rackRate = rackRate;
        this.offerRate = offerRate;
        this.appointmentSlug = appointmentSlug;
        this.finalPaymentAmount = finalPaymentAmount;
        this.referenceNumber = referenceNumber;
        this.timeOfOrder = timeOfOrder;
        this.dateOfOrder = dateOfOrder;
        this.date = date;
    }
}
