/*
 * When the edit area is tapped, starts EditProfileActivity from the fragment with the
 * "patient_slug" extra taken from AppUtils.getActivePatient(); the fragment must be attached,
 * since its getActivity supplies the intent's context.
 */
package app.notification.ui;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;

public class EditProfileClickListener implements View.OnClickListener {

    public final HospitalIdFragment fragment;

    public EditProfileClickListener(HospitalIdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String slug = fragment.patient.patient_slug;
        String slug2 = AppUtils.getActivePatient();
        Intent intent = new Intent(fragment.getActivity(), EditProfileActivity.class);
        intent.putExtra("patient_slug", AppUtils.getActivePatient());

        fragment.startActivity(intent);
    }
}
