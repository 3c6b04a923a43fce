/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the activity passed to
 * the constructor is not kept.
 */
package app.health.ui;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
	public DismissDialogClickListener(HomeScreenActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
