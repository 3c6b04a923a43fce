package app.healthchecks.models;

/**
 * One contact of the relation matrix (whom to call about health checks), in priority order.
 */
public class MatrixItem {
    public String name;
    public String mobile;
    public String email;
    public int priority;

    public MatrixItem(String name, String mobile, String email, int priority) {
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.priority = priority;
    }
}
