// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// Keeps the application context, as the SDK wants before its tasks run.
package com.payu.india.Payu;

import android.content.Context;

public class Payu {
    private static Payu instance;
    private final Context context;

    private Payu(Context context) {
        this.context = context;
    }

    public static Payu setInstance(Context context) {
        instance = new Payu(context.getApplicationContext());
        return instance;
    }

    public static Payu getInstance() { return instance; }

    public Context getContext() { return context; }
}
