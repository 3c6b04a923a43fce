/*
 * Handles keys on a BasicInfoFragment dialog. A completed back press cancels the dialog and clears
 * the fragment's isBusy flag, and returning true stops the default back handling from running as
 * well.
 */
package app.patient.basicinfo;

import android.content.DialogInterface;
import android.view.KeyEvent;


import androidx.appcompat.app.AlertDialog;
public class BackKeyCancelListener implements DialogInterface.OnKeyListener
{
    public final BasicInfoFragment details;
    public final AlertDialog dialog;

    public BackKeyCancelListener(BasicInfoFragment details, AlertDialog dialog)
    {
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event)
    {
        // Acting only on the release of an uncancelled back press handles each press once, not on
        // both its down and up events.
        if (
                keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()
        )
        {
            dialog.cancel();
            details.isBusy = Boolean.FALSE;
            return true;
        }
        else
        {
            return false;
        }
    }
}
