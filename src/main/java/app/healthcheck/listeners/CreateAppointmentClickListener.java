/*
 * Builds the appointment body from the summary screen's fields and posts it when the device is
 * online. booking gives each collection type an array with one entry, or an empty array when that
 * type has nothing to book. The body therefore carries both at_center and at_home, whether or not
 * each is used. Without a connection, an alert is shown and nothing is sent.
 */
package app.healthcheck.listeners;

import android.view.View;

import app.network.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSummary;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay now / proceed: books the summary's packages (each collection type with its package,
 * branch, patients and date; at home also the address and pin code). The reply goes to
 * PaymentResponseCallback, which starts payment or shows the result.
 */
public class CreateAppointmentClickListener implements View.OnClickListener {

    public final PaymentSummary summary;

    public CreateAppointmentClickListener(PaymentSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        JSONObject body = new JSONObject();
        try {
            // selfPatientSlugs goes as one top-level value, beside the per-type patient lists.
            body.put("patient_slug", summary.selfPatientSlugs);
            body.put("at_center", booking(summary.atCenterPackageSlug, summary.atCenterBranchSlug,
                    summary.atCenterPatientSlugs, summary.atCenterDate));
            JSONArray atHome = booking(summary.atHomePackageSlug, summary.atHomeBranchSlug,
                    summary.atHomePatientSlugs, summary.atHomeDate);
            // Address and pin code are added only when there is an at-home entry to hold them.
            if (atHome.length() > 0) {
                atHome.getJSONObject(0).put("address", summary.atHomeAddress);
                atHome.getJSONObject(0).put("pincode", summary.atHomePinCode);
            }
            body.put("at_home", atHome);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (CommonMethods.isNetworkConnected(summary.activity)) {
            // The loading dialog stays up until PaymentResponseCallback handles the reply.
            summary.progressDialog = CommonMethods.showCancelableLoadingDialog(summary.progressDialog, summary.activity, false);
            // A fresh client is created on each submit and kept on the summary.
            summary.apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            summary.apiInterface.postAPI("https://api.example:7744//api/hospital-app/healthchecks/create_healthchecks_appointment/",
                    body.toString()).enqueue(new PaymentResponseCallback(summary));
        } else {
            CommonMethods.showAlertDialog(summary.activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * One booking of a collection type, or none when its package, branch or patients are missing.
     */
    public JSONArray booking(String packageSlug, String branchSlug, List<String> patientSlugs, String date)
            throws JSONException {
        JSONArray array = new JSONArray();
        // Example: an at-home package and branch with an empty patient list give [], so no at-home
        // booking is sent. The date is not checked; per org.json, putting a null date leaves the
        // key out.
        if (packageSlug == null || packageSlug.isEmpty() || branchSlug == null || branchSlug.isEmpty()
                || patientSlugs == null || patientSlugs.isEmpty()) {
            return array;
        }
        JSONObject item = new JSONObject();
        // corporateId comes from the summary and is the same for every entry.
        item.put("corporate_id", summary.corporateId);
        item.put("corp_health_checks_package_slug", packageSlug);
        item.put("corp_health_checks_branch_slug", branchSlug);
        // Patient slugs become a JSON array of strings in list order.
        item.put("patient_slugs", new JSONArray(patientSlugs));
        item.put("date", date);
        array.put(item);
        return array;
    }
}
