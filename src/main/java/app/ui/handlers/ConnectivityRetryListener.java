/*
 * Retries after a connectivity failure by relaunching the intent of Constants.currentActivity and
 * closing this screen; if that fails, it falls back to a back press.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.ScreenBadConnectivity;
import com.peltezo.vidalhealth.Common.Constants;

public class ConnectivityRetryListener implements View.OnClickListener {
    public final ScreenBadConnectivity connectivityScreen;

    public ConnectivityRetryListener(ScreenBadConnectivity connectivityScreen) {
        this.connectivityScreen = connectivityScreen;
    }

    @Override
    public void onClick(View v) {

        try {
            Intent intent = Constants.currentActivity.getIntent();
            // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an instance of the target activity
            // already in the task and clear the activities above it, rather than stacking a
            // duplicate.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            connectivityScreen.startActivity(intent);
            connectivityScreen.finish();
        } catch (Exception ex) {
            // Any exception, such as a null current activity, drops back to normal back navigation
            // so the user is not left stuck on this screen.
            connectivityScreen.onBackPressed();
            ex.printStackTrace();
        }
    }
}
