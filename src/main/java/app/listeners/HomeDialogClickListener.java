/*
 * Dialog button handler whose body is empty, so a tap runs nothing here; the host passed in is not
 * kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;

public class HomeDialogClickListener implements DialogInterface.OnClickListener {

    public HomeDialogClickListener(HomeDashBoardActivityTPA homeDashBoardActivityTPA) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
