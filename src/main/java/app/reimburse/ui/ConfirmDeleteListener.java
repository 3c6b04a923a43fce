/*
 * Handles the "yes" button of the delete-intimation dialog. It closes the dialog held in the
 * adapter and picks the delete endpoint from the adapter's claim type. When a network is
 * available, it starts the adapter's delete task with the parameters and sequence id captured at
 * construction; otherwise it shows a no-connection dialog.
 */
package app.reimburse.ui;

import android.os.AsyncTask;
import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.HashMap;

public class ConfirmDeleteListener implements View.OnClickListener {
    public final IntimationAdapter holder;
    public final HashMap params;
    public final String seqId;

    public ConfirmDeleteListener(IntimationAdapter holder, HashMap params, String seqId) {
        this.holder = holder;
        this.params = params;
        this.seqId = seqId;
    }

    @Override
    public void onClick(View v) {
        holder.adapterHelper.dismiss();

        String url;
        // Only a claim type equal to "OPD", in any letter case, takes the configurable endpoint;
        // null, empty and every other value use the fixed HTTPS endpoint.
        if (holder.claimType != null && !holder.claimType.equalsIgnoreCase("") && holder.claimType.equalsIgnoreCase("OPD")) {
            // The fixed address is the default; the setting "intimation.delete.host" points it elsewhere.
            url = "http://" + System.getProperty("intimation.delete.host", "10.1.2.3:8080") + "/rest/mobile/deleteintimation";
        } else {
            url = "https://tpa-server.example/mobilerest/PortalServices/deleteintimation";
        }

        if (CommonMethods.isNetworkConnected(holder.activity)) {
            // The task is an inner class, so it is created through the adapter instance.
            // THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of queuing on
            // the serial default executor.
            holder.new DeleteIntimationTask(holder.activity, url, params, seqId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            EcardHelper.showOkDialog(holder.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


    }
}
