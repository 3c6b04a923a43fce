/*
 * Loads the payment options before handing off to the card screen. onCreate reads the consultation
 * id, PayU config, payment params and hashes from the launching intent, then builds a
 * payment_related_details_for_mobile_sdk request. If the request encodes with code zero, it runs
 * GetPaymentRelatedDetailsTask with this activity as its listener. The callback packs the net
 * banks, stored cards, hashes, params and config into an intent, starts PaymentCardActivity with
 * request code 100 and finishes this activity. onActivityResult passes the result of request 100
 * back to this activity's own caller.
 */
package com.peltezo.vidalhealth.Common.payu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;


import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;

import com.peltezo.vidalhealth.R;

import androidx.appcompat.app.AppCompatActivity;
public class PayUBaseActivity extends AppCompatActivity implements PaymentRelatedDetailsListener {
    public Bundle extras;

    /**
     * Set by the callback, which forwards its net banks and stored cards.
     */
    public PayuResponse paymentOptions;

    public Intent intent;

    public PayuConfig payuConfig;

    public PaymentParams paymentParams;
    public PayuHashes payuHashes;

    public String className =  getClass().getName();
    /**
     * Empty or null means there is no consultation. onCreate can set it to null when the extra is
     * absent, and the callback check allows for that.
     */
    public String consultationId = "";

    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse paymentOptions) {
        this.paymentOptions = paymentOptions;
        intent = new Intent(this, PaymentCardActivity.class);
        intent.putParcelableArrayListExtra("netbanking", this.paymentOptions.getNetBanks());
        intent.putParcelableArrayListExtra("store_card", this.paymentOptions.getStoredCards());

        // A non-empty consultation id is forwarded. Otherwise the caller's flow_values extra is
        // passed on in its place.
        if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
            intent.putExtra("consultation_id",consultationId);
        }else {
            intent.putExtra("flow_values",getIntent().getSerializableExtra("flow_values"));
        }
        intent.putExtra("payu_hashes", payuHashes);
        intent.putExtra("payment_params", paymentParams);
        // The post data stored in onCreate is cleared before the config is parceled into the next
        // intent.
        payuConfig.setData(null);
        intent.putExtra("payuConfig", payuConfig);
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(intent, 100);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 100) {
            // Returns the card screen's result code and data to whoever started this activity.
            setResult(resultCode, intent);
            finish();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample);

        try {
            Intent intent = getIntent();
            if (intent != null) {
                consultationId = intent.getStringExtra("consultation_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        extras = getIntent().getExtras();
        // A missing config falls back to a new PayuConfig. The extras, payment_params and
        // payu_hashes must be present, because they are used below without a null check.
        payuConfig = extras.getParcelable("payuConfig");
        if (payuConfig == null) payuConfig = new PayuConfig();

        paymentParams = extras.getParcelable("payment_params");
        payuHashes = extras.getParcelable("payu_hashes");

        // start options loading
        MerchantWebService payURequest = new MerchantWebService();

        payURequest.setKey(paymentParams.getKey());
        payURequest.setCommand("payment_related_details_for_mobile_sdk");
        // When there are no user credentials, the literal "default" is sent as var1.
        payURequest.setVar1(paymentParams.getUserCredentials() == null ? "default" :
                paymentParams.getUserCredentials());
        payURequest.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());

        // The request is sent only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            MerchantWebServicePostParams payUClient = new MerchantWebServicePostParams(payURequest);
            PostData apiResponse = payUClient.getMerchantWebServicePostParams();
            apiResponse.toString();


            // Code zero means success and the result holds the config data; otherwise the result
            // is the error text shown.
            if (apiResponse.getCode() == 0) {
                payuConfig.setData(apiResponse.getResult());
                // The task reports back through onPaymentRelatedDetailsResponse, because this
                // activity is passed as its listener.
                new GetPaymentRelatedDetailsTask(this).execute(new PayuConfig[]{payuConfig});
            } else {
                Toast.makeText(this, apiResponse.getResult(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
