/*
 * Handles the confirm button of a submit dialog: it builds the profile JSON through the activity
 * and, if a network is connected, starts the activity's profile-creation task. Otherwise it shows
 * an offline alert and sends nothing.
 */
package app.garvavo.listeners;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;

public class ConfirmSubmitListener implements DialogInterface.OnClickListener {
    public final NewConsultationProfileAddGarvavo activity;

    public ConfirmSubmitListener(NewConsultationProfileAddGarvavo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String str = activity.buildProfileJson();
        if (CommonMethods.isNetworkConnected(activity)) {
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting behind them on the default serial executor.
            activity.new CreateProfileTask(str.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
