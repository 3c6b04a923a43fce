/*
 * Renders a consultation report from a JSON string extra. It shows an optional patient question,
 * then up to five specialist-analysis sections, each appended by addSection as a heading, a text
 * and a thin grey divider in bodyLayout. A button downloads the report PDF through the system
 * DownloadManager when the JSON names one. Selecting any menu item goes back.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppUtils;
import app.text.CommonUtils;
import app.core.BaseScreenActivity;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultationReportView extends BaseScreenActivity {

    public String className = this.getClass().getName();
    public LinearLayout bodyLayout;
    public JSONObject consultationDetails = null;


    /**
     * Appends a heading, a text and a divider to bodyLayout, in that order, so bodyLayout must
     * already be assigned before this is called. All margins and paddings here are raw pixels, not
     * dp. The heading and text views share the same params object.
     */
    public final void addSection(String heading, String text) {

        // The divider spans the full width and is 3 pixels tall.
        android.widget.LinearLayout.LayoutParams spParams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                3);
        spParams.setMargins(15, 20, 15, 10);

        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);

        LatoBoldText headingTv = new LatoBoldText(this);
        headingTv.setLayoutParams(params);
        headingTv.setPadding(10, 10, 10, 10);
        headingTv.setTextSize(15f);
        headingTv.setTextColor(Color.parseColor("#5c5c5c"));
        headingTv.setText(heading);

        LatoRegularText TextTV = new LatoRegularText(this);
        TextTV.setLayoutParams(params);
        TextTV.setPadding(10, 10, 10, 10);
        TextTV.setTextColor(Color.parseColor("#5c5c5c"));
        TextTV.setText(text);

        android.widget.LinearLayout sp = new android.widget.LinearLayout(this);
        sp.setLayoutParams(spParams);
        sp.setBackgroundColor(Color.parseColor("#ededed"));

        bodyLayout.addView(headingTv);
        bodyLayout.addView(TextTV);
        bodyLayout.addView(sp);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_report);

        // getExtras() is null when the intent has no extras, and the resulting exception is not a
        // JSONException, so the catch below does not handle it.
        String str_consultationDetails = getIntent().getExtras().getString("consultation_details");
        try {
            // A malformed string throws here and skips everything up to the catch, leaving no
            // download listener and no sections; the toolbar is still set afterwards.
            consultationDetails = new JSONObject(str_consultationDetails);
            // optString returns "" for a missing key and "null" for a JSON null, which is why the
            // download check below tests both.
            final String analysisPdf = consultationDetails.optString("specialist_analysis_pdf");

            LatoRegularText category_continue = (LatoRegularText) findViewById(R.id.category_continue);
            category_continue.setText("Download as PDF");
            category_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The snackbar is shown on every tap, even when no PDF path exists and nothing
                    // is queued.
                    Snackbar.make(findViewById(android.R.id.content), "Downloading pdf, Check your download in status bar", Snackbar.LENGTH_LONG).show();
                    if (!analysisPdf.equals("") && !analysisPdf.equals("null")) {
                        Activity activity = ConsultationReportView.this;
                        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        // The PDF path is appended to a fixed host prefix, and the file name is
                        // whatever follows the last slash. For example, "reports/a1.pdf" is saved
                        // as "a1.pdf".
                        String url = CommonUtils.concatTwoStrings("https://consult.example:7744/", analysisPdf);
                        String fileName = url.substring(url.lastIndexOf('/') + 1);
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // Mobile and Wi-Fi are both allowed, but roaming is not, so a download
                        // queued while roaming waits.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                        request.setAllowedOverRoaming(false);
                        request.setTitle("Downloading Report.pdf");
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setVisibleInDownloadsUi(true);
                        downloadManager.enqueue(request);
                        AppUtils.showActivityToast(activity, "Downloading Report" + " is downloading. Please check your notification.");
                    }

                }
            });


            bodyLayout = (LinearLayout) findViewById(R.id.body);

            String patientQuestion = consultationDetails.optString("patient_question");
            // Only the literal "null" is skipped here. A missing key yields "" and still adds a
            // section with empty text.
            if (!patientQuestion.equals("null")) {
                addSection("Patient_question", patientQuestion);
            }

            // This key must hold an object: optJSONObject returns null otherwise, and then no
            // analysis section is shown.
            JSONObject spcreport = consultationDetails.optJSONObject("specialist_analysis");
            // An empty object makes every optString below return "", so all five analysis sections
            // are skipped rather than failing.
            if (spcreport == null) {
                spcreport = new JSONObject();
            }

            // Complaints and impression are hidden for "Not Provided", "null", "" or "none" in any
            // case. Advise, medications and test compare "none" case-sensitively, so a value of
            // "None" is shown for those three.
            if (
                    !spcreport.
                            optString("complaints").
                            equals("Not Provided") && !spcreport.
                            optString("complaints").
                            equals("null") && !spcreport.
                            optString("complaints").
                            equals("") && !spcreport.
                            optString("complaints").
                            equalsIgnoreCase("none")) {
                addSection("Complaints", spcreport.
                        optString("complaints"));
            }

            if (!spcreport.
                    optString("impression")
                    .equals("Not Provided") && !spcreport.
                    optString("impression")
                    .equals("null") && !spcreport.
                    optString("impression")
                    .equals("") && !spcreport.
                    optString("impression")
                    .equalsIgnoreCase("none")) {
                addSection("Impression", spcreport.
                        optString("impression"));
            }
            if (!spcreport.
                    optString("advise")
                    .equals("Not Provided") && !spcreport.
                    optString("advise")
                    .equals("null") && !spcreport.
                    optString("advise")
                    .equals("") && !spcreport.
                    optString("advise")
                    .equals("none")) {
                addSection("Advise", spcreport.
                        optString("advise"));
            }
            if (!spcreport.
                    optString("medications")
                    .equals("Not Provided") && !spcreport.
                    optString("medications")
                    .equals("null") && !spcreport.
                    optString("medications")
                    .equals("") && !spcreport.
                    optString("medications")
                    .equals("none")) {
                addSection("Medications", spcreport.
                        optString("medications"));
            }
            if (!spcreport.
                    optString("test")
                    .equals("Not Provided") && !spcreport.
                    optString("test")
                    .equals("null") && !spcreport.
                    optString("test")
                    .equals("") && !spcreport.
                    optString("test")
                    .equals("none")) {
                // The JSON key is "test", but the heading says "Tests".
                addSection("Tests", spcreport.
                        optString("test"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a JSONException, so the title appears on an otherwise empty report.
        CommonMethods.setToolbarWithTitle(this, "Consultation Report");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only home, triggers a back press.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
