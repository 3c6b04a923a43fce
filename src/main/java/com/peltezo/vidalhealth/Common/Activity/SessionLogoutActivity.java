/*
 * Tells the user in a long toast that the session expired, then calls ApiClient.logout as soon as
 * the screen is created. The resume and destroy overrides add nothing beyond the base behavior.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.call.net.ApiClient;

import com.peltezo.vidalhealth.R;

public class SessionLogoutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_logout);
        Toast.makeText(SessionLogoutActivity.this, "Your session seems to have expired, please log-in again!", Toast.LENGTH_LONG).show();
        ApiClient.logout();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
