package app.health.ui;

/**
 * One entry of the user_details reply: the policy server with its group id and login. Fields are
 * public and can be changed after construction.
 */
public class ServiceDetails {

    public String server;
    public String groupId;
    public String username;
    public String password;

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

        this.server = server;
        this.groupId = groupId;
        this.username = username;
        this.password = password;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPassword() {
        return password;
    }

    public String getServer() {
        return server;
    }

    public String getUsername() {
        return username;
    }

}
