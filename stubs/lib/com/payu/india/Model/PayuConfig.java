// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// The environment (0 production, 1 mobile test, 2 test) and the post data of the next request.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayuConfig implements Parcelable {
    private String data;
    private int environment;

    public PayuConfig() {
    }

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public int getEnvironment() { return environment; }
    public void setEnvironment(int environment) { this.environment = environment; }

    protected PayuConfig(Parcel in) {
        data = in.readString();
        environment = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeInt(environment);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<PayuConfig> CREATOR = new Creator<PayuConfig>() {
        @Override public PayuConfig createFromParcel(Parcel in) { return new PayuConfig(in); }
        @Override public PayuConfig[] newArray(int size) { return new PayuConfig[size]; }
    };
}
