/*
 * Runs registration as a chain of fragments in one container, with steps numbered 1 to 4 in
 * showStep. onCreate reads credential and name values from intent extras and holds them in fields.
 * Those values are copied into the arguments of every step fragment, so each step starts from the
 * same data. The first step is added directly, and later ones replace it with a back-stack entry.
 * Creating the screen also asks for permission to receive SMS.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.BaseScreenActivity;
import app.registration.ui.FullNamePasswordFragment;
import app.registration.ui.OtpFragment;
import app.registration.ui.RegisterCredentialsFragment;
import app.registration.ui.TermsFragment;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ScreenRegistation extends BaseScreenActivity {

    public HashMap<String, String> params;
    public ArrayList<String> fragmentNames;
    public ArrayList<Fragment> fragments;
    public int permissionRequestCode = 10;
    public String className = getClass().getName();
    /**
     * Empty defaults only; onCreate overwrites them with intent extras, which are null when
     * absent, and putString stores those nulls in the step arguments as they are.
     */
    public String username = "", password = "", fullName = "";
    public String firstName = "", lastName = "", mediaType = "";


    /**
     * stepId must be 1 to 4; any other value leaves f null, and the setArguments call below would
     * throw on it.
     */
    public void showStep(int stepId) {
        Fragment f = null;
        switch (stepId) {
            case 1:
                f = new RegisterCredentialsFragment();
                break;

            case 2:
                f = new OtpFragment();
                break;

            case 3:
                f = new FullNamePasswordFragment();
                break;

            case 4:
                f = new TermsFragment();
                break;

        }

        // The fragment gets the field values as they are at this moment; assigning the fields
        // later does not change the arguments of a fragment already shown.
        Bundle data = new Bundle();
        data.putString("USERNAME", username);
        data.putString("PASSWORD", password);
        data.putString("FULLNAME", fullName);
        data.putString("FIRSTNAME", firstName);
        data.putString("LASTNAME", lastName);
        data.putString("MEDIATYPE", mediaType);
        f.setArguments(data);

        FragmentTransaction ft = null;
        FragmentManager fragmentManager = getSupportFragmentManager();

        ft = fragmentManager.beginTransaction();

        String className = f.getClass().getName();

        // A null result from getFragments() is treated as zero.
        int backFragsCount = fragmentManager.getFragments() != null ? fragmentManager.getFragments().size() : 0;

        // Only an empty fragment manager gets a plain add. After that, each step replaces the
        // container content and is pushed on the back stack under its full class name, so Back
        // returns to the previous step.
        if (backFragsCount == 0) {
            ft.add(R.id.fragment_activity, f, f.getClass().getSimpleName());
            ft.commit();
        } else {
            ft.replace(R.id.fragment_activity, f, f.getClass().getSimpleName());
            ft.addToBackStack(className);
            ft.commit();
        }

        fragmentNames.add(f.getClass().getSimpleName());
        fragments.add(f);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registation);

        Intent intent = getIntent();
        try {
            username = intent.getStringExtra("USERNAME");
            password = intent.getStringExtra("PASSWORD");
            fullName = intent.getStringExtra("FULLNAME");
            mediaType = intent.getStringExtra("MEDIATYPE");
            firstName = intent.getStringExtra("FIRSTNAME");
            lastName = intent.getStringExtra("LASTNAME");

        } finally {
            username = intent.getStringExtra("USERNAME");
            password = intent.getStringExtra("PASSWORD");
            fullName = intent.getStringExtra("FULLNAME");
            mediaType = intent.getStringExtra("MEDIATYPE");
            firstName = intent.getStringExtra("FIRSTNAME");
            lastName = intent.getStringExtra("LASTNAME");

        }

        params = new HashMap<>();
        fragments = new ArrayList<>();
        fragmentNames = new ArrayList<>();
        // Called after the fields are read so that the first fragment receives them in its
        // arguments.
        showStep(1);
        CommonMethods.setToolbar(this, "Registration", true);

        // The prompt is requested on every creation of this screen, and the result comes back
        // tagged with permissionRequestCode.
        ActivityCompat.requestPermissions(ScreenRegistation.this, new String[]{Manifest.permission.RECEIVE_SMS}, permissionRequestCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
        }
    }

}
