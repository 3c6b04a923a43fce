package com.peltezo.vidalhealth.HealthChecks.payu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import b.b.c.i_2;

import c.f.a.b.d_2;
import c.f.a.b.g_2;
import c.f.a.b.l_2;

import app.main.core.payment.ui.PaymentConfigTask;

import com.peltezo.vidalhealth.R;

/**
 * Fetches the payment related details (netbanking and stored cards) and passes them on to
 * {@link PaymentCardActivity}.
 */

public class PayUBaseActivity extends i_2 implements c.f.a.a.c_2 {

    /**
     * Request code 100 passed to startActivityForResult below is the code onActivityResult
     * matches.
     */
    public String className = this.getClass().getName();
    public l_2 paymentResponse;
    public Intent paymentIntent;
    public Bundle extras;
    public g_2 payuConfig;
    public c.f.a.b.i_2 payuHashes;
    public c.f.b.a_2 paymentParams;
    public String consultationId ="";
    /**
     * Receives the fetched details and forwards the stored-card and netbanking lists, hashes,
     * params and config to PaymentCardActivity, then closes this screen.
     */
    @Override
    public void a(l_2 paymentResponse) {
        System.out.println("ccccosnss payubase "+paymentResponse);
        this.paymentResponse = paymentResponse;
        paymentIntent = new Intent(this, PaymentCardActivity.class);

        // Netbanking
        paymentIntent.putParcelableArrayListExtra("netbanking", this.paymentResponse.e);

        // Stored Cards
        paymentIntent.putParcelableArrayListExtra("store_card", this.paymentResponse.a);
        // Only one of the two extras is passed on. A non-empty consultation id is sent in place of
        // "flow_values".
        if(consultationId!=null && !consultationId.equalsIgnoreCase("")){
            paymentIntent.putExtra("consultation_id", consultationId);

        }else {
            paymentIntent.putExtra("flow_values", getIntent().getSerializableExtra("flow_values"));
        }
        paymentIntent.putExtra("payu_hashes", payuHashes);
        paymentIntent.putExtra("payment_params", paymentParams);
        // Field a is cleared before the config is parcelled. Each later request sets it again from
        // its own response.
        payuConfig.a = null;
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
        // A missing config falls back to a new instance so field a can still be set below.
        payuConfig = payuConfig == null ? new g_2() : payuConfig;

        /* Reading Payment Params parcelable from Intent */
        paymentParams = extras.getParcelable("payment_params");

        /* Reading PayU Hashes parcelable from Intent */
        payuHashes = extras.getParcelable("payu_hashes");

        /* Creating the request to fetch the payment related details */
        d_2 payURequest = new d_2();
        payURequest.b = paymentParams.a;
        payURequest.a = "payment_related_details_for_mobile_sdk";
        // A null q is sent as "default".
        payURequest.d = paymentParams.q == null ? "default" : paymentParams.q;
        payURequest.c = payuHashes.z;

        // The fetch runs only on first creation, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            /* Fetching the Payment Related details */
            c.f.a.d.a_2 requestExecutor = new c.f.a.d.a_2(payURequest);
            c.f.b.d_2 payUResponse = requestExecutor.k();
            payUResponse.toString();

            // Only a c of 0 continues the flow. Any other value shows b as a toast and leaves this
            // screen open.
            if (payUResponse.c == 0) {
                payuConfig.a = payUResponse.b;
                // Performing Payment Related Details Task
                new PaymentConfigTask(this).execute(payuConfig);
            } else {
                Toast.makeText(PayUBaseActivity.this, payUResponse.b, Toast.LENGTH_LONG).show();
            }
        }
    }
}
