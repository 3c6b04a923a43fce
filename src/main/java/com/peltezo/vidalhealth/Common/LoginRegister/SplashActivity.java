package com.peltezo.vidalhealth.Common.LoginRegister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.login.listeners.SplashNavigationRunnable;

/**
 * Entry for a single-sign-on start: keeps the policy number, employee id and email it was opened
 * with, then hands them to the login options screen through SplashNavigationRunnable.
 */
public class SplashActivity extends AppCompatActivity {

    public boolean shouldNavigate = true;
    public String policyNo, empId, email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        policyNo = intent.getStringExtra("ssoPolicyNo");
        empId = intent.getStringExtra("ssoEmpid");
        email = intent.getStringExtra("ssoEmail");
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigationRunnable(this), 1000);
    }
}
