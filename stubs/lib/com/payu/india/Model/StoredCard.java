// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// A card PayU keeps for a user, known by its token.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes one card kept for a user, known by its token, and parcels its eight strings as one
 * array whose order writeToParcel and the Parcel constructor must share.
 */
public class StoredCard implements Parcelable {
    private String cardName, nameOnCard, expiryYear, expiryMonth, cardToken, maskedCardNumber, cardBin, cvv;

    public StoredCard() {
    }

    public String getCardName() { return cardName; }
    public void setCardName(String cardName) { this.cardName = cardName; }
    public String getNameOnCard() { return nameOnCard; }
    public void setNameOnCard(String nameOnCard) { this.nameOnCard = nameOnCard; }
    public String getExpiryYear() { return expiryYear; }
    public void setExpiryYear(String expiryYear) { this.expiryYear = expiryYear; }
    public String getExpiryMonth() { return expiryMonth; }
    public void setExpiryMonth(String expiryMonth) { this.expiryMonth = expiryMonth; }
    public String getCardToken() { return cardToken; }
    public void setCardToken(String cardToken) { this.cardToken = cardToken; }
    public String getMaskedCardNumber() { return maskedCardNumber; }
    public void setMaskedCardNumber(String maskedCardNumber) { this.maskedCardNumber = maskedCardNumber; }
    public String getCardBin() { return cardBin; }
    public void setCardBin(String cardBin) { this.cardBin = cardBin; }
    public void setCvv(String cvv) { this.cvv = cvv; }

    protected StoredCard(Parcel in) {
        String[] v = in.createStringArray();
        cardName = v[0]; nameOnCard = v[1]; expiryYear = v[2]; expiryMonth = v[3]; cardToken = v[4];
        maskedCardNumber = v[5]; cardBin = v[6]; cvv = v[7];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{cardName, nameOnCard, expiryYear, expiryMonth, cardToken,
                maskedCardNumber, cardBin, cvv});
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<StoredCard> CREATOR = new Creator<StoredCard>() {
        @Override public StoredCard createFromParcel(Parcel in) { return new StoredCard(in); }
        @Override public StoredCard[] newArray(int size) { return new StoredCard[size]; }
    };
}
