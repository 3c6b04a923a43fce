/*
 * Holds the values of the add-hospital form as public strings. Every constructor parameter is a
 * String, so arguments passed in the wrong order still compile without error.
 */
package hospital.search;

public class HospitalFormData {
  public String pinCode;
  public String state;
  public String city;
  public String hospital;
  public String address;
  public String phoneNumber;
  public String additionalDetails;
  public String remarks;

  public HospitalFormData(String pinCode, String state, String city, String hospital, String address, String phoneNumber, String additionalDetails, String remarks) {
    this.pinCode = pinCode;
    this.state = state;
    this.city = city;
    this.hospital = hospital;
    this.address = address;
    this.phoneNumber = phoneNumber;
    this.additionalDetails = additionalDetails;
    this.remarks = remarks;
  }

}
