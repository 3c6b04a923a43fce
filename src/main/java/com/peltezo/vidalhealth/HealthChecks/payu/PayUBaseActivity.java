package com.peltezo.vidalhealth.HealthChecks.payu;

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
/**
 * Fetches the payment related details (netbanking and stored cards) and passes them on to
 * {@link PaymentCardActivity}.
 */

public class PayUBaseActivity extends AppCompatActivity implements PaymentRelatedDetailsListener {

    /**
     * Request code 100 passed to startActivityForResult below is the code onActivityResult
     * matches.
     */
    public String className = this.getClass().getName();
    public PayuResponse paymentResponse;
    public Intent paymentIntent;
    public Bundle extras;
    public PayuConfig payuConfig;
    public PayuHashes payuHashes;
    public PaymentParams paymentParams;
    public String consultationId ="";
    /**
     * Receives the fetched details and forwards the stored-card and netbanking lists, hashes,
     * params and config to PaymentCardActivity, then closes this screen.
     */
    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse paymentResponse) {
        System.out.println("ccccosnss payubase "+paymentResponse);
        this.paymentResponse = paymentResponse;
        paymentIntent = new Intent(this, PaymentCardActivity.class);

        // Netbanking
        paymentIntent.putParcelableArrayListExtra("netbanking", this.paymentResponse.getNetBanks());

        // Stored Cards
        paymentIntent.putParcelableArrayListExtra("store_card", this.paymentResponse.getStoredCards());
        // Only one of the two extras is passed on. A non-empty consultation id is sent in place of
        // "flow_values".
        if(consultationId!=null && !consultationId.equalsIgnoreCase("")){
            paymentIntent.putExtra("consultation_id", consultationId);

        }else {
            paymentIntent.putExtra("flow_values", getIntent().getSerializableExtra("flow_values"));
        }
        paymentIntent.putExtra("payu_hashes", payuHashes);
        paymentIntent.putExtra("payment_params", paymentParams);
        // The config data is cleared before the config is parcelled. Each later request sets it again from
        // its own response.
        payuConfig.setData(null);
        paymentIntent.putExtra("payuConfig", payuConfig);
        startActivityForResult(paymentIntent,100);
        finish();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 100 are passed up unchanged, with the same result code and
        // data.
        if(requestCode==100){
            System.out.println("ccccosnss payubase onActivityy");
            setResult(resultCode,data);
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
                // This becomes null when the extra is absent. The later checks treat null the same
                // as empty.
                consultationId = intent.getStringExtra("consultation_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        extras = getIntent().getExtras();

        /* Reading PayUConfig parcelable from Intent */
        payuConfig = extras.getParcelable("payuConfig");
        // A missing config falls back to a new instance so its data can still be set below.
        payuConfig = payuConfig == null ? new PayuConfig() : payuConfig;

        /* Reading Payment Params parcelable from Intent */
        paymentParams = extras.getParcelable("payment_params");

        /* Reading PayU Hashes parcelable from Intent */
        payuHashes = extras.getParcelable("payu_hashes");

        /* Creating the request to fetch the payment related details */
        MerchantWebService payURequest = new MerchantWebService();
        payURequest.setKey(paymentParams.getKey());
        payURequest.setCommand("payment_related_details_for_mobile_sdk");
        // Null user credentials are sent as "default".
        payURequest.setVar1(paymentParams.getUserCredentials() == null ? "default" : paymentParams.getUserCredentials());
        payURequest.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());

        // The fetch runs only on first creation, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            /* Fetching the Payment Related details */
            MerchantWebServicePostParams requestExecutor = new MerchantWebServicePostParams(payURequest);
            PostData payUResponse = requestExecutor.getMerchantWebServicePostParams();
            payUResponse.toString();

            // Only a code of 0 continues the flow. Any other code shows the result as a toast and
            // leaves this screen open.
            if (payUResponse.getCode() == 0) {
                payuConfig.setData(payUResponse.getResult());
                // Performing Payment Related Details Task
                new GetPaymentRelatedDetailsTask(this).execute(payuConfig);
            } else {
                Toast.makeText(PayUBaseActivity.this, payUResponse.getResult(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
