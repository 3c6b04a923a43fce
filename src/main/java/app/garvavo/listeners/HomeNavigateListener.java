/*
 * Opens HomeScreenActivity from ConsultationGarvavo on click.
 */
package app.garvavo.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationGarvavo;

/**
 * Listener that navigates to the home screen
 */
public class HomeNavigateListener implements View.OnClickListener {
    public final ConsultationGarvavo garvavo;

    public HomeNavigateListener(ConsultationGarvavo garvavo) {
        this.garvavo = garvavo;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(garvavo, HomeScreenActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task first, so the home screen
        // becomes its only activity and Back does not return to the consultation screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        garvavo.startActivity(i);
    }
}
