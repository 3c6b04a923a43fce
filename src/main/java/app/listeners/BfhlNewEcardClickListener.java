/*
 * Click handler that opens NewEcardActivity from BFHLActivity with a plain explicit intent that
 * carries no extras, so the new screen must get its data some other way.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;
import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

public class BfhlNewEcardClickListener implements View.OnClickListener {
    public final BFHLActivity activity;
    public BfhlNewEcardClickListener(BFHLActivity activity){ this.activity = activity; }
    @Override public void onClick(View view) { Intent intentEcard = new Intent(activity, NewEcardActivity.class); activity.startActivity(intentEcard); }
}
