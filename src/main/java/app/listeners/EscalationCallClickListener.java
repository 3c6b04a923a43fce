/*
 * Click handler for one row of the escalation matrix list. It stores that row's contact number on
 * the activity and dials it, first asking for the call permission where runtime permissions apply.
 */
package app.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EscalationMtraixActivity;

public class EscalationCallClickListener implements View.OnClickListener {
    public final EscalationMtraixActivity.MatrixAdapter adapter;
    public final int position;
    public EscalationCallClickListener(EscalationMtraixActivity.MatrixAdapter adapter, int position){ this.adapter = adapter; this.position = position; }
    @Override public void onClick(View view) {
        // The number is stored before the permission check, because the request path returns
        // without dialing and the number must already be on the activity.
        adapter.activity.phoneNumber = adapter.activity.contactNumbers.get(position);
        // Below API 23, permissions are granted at install, so dialNumber is called directly; 156
        // is the request code passed with the permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { int hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(adapter.activity, Manifest.permission.CALL_PHONE); if(hasPermission != PackageManager.PERMISSION_GRANTED){ adapter.activity.requestPermissions(new String[]{ Manifest.permission.CALL_PHONE }, 156); }else { adapter.activity.dialNumber(); } }else{ adapter.activity.dialNumber(); }
    }
}
