/*
 * Click listener whose onClick does nothing; the activity passed in is not kept.
 */
package app.health.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;

public class NoOpViewClickListener implements View.OnClickListener {
	public NoOpViewClickListener(HomeScreenActivity activity) {
	}

	@Override
	public void onClick(View view) {
	}
}
