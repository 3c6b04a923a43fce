/*
 * Closes the dialog on any button press; the fragment passed to the constructor is neither kept
 * nor used.
 */
package app.diagnostics.ui;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
    public DismissDialogListener(ChooseLocationFragment fragment)
    {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        arg0.dismiss();
    }
}
