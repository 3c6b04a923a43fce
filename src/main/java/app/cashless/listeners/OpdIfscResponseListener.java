/*
 * Volley listener for an IFSC lookup on the outpatient screen. It reads bank fields from the JSON
 * reply, fills the screen's bank name and branch boxes, and prints every field to standard output.
 * Any exception inside the try block is logged and shown to the user as an invalid IFSC code.
 */
package app.cashless.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

import org.json.JSONObject;

import app.text.CommonUtils;

public class OpdIfscResponseListener implements Response.Listener {
    public final NewCashLessSubmissionOPD opdScreen;

    public OpdIfscResponseListener(NewCashLessSubmissionOPD opdScreen) {
        this.opdScreen=opdScreen;
    }

    @Override
    public void onResponse(Object json) {
        // The raw Listener receives an Object, so the reply is cast to JSONObject; this cast sits
        // before the try block.
        JSONObject response = (JSONObject) json;

        try {
            if (response.equals("Not Found")){
                Toast.makeText(opdScreen.activity, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
            } else{
                // optString returns an empty string for a missing key, so an absent field leaves a
                // blank value instead of throwing.
                String bankstate=response.optString("STATE");
                String bankname=response.optString("BANK");
                String bankbranch=response.optString("BRANCH");
                String branchaddress=response.optString("ADDRESS");
                String bankcontact=response.optString("CONTACT");
                String bankmicr=response.optString("MICRCODE");
                String bankcity=response.optString("CITY");
                opdScreen.bankNameEdit.setText(bankname);
                // The branch box receives the BRANCH value; ADDRESS, MICRCODE, CITY, STATE and
                // CONTACT are only printed.
                opdScreen.branchAddrEdit.setText(bankbranch);
                System.out.println("Bank Name : "+bankname
                        +"\nBranch : "+bankbranch
                        +"\nAddress : "+branchaddress
                        +"\nMICR Code : "+bankmicr
                        +"\nCity : "+bankcity
                        +"\nState : "+bankstate
                        +"\nContact : "+bankcontact);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is logged with a fixed label before the same toast is shown.
            CommonUtils. logExceptionMessage(e, CommonUtils.newBuilderWithString("cccooo 44"), System.out);
            Toast.makeText(opdScreen.activity, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
        }
    }
    
}
