/*
 * Starts the request for a package's included tests when the test count view on a card is tapped.
 * It builds a JSON body from the package slug and the adapter's corporate id and patient slug.
 * With a network connection, it clears the adapter's tests, shows a loading dialog and posts the
 * body asynchronously, and TestDetailsCallback handles the reply. Without a connection, it shows
 * an alert and sends nothing.
 */
package app.healthchecks.adapters;

import android.view.View;

import app.network.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;

import org.json.JSONObject;

public class ViewTestsClickListener implements View.OnClickListener {
    public final PackageListAdapter adapter;
    public final int position;

    public ViewTestsClickListener(PackageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
        public void onClick(View v) {
            String packageSlug = adapter.packages.get(position).slug;
            JSONObject params = new JSONObject();
            // On Android, put with a null value removes the key, so a null patientSlug or
            // corporateId is simply left out of the body.
            try {
                params.put("health_package_slug", packageSlug);
                params.put("corporate_id", adapter.corporateId);
                params.put("patient_slug", adapter.patientSlug);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CommonMethods.isNetworkConnected(adapter.activity)) {
                // Cleared before the request so the dialog later lists only this package's tests,
                // not those from an earlier tap.
                adapter.tests.clear();
                // The returned dialog is stored on the adapter, where TestDetailsCallback finds
                // and dismisses it.
                adapter.progressDialog = CommonMethods.showCancelableLoadingDialog(adapter.progressDialog, adapter.activity, Boolean.FALSE);
                // A new service is created on every tap and kept on the adapter.
                adapter.apiService = ApiClient.getClient().create(APIInterface.class);
                adapter.apiService.postAPI("https://health.example:7744//api/hospital-app/healthchecks/view_corporate_package_profiles/",
                        params.toString()).enqueue(new TestDetailsCallback(adapter));
            } else {
                CommonMethods.showAlertDialog(adapter.activity, "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
}
