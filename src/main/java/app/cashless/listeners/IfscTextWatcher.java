package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

import java.util.regex.Pattern;

/**
 * Once the IFSC field reaches 11 characters, checks its format, looks the code up over HTTP and
 * updates the change indicator.
 */
public class IfscTextWatcher implements TextWatcher {
    public final NewCashLessSubmissionOPD opdSubmission;

    public IfscTextWatcher(NewCashLessSubmissionOPD opdSubmission) {
        this.opdSubmission = opdSubmission;
    } // This method is called to notify you that, within s, the count characters beginning at start are about to be replaced by new text with length after

    @Override
    public void beforeTextChanged(CharSequence ifsccharSequence, int i, int start, int after) {
    }

    @Override
    public void onTextChanged(CharSequence ifsccharSequence, int start, int before, int after) {
        // Checks the length of the changed sequence but validates the text read back from
        // ifscEdit. The two agree only while this watcher is attached to ifscEdit.
        if (ifsccharSequence.length() == 11) {
            System.out.println("cccooo 11");
            String ifscInput = opdSubmission.ifscEdit.getText().toString();

            boolean isValidIfsc;

            // Four capital letters, a literal 0, then six capitals or digits, which makes 11
            // characters and matches the length gate. Lowercase input fails.
            Pattern IFSC_PATTERN = Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$");
            isValidIfsc = ifscInput != null && IFSC_PATTERN.matcher(ifscInput).matches();
            if (!isValidIfsc) {
                Toast.makeText(opdSubmission.activity, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
                System.out.println("cccooo 22");
                return;
            } else {
                System.out.println("cccooo 33");
                String ifscCode = opdSubmission.ifscEdit.getText().toString();
                // The shared queue is created once; its cache is cleared and the request goes on it.
                if (opdSubmission.requestQueue == null) {
                    opdSubmission.requestQueue = Volley.newRequestQueue(opdSubmission);
                }
                opdSubmission.requestQueue.getCache().clear();
                String url = "https://ifsc.razorpay.com/" + ifscCode;
                RequestQueue queue = opdSubmission.requestQueue;
                JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url, null, new OpdIfscResponseListener(opdSubmission), new IfscErrorListener(opdSubmission));
                queue.add(stringRequest);
                // Set as soon as the request is queued, before any response, by comparing the
                // field, and the other bank fields, with the values from the API, ignoring case.
                if (opdSubmission.ifscEdit.getText().toString().equalsIgnoreCase(opdSubmission.ifscCodeFromApi) && opdSubmission.bankDetailsUnchanged()) {
                    opdSubmission.bankChequeLayout.setVisibility(View.GONE);
                } else {
                    opdSubmission.bankChequeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
