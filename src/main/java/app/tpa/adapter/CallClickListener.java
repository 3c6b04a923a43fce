/*
 * Dials a hospital's first office number when its call icon is tapped. It trims any second number,
 * checks the phone-call permission on Android 6.0 and later, and passes the number to
 * HospitalAdapter.dialPhone.
 */
package app.tpa.adapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.peltezo.vidalhealth.TPA.model.AffliatedHospitalModel;

public class CallClickListener implements View.OnClickListener {
    public final HospitalAdapter.HospitalViewHolder holder;
    public final AffliatedHospitalModel model;

    public CallClickListener(HospitalAdapter.HospitalViewHolder holder, AffliatedHospitalModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        int sdk = Build.VERSION.SDK_INT;
        try {
            String contactNo;
            // A value holding more than one number keeps only the text before the last slash, e.g.
            // "080-111/080-222" becomes "080-111". A null office number throws here and is caught
            // below.
            if (model.getHosOffice1().contains("/")) {
                int lastPosition = model.getHosOffice1().lastIndexOf('/');
                contactNo = model.getHosOffice1().substring(0, lastPosition);
            } else {
                contactNo = model.getHosOffice1();
            }
            if (Build.VERSION_CODES.M <= sdk) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(holder.adapter.activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission, only the request (code 127) is made, and nothing is
                    // dialled on this tap.
                    holder.adapter.activity.requestPermissions(
                            new String[]{Manifest.permission.CALL_PHONE}, 127);
                } else {
                    holder.adapter.dialPhone(contactNo);
                }
            } else {
                holder.adapter.dialPhone(contactNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
