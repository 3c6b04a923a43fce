/*
 * Handles the JSON reply of an IFSC lookup for the NewCashLessSubmission screen. It reads bank,
 * branch and the other fields by key, fills the bank name and branch fields, and logs the rest.
 * Any exception raised inside the try shows an "Invalid IFSC Code" toast.
 */
package app.cashless.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

import org.json.JSONObject;

public class IfscResponseListener implements Response.Listener {
    public final NewCashLessSubmission submission;

    public IfscResponseListener(NewCashLessSubmission newCashLessSubmission) {
        this.submission = newCashLessSubmission;
    }

    @Override
    public void onResponse(Object o) {
        // The cast sits outside the try, so the listener expects the JSONObject that a
        // JsonObjectRequest delivers.
        JSONObject resp = (JSONObject) o;
        try {
            if (resp.equals("Not Found")) {
                Toast.makeText(submission.context, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
            } else {
                // optString returns an empty string for an absent key, so a reply missing a field
                // yields blank text instead of an exception.
                String State = resp.optString("STATE");
                String bankName = resp.optString("BANK");
                String branch = resp.optString("BRANCH");
                String address = resp.optString("ADDRESS");
                String phoneNo = resp.optString("CONTACT");
                String MicrCode = resp.optString("MICRCODE");
                String city = resp.optString("CITY");
                // Only BANK and BRANCH reach the form, and BRANCH goes into the branch address
                // field. Address, MICR code, city, state and contact are only printed.
                submission.bankNameField.setText(bankName);
                submission.branchAddressField.setText(branch);
                System.out.println("Bank Name : " + bankName
                        +'\n' + "Branch : " + branch
                        + '\n' + "Address : " + address
                        + '\n' + "MICR Code : " + MicrCode
                        + '\n' + "City : " + city
                        + '\n' + "State : " + State
                        + '\n' + "Contact : " + phoneNo);
            }
        } catch (Exception e) {
            // The toast below tells the user about the failure; the stack trace and message are
            // only logged.
            e.printStackTrace();
            System.out.println("cccooo 44" + e.getMessage());
            Toast.makeText(submission.context, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
        }
    }
}
