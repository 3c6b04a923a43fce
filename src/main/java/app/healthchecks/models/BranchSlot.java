package app.healthchecks.models;

/**
 * A member (the user or a dependent) who can be booked for a health check: name, patient slug,
 * gender and the sample collection type of the member's booking.
 */
public class BranchSlot {
    public String name;
    public String slug;
    public String gender;
    public String slotId;

    public BranchSlot(String name, String slug, String gender, String slotId) {
        this.name = name;
        this.slug = slug;
        this.gender = gender;
        this.slotId = slotId;
    }
}
