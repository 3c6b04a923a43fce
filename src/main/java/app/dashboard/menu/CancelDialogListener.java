/*
 * Dialog button listener that only cancels the dialog it is attached to; the activity passed to
 * the constructor is not kept.
 */
package app.dashboard.menu;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateHealthCheckActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener	
{
	public CancelDialogListener(CorporateHealthCheckActivity activity){}
	
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.cancel();
	}
}
