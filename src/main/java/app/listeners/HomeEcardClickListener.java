/*
 * Click handler that opens NewEcardActivity from the home screen with a plain explicit intent that
 * carries no extras, leaving the home screen on the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

public class HomeEcardClickListener implements View.OnClickListener {
    public final HomeScreenActivityTPA activity;
    public HomeEcardClickListener(HomeScreenActivityTPA activity){ this.activity = activity; }
    @Override public void onClick(View view) { Intent ecard = new Intent(activity,NewEcardActivity.class); activity.startActivity(ecard); }
}
