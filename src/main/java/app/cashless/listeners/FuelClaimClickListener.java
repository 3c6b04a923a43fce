/*
 * On click, turns the activity's billList into a JSON array of bill number, date and amount. It
 * uploads that array as a fuel reimbursement claim with subtype FRC, together with each bill's
 * document, through ClaimDocumentsUploadTask. With no bills it shows a toast and sends nothing;
 * with no network it shows a dialog instead. The upload address is stored in the activity's
 * claimUrl before the connectivity check.
 */
package app.cashless.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.claims.upload.ClaimDocumentsUploadTask;
import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FuelClaimClickListener implements View.OnClickListener {
    public final FuelReimbursementActivity activity;

    public FuelClaimClickListener(FuelReimbursementActivity fuelReimbursementActivity) {
        this.activity = fuelReimbursementActivity;
    }

    @Override
    public void onClick(View view) {
        // An empty bill list stops here, before any request data is built.
        if (activity.billList.size() > 0) {

            HashMap<String, String> convertedRequestParams = new HashMap<>();
            ArrayList<String> listKey = new ArrayList<>();
            ArrayList<String> listValue = new ArrayList<>();
            ArrayList<String> listDescription = new ArrayList<>();
            ArrayList<String> docLocations = new ArrayList<>();

            JSONArray jsonArray = new JSONArray();
            // Bills are read in list order, so the JSON array and listDescription stay aligned.
            // Two bills give a two-object array and two document paths in the same order.
            for (int i = 0; i < activity.billList.size(); i++) {
                JSONObject jsonObjectBillDetails = new JSONObject();
                try {
                    jsonObjectBillDetails.put("billNo", activity.billList.get(i).getBill_no());
                    jsonObjectBillDetails.put("billDate", activity.billList.get(i).getBill_date());
                    jsonObjectBillDetails.put("billAmount", activity.billList.get(i).getRequested_amt());
                    jsonArray.put(jsonObjectBillDetails);

                    // The bill's document (its file path, kept as claim_list_name) is added after
                    // the bill object is appended. An exception in the puts drops the bill from
                    // both lists.
                    listDescription.add(activity.billList.get(i).getClaim_list_name());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The whole array is sent as one string under billDetails next to claimSubType. Each
            // element looks like {"billNo":…,"billDate":…,"billAmount":…}.
            convertedRequestParams.put("billDetails", jsonArray.toString());
            convertedRequestParams.put("claimSubType", "FRC");
            activity.claimUrl = "https://sfvings.claims-gateway.example:9443/mobilerest/PortalServices/saveClaimSubmissionDetails";


            if (CommonMethods.isNetworkConnected(activity.hostActivity)) {
                // Each bill's document goes as a file part; the document type, amount and list
                // type lists are sent empty. The thread pool executor keeps this from waiting
                // behind other AsyncTasks.
                new ClaimDocumentsUploadTask(activity.hostActivity, activity.claimUrl, convertedRequestParams, listDescription, docLocations, listKey, listValue, Boolean.TRUE, "ClaimSubmission").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                EcardHelper.showOkDialog(activity.hostActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

            }

        } else {
            // A short toast rather than a dialog is used for the empty-list case.
            Toast.makeText(activity.hostActivity, "Please add claim first", Toast.LENGTH_SHORT).show();
        }

    }
}
