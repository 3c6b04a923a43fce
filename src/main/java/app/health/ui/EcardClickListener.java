/*
 * Opens the e-card screen when clicked. The activity's ecardOpening flag is checked and set around
 * the launch.
 */
package app.health.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

public class EcardClickListener implements View.OnClickListener {
	public final HomeScreenActivity activity;

	public EcardClickListener(HomeScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// startActivity only queues the launch and returns, so the flag is set and cleared again
		// within this same click.
		if (!activity.ecardOpening) {
			activity.ecardOpening = true;
			Intent newEcard = new Intent(activity, NewEcardActivity.class);
			activity.startActivity(newEcard);
			activity.ecardOpening = false;
		}
	}
}
