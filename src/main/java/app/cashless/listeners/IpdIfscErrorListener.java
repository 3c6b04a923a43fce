/*
 * Handles any failed IFSC lookup request from the IPD submission screen by showing an "Invalid
 * IFSC Code" toast on the screen's activity context. The error itself is neither shown nor logged.
 */
package app.cashless.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class IpdIfscErrorListener implements Response.ErrorListener {
        public final NewCashLessSubmissionIPD activity;
        public IpdIfscErrorListener(NewCashLessSubmissionIPD activity) {
            this.activity=activity;

        }
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(activity.activity, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
        }
    }
