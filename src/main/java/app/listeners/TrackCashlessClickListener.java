/*
 * Chooses what the "Track Cashless" button does from its current label. When the label reads
 * "Track \nCashless", it opens CashLessActivity. Otherwise it posts the activity's opd policy
 * source and product code to a transactions-history endpoint. The reply goes to
 * TransactionHistoryCallback, and the activity's progressDialog and apiInterface fields are set
 * here so that callback can use them.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.network.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessActivity;

import org.json.JSONObject;

public class TrackCashlessClickListener implements View.OnClickListener {

    public final BFHLActivity activity;

    public TrackCashlessClickListener(BFHLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The label must match exactly, including the newline; only letter case is ignored.
        if (this.activity.trackCashlessText.getText().toString().equalsIgnoreCase("Track \nCashless")) {
            Intent intent = new Intent(this.activity, CashLessActivity.class);
            this.activity.startActivity(intent);
        } else {
            JSONObject jsonObject = new JSONObject();
            // If a put fails, it is only logged, and the request is sent with whatever keys were
            // added.
            try {
                jsonObject.put("opd_policy_source", this.activity.opdPolicySource);
                jsonObject.put("product_code", this.activity.productCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BFHLActivity screen = this.activity;
            if (CommonMethods.isNetworkConnected(screen.hostActivity)) {
                // Stored on the activity so TransactionHistoryCallback can dismiss it when the
                // reply arrives.
                screen.progressDialog = CommonMethods.showCancelableLoadingDialog(screen.progressDialog, screen.hostActivity, Boolean.FALSE);
                screen.apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
                String url = "https://portal.example:7744//api/hospital-app/claims/opd/encryption/partner/transactions_history/";
                // enqueue returns at once, and the outcome is handled later in
                // TransactionHistoryCallback.
                screen.apiInterface.postAPI(url, jsonObject.toString()).enqueue(new TransactionHistoryCallback(screen, jsonObject, url));
            } else {
                // Without a network connection, no request is made and only this message is shown.
                CommonMethods.profileCompleteness(screen.hostActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }
}
