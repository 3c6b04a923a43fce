/*
 * Displays a consultation or appointment receipt in a WebView and lets the user download it as a
 * file. onCreate reads the receipt path, the source screen and the consultation slug from the
 * intent, clears cookies and the cache, and loads a receipt page with the auth token in an
 * Authorization header. The page address is built from consultationSlug, while the download button
 * uses receiptUrl.
 */
package com.peltezo.vidalhealth.VcOne.Activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.core.BaseScreenActivity;
import app.util.AppUtils;

import com.peltezo.vidalhealth.R;

import java.util.HashMap;

public class ScreenDisplayReceipt extends BaseScreenActivity {
    public LinearLayout downloadLayout;
    /**
     * sourceScreen decides which receipt page is loaded; receiptUrl is used only for the download.
     */
    public String receiptUrl,sourceScreen="";
    public String consultationSlug;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_receipt);
        downloadLayout = (LinearLayout) findViewById(R.id.download_ly);

        receiptUrl = getIntent().getStringExtra("url");
        sourceScreen=getIntent().getStringExtra("FROM");
        consultationSlug=getIntent().getStringExtra("consultation_slug");
        WebView webView = (WebView) findViewById(R.id.content_text);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        CookieSyncManager.createInstance(ScreenDisplayReceipt.this);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are cleared before the load, so no earlier session cookie goes with the first
        // request.
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        String specialistprefs = AppUtils.getPreference("SPECIALIST_PREFS_String");

        webView.clearCache(true);
        // This client replaces the one set above, and every link the page follows opens inside the
        // same WebView; those follow-up loads carry no custom headers.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        HashMap<String, String> headers = new HashMap<>();
        // The header value is the word Token, a space, and then the stored authorization string.
        headers.put("Authorization" , "Token " + AppUtils.getAuthorization());
        // Only a source of Appointment, in any letter case, selects the appointment receipt page;
        // any other value, whether empty or null, loads the consultation receipt page.
        if(sourceScreen!=null && !sourceScreen.equalsIgnoreCase("")){
            if(sourceScreen.equalsIgnoreCase("Appointment"))
                webView.loadUrl("https://portal.example:7744//api/hospital-app/fetch_appointment_receipt_webview/"+consultationSlug+"/",headers);
            else
                webView.loadUrl("https://portal.example:7744//api/hospital-app/patient/consultations/fetch_receipt_webview/"+consultationSlug+"/",headers);
        }else
           webView.loadUrl("https://portal.example:7744//api/hospital-app/patient/consultations/fetch_receipt_webview/"+consultationSlug+"/",headers);

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenDisplayReceipt receipt = ScreenDisplayReceipt.this;
                DownloadManager downloadManager = (DownloadManager) receipt.getSystemService(Context.DOWNLOAD_SERVICE);
                // The download address is the portal host with receiptUrl appended, and the file
                // name is whatever follows its last slash; for example, a receiptUrl of
                // media/r/abc.pdf gives abc.pdf.
                String fileUrl = "https://portal.example:7744/" + receipt.receiptUrl;
                String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
                Uri uri = Uri.parse(fileUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Downloads may use mobile data or Wi-Fi but not roaming; the file goes to the
                // public Downloads folder, and a notification remains after it completes.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setAllowedOverRoaming(false);
                // The notification title is always Receipt.pdf, whatever name the file is saved
                // under.
                request.setTitle("Receipt.pdf");
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setVisibleInDownloadsUi(true);
                downloadManager.enqueue(request);
                AppUtils.showToast(receipt, "Receipt" + " is downloading. Please check your notification.");

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow goes through the same back handling as the back key.
        if (id == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
