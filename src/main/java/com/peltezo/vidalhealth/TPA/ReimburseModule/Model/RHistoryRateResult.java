/*
 * Holds one rating record as plain fields with public getters and setters that store and return
 * values unchanged, with no checks or conversion. The fields cover member details, device and app
 * details, and the rating itself. Four are boxed types (age, given_rating, rating_count and
 * is_rating_given) and read null until set. Field and accessor names keep their underscores, as in
 * getGiven_rating, so mapping by field name sees the underscore form.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

public class RHistoryRateResult {
    /**
     * Stored separately from dob; the class never derives one from the other, so the two can
     * disagree.
     */
    private Integer age;
    /**
     * Build number and versions are text, so in a string comparison "10" sorts before "9"; parse
     * them before comparing builds.
     */
    private String app_build_number;
    private String app_name;
    private String app_version;
    private String area_of_improvement;
    private String device_manufacturer;
    private String device_model;
    private String device_os_name;
    private String device_os_version;
    private String device_type;
    /**
     * Free text with no enforced date format.
     */
    private String dob;
    private String email;
    /**
     * Feedback, reason and remarks are separate free-text fields; the class never merges them or
     * prefers one over another.
     */
    private String feedback;
    private String gender;
    /**
     * Boxed and unchecked: any int or null is accepted, with no range enforced and no link to
     * is_rating_given.
     */
    private Integer given_rating;
    /**
     * Boolean, so it has three states: true, false, and null when unset.
     */
    private Boolean is_rating_given;
    private String member_name;
    private String mobile;
    private String patient_id;
    /**
     * Independent of given_rating; nothing here keeps the two consistent.
     */
    private Integer rating_count;
    private String rating_definition;
    private String rating_name;
    private String rating_sub_name;
    private String rating_type;
    private String reason;
    private String remarks;
    /**
     * A single string rather than a structured object; any inner structure has to be parsed by the
     * caller.
     */
    private String transaction_details;
    private String user_id;

    public Integer getAge() {
        return this.age;
    }

    public String getApp_build_number() {
        return this.app_build_number;
    }

    public String getApp_name() {
        return this.app_name;
    }

    public String getApp_version() {
        return this.app_version;
    }

    public String getArea_of_improvement() {
        return this.area_of_improvement;
    }

    public String getDevice_manufacturer() {
        return this.device_manufacturer;
    }

    public String getDevice_model() {
        return this.device_model;
    }

    public String getDevice_os_name() {
        return this.device_os_name;
    }

    public String getDevice_os_version() {
        return this.device_os_version;
    }

    public String getDevice_type() {
        return this.device_type;
    }

    public String getDob() {
        return this.dob;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFeedback() {
        return this.feedback;
    }

    public String getGender() {
        return this.gender;
    }

    public Integer getGiven_rating() {
        return this.given_rating;
    }

    /**
     * A plain if on this result throws NullPointerException when the flag was never set, because
     * the null cannot unbox.
     */
    public Boolean getIs_rating_given() {
        return this.is_rating_given;
    }

    public String getMember_name() {
        return this.member_name;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getPatient_id() {
        return this.patient_id;
    }

    public Integer getRating_count() {
        return this.rating_count;
    }

    public String getRating_definition() {
        return this.rating_definition;
    }

    public String getRating_name() {
        return this.rating_name;
    }

    public String getRating_sub_name() {
        return this.rating_sub_name;
    }

    public String getRating_type() {
        return this.rating_type;
    }

    public String getReason() {
        return this.reason;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getTransaction_details() {
        return this.transaction_details;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setApp_build_number(String app_build_number) {
        this.app_build_number = app_build_number;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setArea_of_improvement(String area_of_improvement) {
        this.area_of_improvement = area_of_improvement;
    }

    public void setDevice_manufacturer(String device_manufacturer) {
        this.device_manufacturer = device_manufacturer;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_os_name(String device_os_name) {
        this.device_os_name = device_os_name;
    }

    public void setDevice_os_version(String device_os_version) {
        this.device_os_version = device_os_version;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Accepts any Integer, including null and negatives; setGiven_rating(-1) stores -1.
     */
    public void setGiven_rating(Integer given_rating) {
        this.given_rating = given_rating;
    }

    /**
     * Setting this flag does not set given_rating, and setting a rating does not set this flag, so
     * callers must set both.
     */
    public void setIs_rating_given(Boolean is_rating_given) {
        this.is_rating_given = is_rating_given;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    /**
     * Stores the count as given; it is not recomputed from the other fields.
     */
    public void setRating_count(Integer rating_count) {
        this.rating_count = rating_count;
    }

    public void setRating_definition(String rating_definition) {
        this.rating_definition = rating_definition;
    }

    public void setRating_name(String rating_name) {
        this.rating_name = rating_name;
    }

    public void setRating_sub_name(String rating_sub_name) {
        this.rating_sub_name = rating_sub_name;
    }

    public void setRating_type(String rating_type) {
        this.rating_type = rating_type;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTransaction_details(String transaction_details) {
        this.transaction_details = transaction_details;
    }

    public void setUser_id(String user_id) {
        // Text, with no link to patient_id or member_name.
        this.user_id = user_id;
    }
}
