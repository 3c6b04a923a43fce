/*
 * Hosts the cashless screen by inflating its layout into the base activity's content frame and
 * placing a CashlessFragment in the view frame. It also reads the claim type, toll-free number,
 * employee marker and the is_itc flag from the "login" preferences, and these values decide which
 * number the call icon dials. Tapping the call icon checks CALL_PHONE on API 23 and later and
 * requests it with code 156 when missing; otherwise it calls support. A result with request code
 * 401 and result code 404 replaces the fragment with a fresh one.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import app.claims.upload.EcardHelper;
import app.cashless.listeners.CashlessFragment;
import app.cashless.listeners.CashlessHistoryFragment;
import app.cashless.listeners.ClaimsMarker;
import app.cashless.listeners.DischargeSummaryFragment;
import app.cashless.listeners.OngoingFragment;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class CashLessActivity extends TPABaseActivity implements
        CashlessFragment.FragmentInteractionListener,
        OngoingFragment.FragmentListener,
        CashlessHistoryFragment.FragmentListener,
        DischargeSummaryFragment.OnFragmentInteractionListener,
        ClaimsMarker {
    public static final int defaultCode = 0;
    public CashlessFragment cashlessFragment;

    public String claimType = "";
    public String sfOracleEmp = "";
    public String tollFreeNum = "";
    public boolean isItc = false;
    private String TAG = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_cashless, contentFrame);


        // A fresh start adds a new fragment. After recreation the fragment manager has already
        // restored the fragment, so the field is pointed at the first restored fragment, which
        // assumes the cashless fragment sits at index 0.
        if (savedInstanceState == null) {
            showCashlessFragment();
        } else {
            cashlessFragment = (CashlessFragment) getSupportFragmentManager().getFragments().get(0);
        }
        // The claim type is compared in callSupport to choose the OPD number.
        claimType = EcardHelper.getLoginValue(CashLessActivity.this, "login", "SelectedClaimType");
        tollFreeNum = EcardHelper.getLoginValue(CashLessActivity.this, "login", "tollfreenum");

        SharedPreferences sharedpreferences = this.getSharedPreferences("login", Context.MODE_PRIVATE);
        sharedpreferences.getBoolean("is_itc", false);

        // A missing is_itc key reads as false.
        isItc = sharedpreferences.getBoolean("is_itc", false);


        sfOracleEmp = EcardHelper.getLoginValue(CashLessActivity.this, "login", "SfOracleEmp");


        callIcon.setBackgroundResource(R.drawable.calling_ongoing);
        tollFreeNum = EcardHelper.getLoginValue(CashLessActivity.this, "login", "tollfreenum");
        // The cast assumes callIcon's parent is a RelativeLayout. The 30 by 28 dp size is
        // converted to pixels, so a density of 2.0 gives 60 by 56 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) callIcon.getLayoutParams();
        params.width = Math.round(30 * getResources().getDisplayMetrics().density);
        params.height = Math.round(28 * getResources().getDisplayMetrics().density);
        callIcon.setLayoutParams(params);

        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API 23 the permission is granted at install time, so the call goes ahead
                // without a runtime check.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(CashLessActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 156);
                    } else {
                        callSupport();
                    }
                } else {
                    callSupport();
                }
            }
        });
    }

    /**
     * Picks the number by priority: the SFORA marker or the ITC flag first, then OPD claim types,
     * then the stored toll-free number, and finally a fixed fallback. ACTION_CALL dials directly,
     * so it needs CALL_PHONE.
     */
    public final void callSupport() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        if (sfOracleEmp.equalsIgnoreCase("SFORA") || isItc) {
            callIntent.setData(Uri.parse("tel: 01234500002"));
        } else {
            // Because && binds before ||, this branch is taken when the claim type is "OPD" or
            // "IndividualOPLogin", ignoring case.
            if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD") || claimType.equalsIgnoreCase("IndividualOPLogin")) {
                callIntent.setData(Uri.parse("tel: 01234500001"));
            } else {
                // An empty stored toll-free number falls through to the fixed fallback number.
                if (!tollFreeNum.equalsIgnoreCase("")) {
                    callIntent.setData(Uri.parse("tel:" + tollFreeNum));
                } else {
                    callIntent.setData(Uri.parse("tel:012-34500003"));
                }
            }
        }
        startActivity(callIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isItc) {
            titleText.setText("Cashless");
        } else {
            titleText.setText("Cashless");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Replaces whatever is in activity_view_frame and updates cashlessFragment, so later callers
     * reach the live instance. commit() schedules the transaction and does not run it immediately.
     */
    public final void showCashlessFragment() {


        cashlessFragment = new CashlessFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.activity_view_frame, cashlessFragment, null);

        fragmentTransaction.commit();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 401 combined with result 404 reloads the fragment. Every other result is
        // passed to the superclass only.
        if (resultCode == 404) {
            if (requestCode == 401) {
                try {
                    System.out.println("vvvaluueee activity " + resultCode);
                    showCashlessFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
