package app.healthchecks.models;

/**
 * One health-check package of the Book Now list: its name, how the sample is collected ("At Home"
 * or "At Center"), its slug, for whom it is meant (gender flags and age range) and its
 * description.
 */
public class PackageModel {
    public String title;
    public String type;
    public String slug;
    public boolean male;
    public boolean female;
    public int minAge;
    public int maxAge;
    public String description;

    public PackageModel(String title, String type, String slug, boolean male, boolean female,
                        int minAge, int maxAge, String description) {
        this.title = title;
        this.type = type;
        this.slug = slug;
        this.male = male;
        this.female = female;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.description = description;
    }
}
