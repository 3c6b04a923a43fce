/*
 * Checks an IFSC code as the user types. Once the code has 11 characters and fits the pattern, it
 * asks a web lookup service for the bank details through the screen's Volley queue. Responses and
 * errors go to IfscResponseListener and SubmissionIfscErrorListener, both built on the same
 * submission. Right after queueing, it decides whether the cheque layout is shown by comparing
 * against the saved bank details.
 */
package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

import java.util.regex.Pattern;

public class IfscWatcher implements TextWatcher{
    public final NewCashLessSubmission submission;

    public IfscWatcher(NewCashLessSubmission newCashLessSubmission){
        submission = newCashLessSubmission;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a length of exactly 11 triggers anything. The value checked below is read from the
        // field, not from s.
        if(s.length() == 11){
            String text = submission.ifscCodeField.getText().toString();
            // Four uppercase letters, a zero, then six uppercase letters or digits. "ABCD0123XYZ"
            // passes; "abcd0123xyz" fails and shows the toast.
            Pattern pat = Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$");
            // The flag is true when the code is bad: a null text or a pattern miss leads to the
            // toast.
            boolean matches = (text == null)? true: !(pat.matcher(text).matches()) ;
            if(matches){
                Toast.makeText(submission.context, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
            }
            else{
                String ifscCode = submission.ifscCodeField.getText().toString();
                // The cleared cache belongs to the queue stored on submission, which also
                // carries the request.
                if(submission.requestQueue == null){
                    // The queue is created once and kept on submission, so later lookups reuse it.
                    submission.requestQueue = Volley.newRequestQueue(submission);
                }
                Cache cache = submission.requestQueue.getCache();
                // Clearing the cache forces a network fetch instead of a cached reply for a code
                // looked up before.
                cache.clear();
                String url = "https://ifsc.razorpay.com/" + ifscCode;
                RequestQueue requestQueue = submission.requestQueue;
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                        new IfscResponseListener(submission), new SubmissionIfscErrorListener(submission)
                );
                requestQueue.add(jsonObjectRequest);
                // Runs right after queueing, before any response. The notice is shown when the
                // code, or any other bank field, differs from the saved details, ignoring case.
                if(submission.ifscCodeField.getText().toString().equalsIgnoreCase(submission.bankIfsc) && submission.bankDetailsUnchanged()){
                    submission.bankChequeLayout.setVisibility(View.GONE);
                }
                else{
                    submission.bankChequeLayout.setVisibility(View.VISIBLE);
                }
            }


        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
