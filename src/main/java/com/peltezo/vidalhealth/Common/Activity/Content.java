/*
 * Loads a web page into a WebView with an Authorization header and shows the page's title in the
 * toolbar. onCreate takes the URL from the "CoronaURL" extra when "from" is "Corona" and from the
 * "url" extra otherwise. It then loads that URL with a "Token "-prefixed header from AppUtils.
 * ContentWebViewClient owns a themed progress dialog that is shown on each page start and
 * dismissed on finish, where the client also sets the toolbar title. The home button and the back
 * key both close the activity.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.core.BaseScreenActivity;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

public class Content extends BaseScreenActivity {
	public TextView toolbarTitle;
	public String className = this.getClass().getName();
	/**
	 * Both start as empty strings, but getStringExtra can set them to null when a key is missing.
	 */
	public String url = "", from = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_content);
		CommonMethods.setBackToolbarWithTitle(this, "");
		this.toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
		WebView wv = (WebView) findViewById(R.id.content_text);
		// This header-less load is replaced by the authorized loadUrl at the end of onCreate on
		// the same view; the client and JavaScript setting applied next hold for both.
		wv.loadUrl(this.getIntent().getStringExtra("url"));
		wv.setWebViewClient(new ContentWebViewClient());
		wv.getSettings().setJavaScriptEnabled(true);
		HashMap<String, String> headers = new HashMap<>();
		Context context = App.appContext;
		// Builds a header value of "Token " followed by the stored authorization string, sent only
		// with the final load.
		headers.put(
				"Authorization",
				CommonUtils.newBuilderWithString("Token ")
					.append(AppUtils.getAuthorization())
					.toString()
		);
		// Looks up the same view id again, so wv still refers to the same WebView.
		wv = (WebView) findViewById(R.id.content_text);
		this.from = this.getIntent().getStringExtra("from");
		// Matching ignores case: a "from" of "CORONA" selects CoronaURL, while null, "" or any
		// other value falls back to the "url" extra.
		if ((this.from != null) && !this.from.equalsIgnoreCase("")
				&& this.from.equalsIgnoreCase("Corona")) {
			this.url = this.getIntent().getStringExtra("CoronaURL");
		} else {
			this.url = this.getIntent().getStringExtra("url");
		}
		wv.loadUrl(this.url, headers);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		//We are splitting the operation as per the IDs of buttons
		if(item.getItemId() == android.R.id.home) onBackPressed();

		// The home item is routed to onBackPressed, which finishes the activity; other items fall
		// through to the default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Created once in onCreate, so its single dialog is reused for every page the view loads.
	 */
	public class ContentWebViewClient extends WebViewClient {
		public ProgressDialog progressDialog = null;
		private ContentWebViewClient() {
			this.progressDialog = new ProgressDialog(
				Content.this, R.style.MyTheme
			);
			this.progressDialog.setCancelable(false);
		}
		/**
		 * Loading each link into the same view and returning true keeps navigation inside this
		 * WebView.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			try {
				if ((this.progressDialog != null)
						&& this.progressDialog.isShowing()) {
					this.progressDialog.setCancelable(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			try {
				if ((this.progressDialog != null)
						&& this.progressDialog.isShowing()) {
					this.progressDialog.setCancelable(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			try {
				if ((this.progressDialog != null)
						&& this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (this.progressDialog != null) {
					this.progressDialog.setMessage("Loading");
					this.progressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			try {
				if ((this.progressDialog != null)
						&& this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A title containing a slash, such as a bare path like "a/b", is replaced by "Care
			// Portal"; any other title, e.g. "Health Tips", is shown as is.
			toolbarTitle.setText(
				view.getTitle().contains("/") ? "Care Portal" : view.getTitle()
			);
		}
	}
}
