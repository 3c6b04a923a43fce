// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// The hashes the merchant's server computed for one transaction and its card commands.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds seven hashes for one transaction's payment and card commands, and parcels them as a single
 * seven-entry string array. writeToParcel and the Parcel constructor must list the fields in the
 * same order, or the hashes come back swapped.
 */
public class PayuHashes implements Parcelable {
    private String paymentHash, vasForMobileSdkHash, paymentRelatedDetailsForMobileSdkHash,
            deleteCardHash, storedCardsHash, editCardHash, saveCardHash;

    public PayuHashes() {
    }

    public String getPaymentHash() { return paymentHash; }
    public void setPaymentHash(String hash) { this.paymentHash = hash; }
    public String getVasForMobileSdkHash() { return vasForMobileSdkHash; }
    public void setVasForMobileSdkHash(String hash) { this.vasForMobileSdkHash = hash; }
    public String getPaymentRelatedDetailsForMobileSdkHash() { return paymentRelatedDetailsForMobileSdkHash; }
    public void setPaymentRelatedDetailsForMobileSdkHash(String hash) { this.paymentRelatedDetailsForMobileSdkHash = hash; }
    public String getDeleteCardHash() { return deleteCardHash; }
    public void setDeleteCardHash(String hash) { this.deleteCardHash = hash; }
    public String getStoredCardsHash() { return storedCardsHash; }
    public void setStoredCardsHash(String hash) { this.storedCardsHash = hash; }
    public String getEditCardHash() { return editCardHash; }
    public void setEditCardHash(String hash) { this.editCardHash = hash; }
    public String getSaveCardHash() { return saveCardHash; }
    public void setSaveCardHash(String hash) { this.saveCardHash = hash; }

    protected PayuHashes(Parcel in) {
        String[] v = in.createStringArray();
        paymentHash = v[0]; vasForMobileSdkHash = v[1]; paymentRelatedDetailsForMobileSdkHash = v[2];
        deleteCardHash = v[3]; storedCardsHash = v[4]; editCardHash = v[5]; saveCardHash = v[6];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{paymentHash, vasForMobileSdkHash, paymentRelatedDetailsForMobileSdkHash,
                deleteCardHash, storedCardsHash, editCardHash, saveCardHash});
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<PayuHashes> CREATOR = new Creator<PayuHashes>() {
        @Override public PayuHashes createFromParcel(Parcel in) { return new PayuHashes(in); }
        @Override public PayuHashes[] newArray(int size) { return new PayuHashes[size]; }
    };
}
