package app.health.ui;

/**
 * Display data for one service. Fields are public and can be changed after construction.
 */
public class ServiceDetails {

    public String label;
    public String key;
    public String imageUrl;
    public String subtitle;

    public ServiceDetails(
            String disId,
            String clientId,
            String orgId,
            String subOrgId,
            String planId,
            String clientName,
            String policyNo,
            String dob, String key, String label,
            String subtitle) {

        this.label = disId;
        this.key = key;
        this.imageUrl = label;
        this.subtitle = subtitle;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return subtitle;
    }

    public String getImageUrl() {
        return label;
    }

    public String getSubtitle() {
        return imageUrl;
    }

}
