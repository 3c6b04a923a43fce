/*
 * Drives login as a chain of fragments in one container. showStep turns a step number into a
 * fragment and showFragment places it: the first one is added, and later ones replace it with a
 * back-stack entry so Back returns to the previous step. The params map is shared by the steps and
 * is kept across recreation through saved state. A "SocialData" bundle in the launching intent
 * starts the chain at the mobile-number step; otherwise it starts at the login options.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.BaseScreenActivity;
import app.login.otp.LoginOptionsFragment;
import app.login.otp.OtpFragment;
import app.login.otp.PasswordFragment;
import app.login.otp.ResetPasswordFragment;
import app.login.otp.SetPasswordFragment;
import app.login.otp.UserMobileFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ScreenLogin extends BaseScreenActivity {

    public HashMap<String, String> params;
    public ArrayList<String> fragmentNames;
    public ArrayList<Fragment> fragments;
    public String className = getClass().getName();
    public Bundle socialData = null;


    /**
     * Steps 1 to 6 map to the login fragments; any other number leaves f null, and nothing is
     * shown.
     */
    public void showStep(int stepId) {
        Fragment f = null;
        switch (stepId) {
            case 1:
                f = new LoginOptionsFragment();
                break;

            case 2:
                f = new UserMobileFragment();
                break;

            case 3:
                f = new PasswordFragment();
                break;

            case 4:
                f = new OtpFragment();
                break;

            case 5:
                f = new SetPasswordFragment();
                break;

            case 6:
                f = new ResetPasswordFragment();
                break;
        }

        if (f != null)
            showFragment(f);
    }


    public void showFragment(Fragment f) {

        FragmentTransaction ft = null;
        FragmentManager fragmentManager = getSupportFragmentManager();

        ft = fragmentManager.beginTransaction();

        String className = f.getClass().getName();

        // A null result from getFragments() is treated as zero.
        int backFragsCount = fragmentManager.getFragments() != null ? fragmentManager.getFragments().size() : 0;

        // The first fragment gets no back-stack entry, so Back on it leaves the activity. Later
        // ones use commitAllowingStateLoss, which does not throw when called after the state has
        // been saved.
        if (backFragsCount == 0) {
            ft.add(R.id.fragment_activity, f, f.getClass().getSimpleName());
            ft.commit();
        } else {
            ft.replace(R.id.fragment_activity, f, f.getClass().getSimpleName());
            ft.addToBackStack(className);
            ft.commitAllowingStateLoss();
        }

        fragmentNames.add(f.getClass().getSimpleName());
        fragments.add(f);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Restoring the saved map keeps the values gathered by earlier steps; a fresh start gets
        // an empty map.
        params = savedInstanceState != null && savedInstanceState.getSerializable("params") != null
                ? (HashMap<String, String>) savedInstanceState.getSerializable("params") : new HashMap<>();
        fragments = new ArrayList<>();
        fragmentNames = new ArrayList<>();
        CommonMethods.setToolbar(this, "Login", true);

        socialData = new Bundle();

        try {
            socialData = getIntent().getBundleExtra("SocialData");
            getIntent().getStringExtra("Mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (socialData != null) {
            params.put("login_type", "mobile");
            // After recreation the fragment manager restores the shown fragments itself, so adding
            // one again would stack a duplicate.
            if (savedInstanceState == null)
                showFragment(new UserMobileFragment());
        } else if (savedInstanceState == null)
            showFragment(new LoginOptionsFragment());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", params);
    }

}
