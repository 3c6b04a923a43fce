/*
 * Opens the sliding profile screen with a right-to-left slide. The full_name stored in the "login"
 * preferences is passed as the "username" extra.
 */
package app.health.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;
import com.peltezo.vidalhealth.R;

import app.claims.upload.EcardHelper;

public class ProfileClickListener implements View.OnClickListener {
	public final HomeScreenActivity activity;

	public ProfileClickListener(HomeScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String username = EcardHelper.getLoginValue(activity, "login", "full_name");
		Intent intent = new Intent(activity, SlidingProfileActivity.class);
		intent.putExtra("username", username);
		activity.startActivity(intent);
		// The transition must be set right after startActivity so it applies to that launch.
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);

	}
}
