/*
 * Click handler that dismisses a dialog held by the host and then sets the home layout's alpha
 * back to 1.0, fully opaque.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;

public class HomeDismissClickListener implements View.OnClickListener {

    public final HomeDashBoardActivityTPA activity;

    public HomeDismissClickListener(HomeDashBoardActivityTPA homeDashBoardActivityTPA) {
        this.activity=homeDashBoardActivityTPA;
    }

    @Override
    public void onClick(View view) {
        this.activity.whatsAppDialog.dismiss();
        this.activity.homeLayout.setAlpha(1.0f);
    }
}
