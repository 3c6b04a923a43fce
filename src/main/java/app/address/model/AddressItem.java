/*
 * Holds one address entry, its id, type label and address text, for the address list adapters.
 */
package app.address.model;

public class AddressItem {

    public int addressId;
    public String addressType,address;

    public AddressItem(int addressId, double latitude, String addressType, String address, String country) {
        this.addressId = addressId;
        this.addressType = addressType;
        this.address = address;
    }
}
