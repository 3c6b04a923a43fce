/*
 * Handles the home configuration response, which drives most of the home screen setup. On SUCCESS
 * it stores the logo and feature flags, then records a ServiceDetails and a server name for each
 * user_details entry. The count of server names decides the path. Exactly two sends one login per
 * service. Three or more hides the banner and service list. Zero or one logs in once to the
 * matching server. Last, it builds the service tile names and icons from the flags and group id
 * and binds a TpaServicesAdapter.
 */
package app.health.ui;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.callback.ResultCallback;
import app.claims.upload.EcardHelper;

public class HomeConfigResponseCallback implements Callback<ResponseBody> {
	/**
	 * Activity whose fields and static accessors hold all state this callback reads and writes.
	 */
	public final HomeScreenActivity activity;

	public HomeConfigResponseCallback(HomeScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		// SocketTimeoutException is a subclass of IOException, so it must be tested first or every
		// timeout would print the generic message.
		if (t instanceof SocketTimeoutException) {
			System.out.println("ttttt Connection Timeout");
		} else if (t instanceof IOException) {
			System.out.println("ttttt Timeout");
		} else if (call.isCanceled()) {
			System.out.println("ttttt Call was cancelled forcefully");
		} else {
			System.out.println("ttttt Network Error :: " + t.getLocalizedMessage());
		}
		// Every failure path dismisses the progress dialog.
		CommonMethods.dismissSafely(activity.progressDialog);
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		CommonMethods.hideKeyboard(activity);
		// The dialog is dismissed before the status check, so it closes for successful and error
		// replies alike.
		if (HomeScreenActivity.getProgressDialog(activity) != null) CommonMethods.dismissSafely(HomeScreenActivity.getProgressDialog(activity));
		if (response.isSuccessful()) {
			try {
				ResponseBody data = response.body();
				String jsonResp = data.string();
				try {
					JSONObject jsonObj = new JSONObject(jsonResp);
					if (jsonObj.getBoolean("SUCCESS")) {
						String message = jsonObj.getString("message");
						// logo and claims_submission are required; missing either throws
						// JSONException and skips everything below, including the adapter binding.
						// The keys checked with has() are optional, and when absent the activity
						// keeps its earlier values.
						HomeScreenActivity.setLogoUrl(activity, jsonObj.getString("logo"));
						HomeScreenActivity.setClaimsSubmission(activity, jsonObj.getBoolean("claims_submission"));
						if (jsonObj.has("show_opd_benefits")) {
							HomeScreenActivity.setShowOpdBenefits(activity, jsonObj.getBoolean("show_opd_benefits"));
						}
						if (jsonObj.has("show_opd_benefits_history")) {
							HomeScreenActivity.setShowOpdBenefitsHistory(activity, jsonObj.getBoolean("show_opd_benefits_history"));
						}
						if (jsonObj.has("is_home")) {
							// The is_home value is stored into activity.tpaName.
							activity.tpaName = jsonObj.getString("is_home");
						}
						if (jsonObj.has("opd_policy_source")) {
							activity.opdPolicySource = jsonObj.getString("opd_policy_source");
						}
						if (jsonObj.has("provider_product_code")) {
							activity.productCode = jsonObj.getString("provider_product_code");
						}
						// Persists the claims_submission flag just set so it is available from the
						// "login" preferences.
						EcardHelper.putPrefBoolean(activity.context, "login", "claims_submission", HomeScreenActivity.isClaimsSubmission(activity));
						// Picasso shows the placeholder until the logo loads, then draws it scaled
						// to 100 by 100 into ecardIconImage.
						RequestCreator imageRequest = Picasso.get().load(HomeScreenActivity.getLogoUrl(activity));
						imageRequest.placeholder(R.drawable.vidal_ic);
						imageRequest.resize(100, 100);
						imageRequest.into(activity.ecardIconImage);

						JSONArray jsonArray = jsonObj.getJSONArray("user_details");
						int i;
						ServiceDetails serviceDetails;
						int length = jsonArray.length();
						// Each entry's fields are first written into the activity through setters
						// and then read back to build the ServiceDetails. After the loop the
						// activity holds the last entry's values. For example, with entries
						// Domestic then Selffund-Oracle, getUsername returns the Selffund-Oracle
						// entry's username.
						for (i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String server = jsonObject.getString("server");

							String employee_name = jsonObject.getString("employee_name");
							HomeScreenActivity.setTpaEmployeeNo(activity, jsonObject.getString("employee_num"));
							HomeScreenActivity.setMobile(activity, jsonObject.getString("mobile"));
							HomeScreenActivity.setEmail(activity, jsonObject.getString("email"));
							HomeScreenActivity.setTpaPolicyNo(activity, jsonObject.getString("policy_number"));
							HomeScreenActivity.setTpaGroupRegSeqId(activity, jsonObject.getString("group_reg_seq_id"));
							String tpaenrolnbr = jsonObject.getString("tpaenrolnbr");
							HomeScreenActivity.setGroupId(activity, jsonObject.getString("grpid"));
							HomeScreenActivity.setUsername(activity, jsonObject.getString("username"));
							HomeScreenActivity.setPassword(activity, jsonObject.getString("password"));

							serviceDetails = new ServiceDetails(server, employee_name, HomeScreenActivity.getTpaEmployeeNo(activity), HomeScreenActivity.getMobile(activity), HomeScreenActivity.getEmail(activity), HomeScreenActivity.getTpaPolicyNo(activity), HomeScreenActivity.getTpaGroupRegSeqId(activity), tpaenrolnbr, HomeScreenActivity.getGroupId(activity), HomeScreenActivity.getUsername(activity), HomeScreenActivity.getPassword(activity));
							// The item list and the policy type list grow in step, one element per
							// entry, and are appended to, not cleared.
							HomeScreenActivity.getItemList(activity).add(serviceDetails);
							HomeScreenActivity.getPolicyTypes(activity).add(server);
						}
						HashMap<String, String> params = new HashMap<>();
						// Holds only for exactly two server names; server_count true marks the
						// multi-server case.
						if (HomeScreenActivity.getPolicyTypes(activity).size() > 1 && HomeScreenActivity.getPolicyTypes(activity).size() < 3) {
							EcardHelper.putPrefBoolean(activity.context, "login", "server_count", true);
							// Services are matched case-insensitively. A "Domestic" service logs
							// in with tag "domestic_multi" and also sets the activity's group id.
							// Any other service logs in with tag "selfund_multi". Both write the
							// "username" preference, so the service iterated last wins.
							for (ServiceDetails service : HomeScreenActivity.getItemList(activity)) {
								if (service.getServer().equalsIgnoreCase("Domestic")) {
									HashMap<String, String> user = new HashMap<>();
									user.put("ocoUserName", service.getUsername());
									user.put("ocoUserPassword", service.getPassword());
									HomeScreenActivity.setGroupId(activity, service.getGroupId());
									EcardHelper.putPrefString(activity.context, "login", "user_id_tpa", service.getUsername());
									EcardHelper.putPrefString(activity.context, "login", "user_pwd_tpa", service.getPassword());
									EcardHelper.putPrefString(activity.context, "login", "username", service.getUsername());
									String tpaUrl = "https://tpa-login.example/mobilerest/portal/auth/login";
									HomeScreenActivity.sendTpaLoginRequest(activity, tpaUrl, user, "domestic_multi");

								} else {
									HashMap<String, String> user = new HashMap<>();
									user.put("ocoUserName", service.getUsername());
									user.put("ocoUserPassword", service.getPassword());
									EcardHelper.putPrefString(activity.context, "login", "user_id_ntpa", service.getUsername());
									EcardHelper.putPrefString(activity.context, "login", "user_pwd_ntpa", service.getPassword());
									EcardHelper.putPrefString(activity.context, "login", "username", service.getUsername());
									String ntpaUrl = "https://selffund-oracle.example:9443/mobilerest/portal/auth/login";
									HomeScreenActivity.sendTpaLoginRequest(activity, ntpaUrl, user, "selfund_multi");
								}
							}
							activity.noPolicyLayout.setVisibility(View.GONE);
							// In the two-server case server_name is always stored as Domestic,
							// whichever servers are present.
							EcardHelper.putPrefString(activity, "login", "server_name", "Domestic");
							activity.bannerSlider.setVisibility(View.VISIBLE);
							HomeScreenActivity.getBannerItems(activity).add(new SliderItem(R.drawable.test_banner));
							HomeScreenActivity.refreshBannerSlider(activity);
						} else if (HomeScreenActivity.getPolicyTypes(activity).size() > 2) {
							EcardHelper.putPrefBoolean(activity.context, "login", "server_count", false);
							activity.bannerSlider.setVisibility(View.GONE);
							HomeScreenActivity.getTpaRecyclerView(activity).setVisibility(View.GONE);
						} else {
							// Zero or one server name. With an empty user_details, none of the
							// contains checks match and no login request is sent.
							EcardHelper.putPrefBoolean(activity.context, "login", "server_count", false);
							params.put("ocoUserName", HomeScreenActivity.getUsername(activity));
							params.put("ocoUserPassword", HomeScreenActivity.getPassword(activity));
							EcardHelper.putPrefString(activity.context, "login", "username", HomeScreenActivity.getUsername(activity));
							// contains compares exactly, so case matters here, unlike the
							// equalsIgnoreCase match in the two-server branch. The empty tag sends
							// LoginResponseCallback to its default branch.
							if (HomeScreenActivity.getPolicyTypes(activity).contains("Domestic")) {
								EcardHelper.putPrefString(activity, "login", "server_name", "Domestic");
								activity.bannerSlider.setVisibility(View.VISIBLE);
								HomeScreenActivity.getBannerItems(activity).add(new SliderItem(R.drawable.test_banner));
								HomeScreenActivity.refreshBannerSlider(activity);
								String url = "https://tpa-login.example/mobilerest/portal/auth/login";
								HomeScreenActivity.sendTpaLoginRequest(activity, url, params, "");
							} else if (HomeScreenActivity.getPolicyTypes(activity).contains("Selffund-Oracle")) {
								EcardHelper.putPrefString(activity, "login", "server_name", "Selffund-Oracle");
								activity.bannerSlider.setVisibility(View.VISIBLE);
								HomeScreenActivity.getBannerItems(activity).add(new SliderItem(R.drawable.test_banner));
								HomeScreenActivity.refreshBannerSlider(activity);
								String url = "https://selffund-oracle.example:9443/mobilerest/portal/auth/login";
								HomeScreenActivity.sendTpaLoginRequest(activity, url, params, "");
							} else if (HomeScreenActivity.getPolicyTypes(activity).contains("Selffund-Postgre")) {
								EcardHelper.putPrefString(activity, "login", "server_name", "Selffund-Postgre");
								activity.bannerSlider.setVisibility(View.VISIBLE);
								HomeScreenActivity.getBannerItems(activity).add(new SliderItem(R.drawable.test_banner));
								HomeScreenActivity.refreshBannerSlider(activity);
								String url = "https://selffund-postgre.example:8443/rest/portal/auth/login";
								HomeScreenActivity.sendTpaLoginRequest(activity, url, params, "");
							}
						}
						// The category background stays visible if either OPD benefits or claims
						// submission is on.
						if (HomeScreenActivity.getShowOpdBenefits(activity) || HomeScreenActivity.isClaimsSubmission(activity)) {
							activity.catBgLayout.setVisibility(View.VISIBLE);
						} else {
							activity.catBgLayout.setVisibility(View.GONE);
						}
						if (HomeScreenActivity.getShowOpdBenefits(activity)) {
							activity.opdBenefitImage.setVisibility(View.VISIBLE);
							activity.opdBenefitTextView.setVisibility(View.VISIBLE);
						} else {
							activity.opdBenefitImage.setVisibility(View.GONE);
							activity.opdBenefitTextView.setVisibility(View.GONE);
						}
						// Names and icons are built as parallel lists of equal length, so icon i
						// belongs to name i. Claims with OPD history gives four tiles; claims
						// alone or neither gives three.
						if (HomeScreenActivity.isClaimsSubmission(activity) && HomeScreenActivity.isShowOpdBenefitsHistory(activity)) {
							HomeScreenActivity.setNameList(activity, new ArrayList<>(Arrays.asList("Network Hospitals", "Submit and Track claim", "Track IPD Cashless", "Track OPD bookings")));
							HomeScreenActivity.setIconList(activity, new ArrayList<>(Arrays.asList(R.drawable.ic_network_hospital, R.drawable.ic_submit_track, R.drawable.ic_track_cashless, R.drawable.ic_submit_track)));
						} else if (HomeScreenActivity.isClaimsSubmission(activity)) {
							HomeScreenActivity.setNameList(activity, new ArrayList<>(Arrays.asList("Network Hospitals", "Submit and Track claim", "Track IPD Cashless")));
							HomeScreenActivity.setIconList(activity, new ArrayList<>(Arrays.asList(R.drawable.ic_network_hospital, R.drawable.ic_submit_track, R.drawable.ic_track_cashless)));
						} else {
							HomeScreenActivity.setNameList(activity, new ArrayList<>(Arrays.asList("Network Hospitals", "Track Claims Status", "Track Preauth Status")));
							HomeScreenActivity.setIconList(activity, new ArrayList<>(Arrays.asList(R.drawable.ic_network_hospital, R.drawable.ic_submit_track, R.drawable.ic_track_cashless)));
						}
						// The group id here is the last user_details entry's grpid, or the
						// Domestic service's in the two-server branch. Two specific ids add an
						// Enrollment tile.
						if (HomeScreenActivity.getGroupId(activity).equalsIgnoreCase("J0204") || HomeScreenActivity.getGroupId(activity).equalsIgnoreCase("A1057")) {
							HomeScreenActivity.getNameList(activity).add("Enrollment");
							HomeScreenActivity.getIconList(activity).add(R.drawable.ic_submit_track);
						}
						// The banner card is shown for two specific group ids and hidden for any
						// other.
						if (HomeScreenActivity.getGroupId(activity).equalsIgnoreCase("I0001")) {
							activity.itcBannerCard.setVisibility(View.VISIBLE);
						} else if (HomeScreenActivity.getGroupId(activity).equalsIgnoreCase("I0003")) {
							activity.itcBannerCard.setVisibility(View.VISIBLE);
						} else {
							activity.itcBannerCard.setVisibility(View.GONE);
						}
						// Escalation Matrix and Rate Us always come last. For example, claims with
						// OPD history plus an Enrollment group gives 4 + 1 + 2 = 7 tiles.
						HomeScreenActivity.getNameList(activity).add("Escalation Matrix");
						HomeScreenActivity.getIconList(activity).add(R.drawable.esc_matrix_home);

						HomeScreenActivity.getNameList(activity).add("Rate Us");
						HomeScreenActivity.getIconList(activity).add(R.drawable.rate_ic_home);

						// A new adapter is made on every successful response, using the stored
						// policy number (the last entry's) and the tile lists.
						HomeScreenActivity.setTpaRecyclerAdapter(activity, new TpaServicesAdapter(HomeScreenActivity.getTpaPolicyNo(activity), activity.context, HomeScreenActivity.getNameList(activity), HomeScreenActivity.getIconList(activity), activity));
						HomeScreenActivity.getTpaRecyclerView(activity).setAdapter(HomeScreenActivity.getTpaRecyclerAdapter(activity));
					} else {
						// When SUCCESS is false, only the message is printed and the screen is
						// left unchanged.
						String message = jsonObj.getString("message");
						System.out.println("rrresspponnseeee error message " + message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			// For HTTP errors the dialog is dismissed again and the error body is read and parsed
			// as JSON; nothing is shown to the user.
			CommonMethods.dismissSafely(HomeScreenActivity.getProgressDialog(activity));
			try {
				String msg = response.errorBody().string();
				try {
					if (msg != null) {
						JSONObject jsonObject = new JSONObject(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
