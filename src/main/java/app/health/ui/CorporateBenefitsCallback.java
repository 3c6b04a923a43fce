/*
 * Fills the home screen's wellness list from a benefits response. The body is parsed as JSON. When
 * SUCCESS is true, it reads corporate_benefits and keeps each entry's own order. Otherwise it
 * reads retail_benefits with order fixed at 1. Each entry becomes a WellnessItem appended to
 * activity.homeItems. Both branches then show the wellness heading and bind a new
 * WellnessServicesAdapter to activity.myRecyclerView. A 401 or 403 reply starts logout.
 */
package app.health.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;

public class CorporateBenefitsCallback implements Callback<ResponseBody> {
	/**
	 * Activity whose homeItems, wellnessTextView, myRecyclerAdapter and myRecyclerView fields this
	 * callback writes into.
	 */
	public final HomeScreenActivity activity;

	public CorporateBenefitsCallback(HomeScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		// Runs before the status check, so the keyboard is hidden whatever the outcome.
		CommonMethods.hideKeyboard(activity);
		if (response.isSuccessful()) {
			try {
				ResponseBody data = response.body();
				// string() consumes the body; an IOException here skips every UI update and only
				// prints the trace.
				String jsonResp = data.string();
				try {
					JSONObject jsonObj = new JSONObject(jsonResp);
					// A missing SUCCESS key throws JSONException into the catch below, so neither
					// list is read and no adapter is set.
					if (jsonObj.getBoolean("SUCCESS")) {

						String corporateName = jsonObj.getString("corporate_name");
						if (corporateName.equalsIgnoreCase("itc")) {
							// Sets the is_itc flag in the "login" preference group only when
							// corporate_name matches ignoring case; nothing here ever sets it back
							// to false.
							EcardHelper.putPrefBoolean(activity.context, "login", "is_itc", true);
						}
						JSONArray benefitsArray = jsonObj.getJSONArray("corporate_benefits");
						int i;
						WellnessItem wellnessItem;
						int length = benefitsArray.length();
						// Items are appended to whatever homeItems already holds, so a repeated
						// response adds a second set. An entry missing key, name, icon, order,
						// is_react_module or react_url throws and stops the loop. The items added
						// so far stay, but the adapter is never bound.
						for (i = 0; i < benefitsArray.length(); i++) {
							JSONObject wellnessObj = benefitsArray.getJSONObject(i);

							String key = wellnessObj.getString("key");
							String name = wellnessObj.getString("name");
							String icon = wellnessObj.getString("icon");
							int order = wellnessObj.getInt("order");
							boolean is_react_module;
							String react_url;
							is_react_module = wellnessObj.getBoolean("is_react_module");
							react_url = wellnessObj.getString("react_url");

							wellnessItem = new WellnessItem(key, name, icon, react_url, order, is_react_module);
							activity.homeItems.add(wellnessItem);
						}

						activity.wellnessTextView.setVisibility(View.VISIBLE);
						String[] mColors = activity.getResources().getStringArray(R.array.backgroundcolors);
						// A fresh adapter is built on every success rather than refreshing an
						// existing one. The colors come from the backgroundcolors string array.
						activity.myRecyclerAdapter = new WellnessServicesAdapter(activity.homeItems, mColors, activity);
						activity.myRecyclerView.setAdapter(activity.myRecyclerAdapter);
					} else {
						JSONArray benefitsArray = jsonObj.getJSONArray("retail_benefits");
						int i;
						WellnessItem wellnessItem;
						int length = benefitsArray.length();
						for (i = 0; i < benefitsArray.length(); i++) {
							JSONObject wellnessObj = benefitsArray.getJSONObject(i);

							String key = wellnessObj.getString("key");
							String name = wellnessObj.getString("name");
							String icon = wellnessObj.getString("icon");
							// Retail entries are not read for an order, so every retail item gets
							// order 1.
							int order = 1;
							boolean is_react_module;
							String react_url;
							is_react_module = wellnessObj.getBoolean("is_react_module");
							react_url = wellnessObj.getString("react_url");

							wellnessItem = new WellnessItem(key, name, icon, react_url, order, is_react_module);
							activity.homeItems.add(wellnessItem);
						}

						activity.wellnessTextView.setVisibility(View.VISIBLE);
						String[] mColors = activity.getResources().getStringArray(R.array.backgroundcolors);
						activity.myRecyclerAdapter = new WellnessServicesAdapter(activity.homeItems, mColors, activity);
						activity.myRecyclerView.setAdapter(activity.myRecyclerAdapter);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			// Only 401 and 403 are acted on; any other error code leaves the screen as it is.
			if (response.code() == 403 || response.code() == 401) {
				ApiClient.startLogoutActivity(activity);
			}
		}
	}

	/**
	 * Network failures do nothing here, so the wellness list stays as it was.
	 */
	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {

	}

}
