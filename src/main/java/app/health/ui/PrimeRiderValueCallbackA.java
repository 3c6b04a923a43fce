/*
 * Receives a value through Android's ValueCallback and casts it to String, so a value of any other
 * type throws ClassCastException.
 */
package app.health.ui;

import android.webkit.ValueCallback;

import com.peltezo.vidalhealth.Common.HomeScreen.HealthPrimeRiderWebActivity;

public class PrimeRiderValueCallbackA implements ValueCallback {
    public PrimeRiderValueCallbackA(HealthPrimeRiderWebActivity.PrimeRiderWebHandler handler) {
    }

    @Override
    public void onReceiveValue(Object value) {
        String value1 = (String) value;
    }
}
