/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whatever button index
 * arrives.
 */
package app.home;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(HomeActivity2.LogoutTask logout_task) {
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
