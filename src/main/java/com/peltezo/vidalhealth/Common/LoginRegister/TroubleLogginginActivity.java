/*
 * Hosts the trouble-logging-in flow inside the TPA base screen. It inflates its layout into the
 * inherited content frame, hides the base icons and clear-all control, sets the title to Login,
 * and places an IdentificationFragment in the query container.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account.update.IdentificationFragment;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class TroubleLogginginActivity extends TPABaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_trouble_loggingin, contentFrame);
        iconsLayout.setVisibility(View.INVISIBLE);
        clearAllText.setVisibility(View.INVISIBLE);
        titleText.setText("Login");
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransactions = fragmentManager.beginTransaction();

        // Show the identification step in the query container
        fragmentTransactions.add(R.id.fragment_query, new IdentificationFragment(), TroubleLogginginActivity.class.getSimpleName());
        fragmentTransactions.commit();
        }

    }


}
