/*
 * Hosts a HealthFeedsFragment for one health record category passed in by the launcher. onCreate
 * reads the HealthRecordData parcel stored under "RecordType". It passes that parcel to the
 * fragment in its arguments and uses its title for the screen header.
 */
package com.peltezo.vidalhealth.Common.TorveNia.HealthLogs;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.health.records.HealthFeedsFragment;
import app.health.records.HealthLogsFragment;
import app.health.records.HealthReportGraphFragment;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.HealthRecordData;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class HealthLogReport extends TPABaseActivity implements HealthFeedsFragment.HealthFeedsListener,
        HealthLogsFragment.LogsListener, HealthReportGraphFragment.OnFragmentInteractionListener {

    public HealthFeedsFragment reportFragment;
    public HealthRecordData recordData;
    public String reportTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_cashless, contentFrame);
        Intent intent = getIntent();
        if (intent != null) {
            recordData = new HealthRecordData();
            recordData = intent.getParcelableExtra("RecordType");
            reportTitle = recordData.getMtitle();
        }
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // earlier one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            reportFragment = new HealthFeedsFragment();
            Bundle argument = new Bundle();
            argument.putParcelable("RecordType", recordData);
            reportFragment.setArguments(argument);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.activity_view_frame, reportFragment, null);
            ft.commit();
        } else {

            // The restored fragment is taken as the first one the manager lists, which holds while
            // this activity adds just this one fragment.
            reportFragment = (HealthFeedsFragment) getSupportFragmentManager().getFragments().get(0);

        }

        titleText.setText(reportTitle);
    }
}
