// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// Sends the command prepared in the config's data and hands the payment related details (netbanks and stored cards) to the listener.
package com.payu.india.Tasks;

import android.os.AsyncTask;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

public class GetPaymentRelatedDetailsTask extends AsyncTask<PayuConfig, String, PayuResponse> {
    private final PaymentRelatedDetailsListener listener;

    public GetPaymentRelatedDetailsTask(PaymentRelatedDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    protected PayuResponse doInBackground(PayuConfig... configs) {
        return WebServiceCall.post(configs[0]);
    }

    @Override
    protected void onPostExecute(PayuResponse response) {
        listener.onPaymentRelatedDetailsResponse(response);
    }
}
