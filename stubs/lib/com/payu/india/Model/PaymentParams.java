// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// The payment parameters of one PayU transaction, carried between screens.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one transaction's parameters as strings plus an int storeCard flag, and parcels them as
 * one 23-entry string array followed by that int. The order in all() must match the indexes the
 * Parcel constructor reads, so a new field goes at the same position in both, or every later field
 * shifts.
 */
public class PaymentParams implements Parcelable {
    private String key, txnId, amount, productInfo, surl, furl, hash, udf1, udf2, udf3, udf4, udf5,
            email, firstName, userCredentials, cardNumber, nameOnCard, cardName, expiryMonth,
            expiryYear, cvv, cardToken, bankCode;
    private int storeCard;

    public PaymentParams() {
    }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getTxnId() { return txnId; }
    public void setTxnId(String txnId) { this.txnId = txnId; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getProductInfo() { return productInfo; }
    public void setProductInfo(String productInfo) { this.productInfo = productInfo; }
    public String getSurl() { return surl; }
    public void setSurl(String surl) { this.surl = surl; }
    public String getFurl() { return furl; }
    public void setFurl(String furl) { this.furl = furl; }
    public String getHash() { return hash; }
    public void setHash(String hash) { this.hash = hash; }
    public void setUdf1(String udf1) { this.udf1 = udf1; }
    public void setUdf2(String udf2) { this.udf2 = udf2; }
    public void setUdf3(String udf3) { this.udf3 = udf3; }
    public void setUdf4(String udf4) { this.udf4 = udf4; }
    public void setUdf5(String udf5) { this.udf5 = udf5; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getUserCredentials() { return userCredentials; }
    public void setUserCredentials(String userCredentials) { this.userCredentials = userCredentials; }
    public int getStoreCard() { return storeCard; }
    public void setStoreCard(int storeCard) { this.storeCard = storeCard; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public String getNameOnCard() { return nameOnCard; }
    public void setNameOnCard(String nameOnCard) { this.nameOnCard = nameOnCard; }
    public String getCardName() { return cardName; }
    public void setCardName(String cardName) { this.cardName = cardName; }
    public String getExpiryMonth() { return expiryMonth; }
    public void setExpiryMonth(String expiryMonth) { this.expiryMonth = expiryMonth; }
    public String getExpiryYear() { return expiryYear; }
    public void setExpiryYear(String expiryYear) { this.expiryYear = expiryYear; }
    public String getCvv() { return cvv; }
    public void setCvv(String cvv) { this.cvv = cvv; }
    public String getCardToken() { return cardToken; }
    public void setCardToken(String cardToken) { this.cardToken = cardToken; }
    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }

    /** udf1 to udf5, in order. */
    public String[] getUdfs() { return new String[]{udf1, udf2, udf3, udf4, udf5}; }

    private String[] all() {
        return new String[]{key, txnId, amount, productInfo, surl, furl, hash, udf1, udf2, udf3, udf4,
                udf5, email, firstName, userCredentials, cardNumber, nameOnCard, cardName, expiryMonth,
                expiryYear, cvv, cardToken, bankCode};
    }

    protected PaymentParams(Parcel in) {
        String[] v = in.createStringArray();
        key = v[0]; txnId = v[1]; amount = v[2]; productInfo = v[3]; surl = v[4]; furl = v[5];
        hash = v[6]; udf1 = v[7]; udf2 = v[8]; udf3 = v[9]; udf4 = v[10]; udf5 = v[11];
        email = v[12]; firstName = v[13]; userCredentials = v[14]; cardNumber = v[15];
        nameOnCard = v[16]; cardName = v[17]; expiryMonth = v[18]; expiryYear = v[19]; cvv = v[20];
        cardToken = v[21]; bankCode = v[22];
        storeCard = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(all());
        dest.writeInt(storeCard);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<PaymentParams> CREATOR = new Creator<PaymentParams>() {
        @Override public PaymentParams createFromParcel(Parcel in) { return new PaymentParams(in); }
        @Override public PaymentParams[] newArray(int size) { return new PaymentParams[size]; }
    };
}
