// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// One netbanking bank: its name and PayU bank code.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentDetails implements Parcelable {
    private String bankName, bankCode;

    public PaymentDetails() {
    }

    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }

    protected PaymentDetails(Parcel in) {
        bankName = in.readString();
        bankCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankCode);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<PaymentDetails> CREATOR = new Creator<PaymentDetails>() {
        @Override public PaymentDetails createFromParcel(Parcel in) { return new PaymentDetails(in); }
        @Override public PaymentDetails[] newArray(int size) { return new PaymentDetails[size]; }
    };
}
