/*
 * Hosts the reimbursement screen inside the base activity's content frame, showing the claim tabs
 * fragment and turning the inherited toolbar call icon into a helpline dialer. onCreate copies
 * login preferences (claim type, ITC flag, SfOracleEmp value and toll-free number) into fields
 * that callHelpline later reads to choose a number, so those fields are only meaningful after
 * onCreate has run. The BfhlReport extra from the launching intent is stored in a static field
 * that can be read without a reference to this activity. The activity acts as the listener for the
 * tab, ongoing, intimation and history fragments. A new intent restarts the activity, and a result
 * with request code 401 and result code 404 reloads the tabs.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import app.claims.upload.EcardHelper;
import app.reimburse.ui.ClaimTabsFragment;
import app.reimburse.ui.IntimationFragment;
import app.reimburse.ui.ReimburseHistoryFragment;
import app.reimburse.ui.ReimburseOngoingFragment;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class ReimburseActivity extends TPABaseActivity
        implements ClaimTabsFragment.FragmentListener,
        ReimburseOngoingFragment.FragmentCallbacks,
        IntimationFragment.FragmentListener,
        ReimburseHistoryFragment.ReimburseHistoryListener{

    public static String reimburseTag = "";
    /**
     * Static, so every instance shares one value; onCreate always rewrites it, setting it to empty
     * when the extra is absent, so a report from an earlier launch does not linger.
     */
    public static String bfhlReport = "";
    /**
     * These start empty and are filled from the login preferences in onCreate; callHelpline
     * depends on them.
     */
    public String claimType="", sfOracleEmp = "", tollFreeNumber = "";
    public boolean isItc = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_cashless, contentFrame);

        //************* Shared data from Login Page ***************************//

        claimType = EcardHelper.getLoginValue(this,"login","SelectedClaimType");

        SharedPreferences preference = this.getSharedPreferences("login", Context.MODE_PRIVATE);

        preference.getBoolean("is_itc", false);

        isItc = preference.getBoolean("is_itc", false);
        sfOracleEmp = EcardHelper.getLoginValue(this, "login", "SfOracleEmp");
        callIcon.setBackgroundResource(R.drawable.calling_ongoing);
        tollFreeNumber = EcardHelper.getLoginValue(this, "login", "tollfreenum");

        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) callIcon.getLayoutParams();
        // Converts 30 by 28 dp to pixels using the screen density, so a density of 2.0 gives a 60
        // by 56 px icon with the same physical size on every screen.
        textParams.width = Math.round(30*getResources().getDisplayMetrics().density);
        textParams.height = Math.round(28*getResources().getDisplayMetrics().density);
        callIcon.setLayoutParams(textParams);
        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API 23 the permission is granted at install time, so the call is placed
                // directly; from API 23 on, a tap without CALL_PHONE asks for the permission
                // instead of dialing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((androidx.core.content.ContextCompat.checkSelfPermission(ReimburseActivity.this, Manifest.permission.CALL_PHONE)) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissionRequestCall = {Manifest.permission.CALL_PHONE};
                        requestPermissions(permissionRequestCall, 156);
                    } else {
                        callHelpline();
                    }
                } else {

                    callHelpline();
                }

            }
        });

        if(getIntent().getStringExtra("BfhlReport") != null){

            bfhlReport = getIntent().getStringExtra("BfhlReport");

        }else{
            bfhlReport = "";
        }

        showReimburseFragment();
    }


    /**
     * Chooses the number in priority order: SFORA employees or ITC users first, then OPD claim
     * types, then the stored toll-free number, and a fixed default when that stored value is
     * empty.
     */
    public final void callHelpline(){

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        if (sfOracleEmp.equalsIgnoreCase("SFORA") || isItc) {

            callIntent.setData(Uri.parse("tel: 08000000002"));

        }else {

            if(claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD") ||
                    claimType.equalsIgnoreCase("IndividualOPLogin")){

                callIntent.setData(Uri.parse("tel: 08000000001"));

            }else {
                if (!tollFreeNumber.equalsIgnoreCase("")) {
                    callIntent.setData(Uri.parse("tel:" + tollFreeNumber));
                } else {
                    callIntent.setData(Uri.parse("tel:080-00000003"));
                }
            }
        }
        // ACTION_CALL dials without asking the user to confirm, which is why the click handler
        // checks CALL_PHONE before calling this method.
        startActivity(callIntent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs every time the screen comes back to the foreground, so the inherited title is
        // set again on each return.
        titleText.setText("Reimbursement");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishing and relaunching rebuilds the screen, so onCreate reads the login preferences and
     * the BfhlReport extra again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent still returns the launching intent here, so the restart uses the incoming one
        // to keep its extras.
        finish();
        startActivity(intent);
    }

    /**
     * Uses replace, not add, so repeated calls from onCreate and onActivityResult leave only one
     * ClaimTabsFragment in the frame.
     */
    public final void showReimburseFragment(){
        ClaimTabsFragment cashlessTabFragment = new ClaimTabsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_view_frame, cashlessTabFragment, null);
        fragmentTransaction.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this pair of codes reloads the tabs; every other result is ignored here.
        if(resultCode == 404 && requestCode == 401){
            try{

                System.out.println("vvvaluueee activity "+resultCode);
                showReimburseFragment();

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Even when super only pops a fragment back stack entry, the finish that follows still closes
     * the whole activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
