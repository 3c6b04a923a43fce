/*
 * Submit-button handler for one discharge row. It reads the pre-auth number, the advised date and
 * the 12-hour time from the row's views, converts the time to 24-hour form and builds a JSON body
 * with the same two fields for every endpoint. The endpoint host is chosen from the adapter's
 * remarks value. Before posting through APIInterface.postAPI, it stores a new loading dialog and
 * API interface on the adapter, so that DischargeDateCallback can dismiss that dialog when the
 * reply arrives. An unparseable time or a missing network connection stops the flow with an alert.
 */
package app.cashless.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.claims.upload.EcardHelper;
import app.network.ApiClient;
import app.text.CommonUtils;

public class DischargeDateSubmitListener implements View.OnClickListener {
    public final DischargeAdapter discharge;
    /**
     * Holder of the row whose submit was clicked; its text views supply every request value.
     */
    public final DischargeAdapter.DischargeViewHolder views;

    public DischargeDateSubmitListener(DischargeAdapter dischargeAdapter, DischargeAdapter.DischargeViewHolder views) {
        this.discharge = dischargeAdapter;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        String preauthNo = views.preauthNo.getText().toString();
        String date = views.doctorAdviceDate.getText().toString();
        String time = views.doctorAdviceTime.getText().toString();
        String dischargeDateTime;
        try {
            // The time view holds text such as "03:45 PM"; the hh:mm a pattern parses it and
            // HH:mm:ss reformats it as "15:45:00", which is appended after a space to the date
            // text exactly as entered.
            Date date1 = new SimpleDateFormat("hh:mm a").parse(time);
            String timeString = new SimpleDateFormat("HH:mm:ss").format(date1);
            String dateTime = date + " " + timeString;
            dischargeDateTime = date + " " + timeString;
            System.out.println("nnnn2122 " + dateTime);
            System.out.println("nnnn" + dischargeDateTime);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            dischargeDateTime = null;
            // On a bad time the user is told and nothing is sent; returning keeps the null value
            // from reaching the request body.
            EcardHelper.showOkDialog(discharge.activity, "Invalid Time", "Please select a valid discharge time and try again.");
            return;
        }
        CommonUtils.printConcat("dddrrrddddd ", dischargeDateTime, System.out);
        JSONObject parameters = new JSONObject();
        String url = "";
        try {
            // Each of the two self-fund remark values selects its own host, and any other value
            // uses the default one. A null remarks would throw inside this try, leaving url empty
            // and the body without fields.
            if (discharge.remarks.equalsIgnoreCase("Selffund-Oracle")) {
                url = "https://oracle-api.example:9443/mobilerest/PortalServices/claim/saveDoctorDischargeDateDtls";
                parameters.put("doctorAdviceDOD", dischargeDateTime);
                parameters.put("preauthNo", preauthNo);
            } else if (discharge.remarks.equalsIgnoreCase("Selffund-Postgre")) {
                url = "https://postgre-api.example:8443/rest/mobile/claim/saveDoctorDischargeDateDtls";
                parameters.put("doctorAdviceDOD", dischargeDateTime);
                parameters.put("preauthNo", preauthNo);
            } else {
                url = "https://main-api.example/mobilerest/PortalServices/claim/saveDoctorDischargeDateDtls";
                parameters.put("doctorAdviceDOD", dischargeDateTime);
                parameters.put("preauthNo", preauthNo);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (CommonMethods.isNetworkConnected(discharge.activity)) {
            if (CommonMethods.isNetworkConnected(discharge.activity)) {
                System.out.println("ttttt  resquest " + url + " par " + parameters);
                // The new dialog replaces the adapter's field, so the dialog the callback
                // dismisses is this one.
                discharge.progressDialog = CommonMethods.showCancelableLoadingDialog(discharge.progressDialog, discharge.activity, Boolean.FALSE);
                discharge.apiInterface = ApiClient.createDefaultClient().create(APIInterface.class);
                // The call runs asynchronously; returning here skips both offline alerts below.
                discharge.apiInterface.postAPI(url, parameters.toString()).enqueue(new DischargeDateCallback(discharge));
                return;
            }
            CommonMethods.showAlertDialog(discharge.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            return;
        }
        // Reached only when the first connectivity check fails.
        EcardHelper.showOkDialog(discharge.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
    }
}
