/*
 * Starts a cashless or claim submission on the host activity. It marks the activity as submitting,
 * disables the next button and picks the endpoint from the screen the user came from. When the
 * network is up it runs the activity's ApiTask with the activity's requestParams. When offline it
 * shows a dialog instead.
 */
package app.cashless.listeners;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;

import java.util.HashMap;

public class CashlessSubmitRunnable implements Runnable {
    public final CashLessIntimationActivity activity;

    public CashlessSubmitRunnable(CashLessIntimationActivity cashLessIntimationActivity) {
        this.activity = cashLessIntimationActivity;
    }

    @Override
    public void run() {

        HashMap<String, String> requestParams = activity.requestParams;
        // These are set before the connectivity check. The offline branch here resets the submit
        // flag and the next button.
        activity.isSubmitting = true;
        activity.hospitalizationNextButton.setEnabled(false);
        activity.patientSectionOpen = false;

        // Only a fromScreen that matches the intimation fragment's class name, ignoring case,
        // selects the cashless-detail endpoint. Null, empty or any other value falls through to
        // the claim submission endpoint.
        if (activity.fromScreen != null && !activity.fromScreen.equalsIgnoreCase("")) {
            if (activity.fromScreen.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                activity.url = "https://tips.claims-portal.example/mobilerest/mobileapp/saveCashlessDetail";
            } else {
                activity.url = "https://tips.claims-portal.example/mobilerest/PortalServices/saveClaimSubmissionDetails";
            }
        } else {
            activity.url = "https://tips.claims-portal.example/mobilerest/PortalServices/saveClaimSubmissionDetails";
        }


        if (CommonMethods.isNetworkConnected(activity.activity)) {
            // ApiTask is an inner class of the activity, so it is created through the activity
            // instance and tagged "CashlessSubmit".
            activity.new ApiTask(activity.activity, activity.url, requestParams, "CashlessSubmit").execute();
        } else {
            activity.isSubmitting = false;
            activity.hospitalizationNextButton.setEnabled(true);
            // patientSectionOpen is left false on this path.
            EcardHelper.showOkDialog(activity.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

        }
    }
}
