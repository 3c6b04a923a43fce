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
            String server,
            String employeeName,
            String employeeNo,
            String mobile,
            String email,
            String policyNo,
            String groupRegSeqId,
            String enrollNumber, String groupId, String username,
            String password) {

        this.label = server;
        this.key = groupId;
        this.imageUrl = username;
        this.subtitle = password;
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
