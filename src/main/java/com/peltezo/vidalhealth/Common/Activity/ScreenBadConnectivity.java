/*
 * Shows a connectivity error screen whose "try again" view is handled by
 * ConnectivityRetryListener, which receives this activity.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.os.Bundle;
import android.widget.TextView;

import app.core.BaseScreenActivity;
import app.ui.handlers.ConnectivityRetryListener;

import com.peltezo.vidalhealth.R;

public class ScreenBadConnectivity extends BaseScreenActivity {
	public String className = getClass().getName();
	public TextView tryAgainButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_error);

		try {
			// When the intent has no extras, getExtras() returns null. The resulting exception is
			// caught here, so the screen still opens.
			getIntent().getExtras().getString("message");
		} catch (Exception e) {
			e.printStackTrace();
		}

		tryAgainButton = (TextView) findViewById(R.id.tryagain);
		// Touches are discarded while another window covers this view.
		tryAgainButton.setFilterTouchesWhenObscured(true);
		tryAgainButton.setOnClickListener(new ConnectivityRetryListener(ScreenBadConnectivity.this));
	}
}
