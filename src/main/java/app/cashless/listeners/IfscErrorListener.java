/*
 * Volley error listener for the OPD screen. On any error from its request it logs the message and
 * shows an "Invalid IFSC Code" toast on the screen's activity, whatever the cause of the error.
 */
package app.cashless.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

import app.text.CommonUtils;

public class IfscErrorListener implements Response.ErrorListener {
    public final NewCashLessSubmissionOPD opd;

    public IfscErrorListener(NewCashLessSubmissionOPD opdInstance) {
        this.opd = opdInstance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.println(CommonUtils.newBuilderWithString("cccooo 55").append(error.getMessage()).toString());
        Toast.makeText(opd.activity, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
    }
}
