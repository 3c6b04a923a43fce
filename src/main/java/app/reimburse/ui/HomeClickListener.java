/*
 * Opens the home screen activity from the adapter's activity when a row's view-policy text is
 * tapped; every bind attaches a new instance.
 */
package app.reimburse.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

public class HomeClickListener implements View.OnClickListener {
public final OngoingClaimsAdapter adapter;

public HomeClickListener(OngoingClaimsAdapter adapter) {
	this.adapter = adapter;
}

@Override
public void onClick(View view) {
	Intent intent=new Intent(adapter.activity, HomeScreenActivityTPA.class);
	adapter.activity.startActivity(intent);
}
}
