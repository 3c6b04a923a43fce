/*
 * Click handler that opens ReimburseActivity from BFHLActivity with a plain explicit intent that
 * carries no extras, leaving the BFHL screen on the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

public class BfhlReimburseClickListener implements View.OnClickListener {
    public final BFHLActivity activity;
    public BfhlReimburseClickListener(BFHLActivity activity){ this.activity = activity; }
    @Override public void onClick(View view) { Intent intentReim = new Intent(activity, ReimburseActivity.class); activity.startActivity(intentReim); }
}
