/*
 * Shows the hospital search layout as a standalone screen; it only sets the content view and adds
 * no behaviour of its own.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltezo.vidalhealth.R;

public class HospitalSearch extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_search);

    }


}
