/*
 * Click handler that dials a number taken from the host's hospitalOffice string. On API 23 and
 * later it dials only when CALL_PHONE is already granted. Otherwise it requests that permission
 * with request code 127 and dials nothing on this click. Any exception is caught and its stack
 * trace printed.
 */
package app.listeners;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.AffliatedSelectedHospitalActivity;

import java.util.Objects;

public class HospitalCallClickListener implements View.OnClickListener {

    public final AffliatedSelectedHospitalActivity activity;

    public HospitalCallClickListener(AffliatedSelectedHospitalActivity affliatedSelectedHospitalActivity) {
        this.activity = affliatedSelectedHospitalActivity;
    }

    @Override
    public void onClick(View view) {
        int SDK_INT = Build.VERSION.SDK_INT;
        try {
            // Keep only the part before the last '/'
            String substring = this.activity.hospitalOffice.contains("/") ? this.activity.hospitalOffice.substring(0, this.activity.hospitalOffice.lastIndexOf(47)) : this.activity.hospitalOffice;
            if (SDK_INT >= Build.VERSION_CODES.M) {
                AffliatedSelectedHospitalActivity affliatedSelectedHospitalActivity = this.activity;
                Objects.requireNonNull(affliatedSelectedHospitalActivity);
                if (androidx.core.content.ContextCompat.checkSelfPermission(affliatedSelectedHospitalActivity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    // On this branch the current click ends without dialling, whatever the user
                    // answers to the permission request.
                    this.activity.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 127);
                } else {
                    this.activity.dialNumber(substring);
                }
            } else {
                this.activity.dialNumber(substring);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
