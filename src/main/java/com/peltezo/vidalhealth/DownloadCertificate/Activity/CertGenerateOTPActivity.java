/*
 * Screen where the user types a mobile number to request an OTP. onCreate inflates its layout into
 * the base frame and shows an instruction with its first sentence in bold. The mobile field passes
 * each edit through InputBlockFilter and then a 10-character limit, and it is handed, along with
 * the button, to a text watcher and to a click listener that take this activity. mobileNumber,
 * progressDialog and apiInterface are public, leaving them for those helpers to read or set.
 */
package com.peltezo.vidalhealth.DownloadCertificate.Activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.text.CommonUtils;
import app.cert.download.GenerateOtpClickListener;
import app.cert.download.InputBlockFilter;
import app.cert.download.MobileNumberWatcher;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.HashMap;

public class CertGenerateOTPActivity extends TPABaseActivity {


    public APIInterface apiInterface;
    /**
     * Starts as an empty string rather than null.
     */
    public String mobileNumber = "";
    public EditText mobileInput;
    public ProgressDialog progressDialog = null;
    public Button generateOtpButton;
    public TextView contentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_cert_o_t_p_gen_screen, contentFrame);


        iconsLayout.setVisibility(View.INVISIBLE);
        titleText.setText("Co-WIN");
        clearAllText.setVisibility(View.GONE);

        HashMap<String, String> map = new HashMap<>();


        generateOtpButton = findViewById(R.id.btn_generate_otp);

        mobileInput = findViewById(R.id.ed_login_mobile);
        contentText = findViewById(R.id.txt_cotent);
        String note = "(COWIN / Arogya Setu App)";
        String textToSet = "Enter Your Vaccination Registered Mobile No. ";

        String concatString = CommonUtils.concatTwoStrings(textToSet, note);
        SpannableString str = new SpannableString(concatString);
        // The bold span runs from index 0 up to textToSet.length() exclusive, so only the
        // instruction is bold and the bracketed note stays regular. This relies on
        // concatTwoStrings placing textToSet first and unchanged.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, textToSet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(str);

        CommonMethods.setTouchInterceptListener(mobileInput);
        // Filters run in array order: InputBlockFilter sees each edit first, then LengthFilter
        // caps the field at 10 characters, so longer pasted text is cut to 10.
        mobileInput.setFilters(new InputFilter[]
                {
                        new InputBlockFilter(this),
                        new InputFilter.LengthFilter(10)
                });
        // The watcher gets both the field and the generate button, so input changes can act on the
        // button.
        mobileInput.addTextChangedListener(new MobileNumberWatcher(this, mobileInput, generateOtpButton, this));

        generateOtpButton.setOnClickListener(new GenerateOtpClickListener(this));

    }


}
