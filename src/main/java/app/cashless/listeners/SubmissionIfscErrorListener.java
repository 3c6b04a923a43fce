/*
 * Reports a failed IFSC lookup on the cashless submission screen by printing the error message to
 * standard output with a fixed prefix and showing an "Invalid IFSC Code" toast.
 */
package app.cashless.listeners;

import android.widget.Toast;

import app.text.CommonUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class SubmissionIfscErrorListener implements Response.ErrorListener {
    public final NewCashLessSubmission submission;
    public SubmissionIfscErrorListener(NewCashLessSubmission submission) {
        this.submission=submission;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Every request error gets this same handling, not only an unknown code.
        System.out.println(CommonUtils.newBuilderWithString("cccooo 55").append(error.getMessage()).toString());
        Toast.makeText(submission.activity, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
    }
}
