package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import java.util.regex.Pattern;

public class IpdIfscTextWatcher implements TextWatcher {
    public final NewCashLessSubmissionIPD activity;

    public IpdIfscTextWatcher(NewCashLessSubmissionIPD activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks only when the text is exactly 11 characters, the length the pattern accepts.
        // Other lengths do nothing.
        if (s.length() == 11) {
            String bankIFSCCode = activity.ifscCodeEditText.getText().toString();
            // Four capital letters, a literal 0, then six capitals or digits. Lowercase input
            // fails because the text is not upper-cased here.
            Pattern pattern = Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$");
            if (bankIFSCCode == null || !pattern.matcher(bankIFSCCode).matches()) {
                Toast.makeText(activity.activity, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
            } else {
                String ifscCode = activity.ifscCodeEditText.getText().toString();
                // The queue stored on the activity is created once and reused; its cache is
                // cleared before each lookup below is added to it.
                if (activity.requestQueue == null) {
                    activity.requestQueue = Volley.newRequestQueue(activity);
                }
                activity.requestQueue.getCache().clear();
                String url = "https://ifsc.razorpay.com/" + ifscCode;
                activity.requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null,
                        new IpdIfscResponseListener(activity), new IpdIfscErrorListener(activity)));
                // The cheque section is shown as soon as the code, or any other bank field, differs
                // from the original (ignoring case), without waiting for the lookup.
                if (activity.ifscCodeEditText.getText().toString().equalsIgnoreCase(activity.ifscCode) && activity.bankDetailsUnchanged()) {
                    activity.bankChequeLayout.setVisibility(View.GONE);
                } else {
                    activity.bankChequeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
