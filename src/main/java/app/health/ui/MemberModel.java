package app.health.ui;

/**
 * One policy member as the members list of the Ekincare screen holds it.
 */
public class MemberModel {
    public String name;
    public String gender;
    public String dob;
    public String email;
    public String relation;

    public MemberModel(String name, String gender, String dob, String email, String relation) {
        this.name = name;
        this.gender = gender;
        this.dob = dob;
        this.email = email;
        this.relation = relation;
    }
}
