package com.peltezo.vidalhealth.Common.payu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import b.b.c.i_2;

import c.f.a.a.c_2;
import c.f.a.b.d_2;
import c.f.a.b.g_2;
import c.f.a.b.l_2;
import app.model.a_2;

import com.peltezo.vidalhealth.R;

public class PayUBaseActivity extends i_2 implements c_2 {
    public Bundle extras;

    public l_2 paymentOptions;

    public Intent intent;

    public g_2 payuConfig;

    public a_2 paymentParams;
    public c.f.a.b.i_2 payuHashes;

    /**
     * Evaluated per instance from the runtime class, so subclasses report their own name.
     */
    public String className =  getClass().getName();
    public String consultationId = "";

    @Override
    public void a(l_2 paymentOptions) {
        this.paymentOptions = paymentOptions;
        intent = new Intent(this, PaymentCardActivity.class);
        intent.putParcelableArrayListExtra("netbanking", this.paymentOptions.e);
        intent.putParcelableArrayListExtra("store_card", this.paymentOptions.a);

        // A non-empty consultation id wins. flow_values is forwarded only when the id is null or
        // empty.
        if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
            intent.putExtra("consultation_id",consultationId);
        }else {
            intent.putExtra("flow_values",getIntent().getSerializableExtra("flow_values"));
        }
        intent.putExtra("payu_hashes", payuHashes);
        intent.putExtra("payment_params", paymentParams);
        // Clears the value stored from the API response in onCreate before the config is
        // parcelled.
        payuConfig.a = null;
        intent.putExtra("payuConfig", payuConfig);
        // Request code 100 must match the check in onActivityResult.
        startActivityForResult(intent, 100);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 100) {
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
                // Sets consultationId to null when the extra is absent.
                consultationId = intent.getStringExtra("consultation_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Extras, payment_params and payu_hashes must be present, because their fields are read
        // below without null checks.
        extras = getIntent().getExtras();
        payuConfig = extras.getParcelable("payuConfig");
        if (payuConfig == null) payuConfig = new g_2();

        paymentParams = extras.getParcelable("payment_params");
        payuHashes = extras.getParcelable("payu_hashes");

        // start options loading
        d_2 payURequest = new d_2();

        payURequest.b = paymentParams.a;
        payURequest.a = "payment_related_details_for_mobile_sdk";
        payURequest.d = paymentParams.q == null ? "default" :
                paymentParams.q;
        payURequest.c = payuHashes.z;

        // Skipped on recreation, so the request runs once per launch.
        if (savedInstanceState == null) {
            c.f.a.d.a_2 payUClient = new c.f.a.d.a_2(payURequest);
            c.f.b.d_2 apiResponse = payUClient.k();
            apiResponse.toString();


            // Zero means success and b holds the config value; otherwise b is the error text
            // shown.
            if (apiResponse.c == 0) {
                payuConfig.a = apiResponse.b;
                new c.l.a.a.a0.a_2(this).execute(new g_2[]{payuConfig});
            } else {
                Toast.makeText(this, apiResponse.b,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
