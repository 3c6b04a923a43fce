/*
 * Click listener that ignores every click; the activity argument is not stored.
 */
package app.health.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;

public class NoOpClickListener implements View.OnClickListener {
	public NoOpClickListener(HomeScreenActivity activity) {
	}

	@Override
	public void onClick(View view) {
		// Do nothing
	}
}
