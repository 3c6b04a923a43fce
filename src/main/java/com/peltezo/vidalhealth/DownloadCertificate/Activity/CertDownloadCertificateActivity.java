/*
 * Certificate download screen, reached with a token once the OTP is confirmed. onCreate inflates
 * its layout into the base activity's content frame, reads the "token" extra, and hands the
 * beneficiary field and download button to a text watcher and a click listener that both receive
 * this activity. The public fields (apiInterface, progressDialog, token, the views) are the state
 * those helpers share with the screen. toQueryString turns a JSON object into a form-encoded
 * string. saveCertificate streams a response body into a PDF in the public Downloads folder.
 * Pressing back leads to the home screen.
 */
package com.peltezo.vidalhealth.DownloadCertificate.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.cert.download.DownloadCertClickListener;
import app.cert.download.EnableOnInputWatcher;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CertDownloadCertificateActivity extends TPABaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public APIInterface apiInterface;
    public ProgressDialog progressDialog = null;
    public EditText beneficiaryInput;
    public Button downloadButton;
    /**
     * Set from the "token" intent extra. It stays null when the extra is absent, since
     * getStringExtra returns null then.
     */
    public String token;

    // Builds a URL-encoded "key=value&key=value" string from the JSON object's entries.
    public static String toQueryString(JSONObject jsonObject) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator<String> keys = jsonObject.keys();
        // The first flag suppresses the "&" before the first pair. For example, {"a":"1","b":"x
        // y"} becomes a=1&b=x+y, because URLEncoder encodes a space as '+'. An empty object gives
        // an empty string, and pairs follow the order of keys().
        boolean first = true;
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = null;
            try {
                value = jsonObject.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (first) {
                first = false;
            } else {
                builder.append("&");
            }
            builder.append(URLEncoder.encode(key, "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return builder.toString();
    }

    // Writes the response body to the public Downloads folder; returns false on I/O failure.
    public final boolean saveCertificate(ResponseBody body) {
        try {
            // The file name is fixed and FileOutputStream truncates an existing file, so each
            // download replaces the previous one.
            File certificateFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/CoWIN_CERTIDFICATE.pdf");
            InputStream is = null;
            OutputStream os = null;
            try {
                // Copies in 4096-byte chunks. read returns -1 at end of stream, and output is
                // flushed just before the loop exits.
                byte[] fileReader = new byte[4096];
                body.contentLength();
                is = body.byteStream();
                os = new FileOutputStream(certificateFile);
                while (true) {
                    int read = is.read(fileReader);
                    if (read == -1) {
                        os.flush();
                        break;
                    }
                    os.write(fileReader, 0, read);
                }
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Explicitly starts HomeScreenActivity and finishes, so back from this screen always lands
        // on the home screen, not on the OTP screens.
        Intent intent = new Intent(this, HomeScreenActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentFrame, iconsLayout, titleText and clearAllText come from TPABaseActivity. This
        // screen fills the frame and adjusts the shared header.
        getLayoutInflater().inflate(R.layout.activity_cert_download_certificate, contentFrame);

        iconsLayout.setVisibility(View.INVISIBLE);
        titleText.setText("Co-WIN");
        clearAllText.setVisibility(View.GONE);

        if (getIntent() != null) {
            token = getIntent().getStringExtra("token");
        }

        downloadButton = findViewById(R.id.btn_download_cert);


        beneficiaryInput = findViewById(R.id.ed_beneficary_num);
        CommonMethods.setTouchInterceptListener(beneficiaryInput);
        // The watcher is given the download button as well as the field, so typing in the field
        // can act on the button.
        beneficiaryInput.addTextChangedListener(new EnableOnInputWatcher(this, beneficiaryInput, downloadButton, this));

        // The listener gets only this activity and reaches token, beneficiaryInput, apiInterface,
        // progressDialog and the helpers above through its public members.
        downloadButton.setOnClickListener(new DownloadCertClickListener(this));

    }
}
