/*
 * Click handler on the enrollment members screen that starts EnrollActivityTPA through an explicit
 * Intent, with no extras.
 */
package app.tpa.enroll;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EnrollActivityTPA;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollMembersActivityTPA;

public class OpenEnrollListener implements View.OnClickListener {
    public final EnrollMembersActivityTPA activity;

    public OpenEnrollListener(EnrollMembersActivityTPA enrollMembersActivityTPA) {
        this.activity=enrollMembersActivityTPA;
    }

    @Override
    public void onClick(View view) {
        // The activity held by this listener serves as the Context for the Intent and also starts
        // it.
        Intent intent = new Intent(activity, EnrollActivityTPA.class);
        activity.startActivity(intent);
    }
}
