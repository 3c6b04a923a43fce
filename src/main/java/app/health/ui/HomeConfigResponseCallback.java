package app.health.ui;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.callback.ResultCallback;
import app.claims.upload.EcardHelper;

public class HomeConfigResponseCallback implements Callback<g.l0> {
	public final HomeScreenActivity activity;

	public HomeConfigResponseCallback(HomeScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Call<g.l0> call, Throwable t) {
		if (t instanceof SocketTimeoutException) {
			System.out.println("ttttt Connection Timeout");
		} else if (t instanceof IOException) {
			System.out.println("ttttt Timeout");
		} else if (call.isCanceled()) {
			System.out.println("ttttt Call was cancelled forcefully");
		} else {
			System.out.println("ttttt Network Error :: " + t.getLocalizedMessage());
		}
		CommonMethods.dismissLoader(activity.loadingView);
	}

	@Override
	public void onResponse(Call<g.l0> call, Response<g.l0> response) {
		CommonMethods.hideProgress(activity.context);
		if (HomeScreenActivity.getProgressDialog(activity) != null) CommonMethods.dismissLoader(HomeScreenActivity.getProgressDialog(activity));
		if (response.isSuccessful()) {
			try {
				g.l0 data = response.body();
				String jsonResp = data.string();
				try {
					JSONObject jsonObj = new JSONObject(jsonResp);
					if (jsonObj.getBoolean("SUCCESS")) {
						String message = jsonObj.getString("message");
						HomeScreenActivity.setLogoUrl(activity, jsonObj.getString("logo"));
						HomeScreenActivity.setClaimsSubmission(activity, jsonObj.getBoolean("claims_submission"));
						if (jsonObj.has("show_opd_benefits")) {
							HomeScreenActivity.setShowOpdBenefits(activity, jsonObj.getBoolean("show_opd_benefits"));
						}
						if (jsonObj.has("show_opd_benefits_history")) {
							HomeScreenActivity.setShowOpdBenefitsHistory(activity, jsonObj.getBoolean("show_opd_benefits_history"));
						}
						if (jsonObj.has("is_home")) {
							activity.isHome = jsonObj.getString("is_home");
						}
						if (jsonObj.has("opd_policy_source")) {
							activity.opdPolicySource = jsonObj.getString("opd_policy_source");
						}
						if (jsonObj.has("provider_product_code")) {
							activity.providerProductCode = jsonObj.getString("provider_product_code");
						}
						EcardHelper.putPrefBoolean(activity.context, "login", "claims_submission", HomeScreenActivity.isClaimsSubmission(activity));
						c.i.b.w imageRequest = c.i.b.s.d().e(HomeScreenActivity.getLogoUrl(activity));
						imageRequest.i(R.drawable.vidal_ic);
						imageRequest.k(100, 100);
						imageRequest.g(activity.logoImageView);

						JSONArray jsonArray = jsonObj.getJSONArray("user_details");
						int i;
						ServiceDetails serviceDetails;
						int length = jsonArray.length();
						for (i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String server = jsonObject.getString("server");

							String employee_name = jsonObject.getString("employee_name");
							HomeScreenActivity.setEmployeeNum(activity, jsonObject.getString("employee_num"));
							HomeScreenActivity.setMobile(activity, jsonObject.getString("mobile"));
							HomeScreenActivity.setEmail(activity, jsonObject.getString("email"));
							HomeScreenActivity.setPolicyNumber(activity, jsonObject.getString("policy_number"));
							HomeScreenActivity.setGroupRegSeqId(activity, jsonObject.getString("group_reg_seq_id"));
							String tpaenrolnbr = jsonObject.getString("tpaenrolnbr");
							HomeScreenActivity.setGroupId(activity, jsonObject.getString("grpid"));
							HomeScreenActivity.setUsername(activity, jsonObject.getString("username"));
							HomeScreenActivity.setPassword(activity, jsonObject.getString("password"));

							serviceDetails = new ServiceDetails(server, employee_name, HomeScreenActivity.getEmployeeNum(activity), HomeScreenActivity.getMobile(activity), HomeScreenActivity.getEmail(activity), HomeScreenActivity.getPolicyNumber(activity), HomeScreenActivity.getGroupRegSeqId(activity), tpaenrolnbr, HomeScreenActivity.getGroupId(activity), HomeScreenActivity.getUsername(activity), HomeScreenActivity.getPassword(activity));
							HomeScreenActivity.getServiceDetailsList(activity).add(serviceDetails);
							HomeScreenActivity.getServerList(activity).add(server);
						}
						HashMap<String, String> params = new HashMap<>();
						if (HomeScreenActivity.getServerList(activity).size() > 1 && HomeScreenActivity.getServerList(activity).size() < 3) {
							EcardHelper.putPrefBoolean(activity.context, "login", "server_count", true);
							for (ServiceDetails service : HomeScreenActivity.getServiceDetailsList(activity)) {
								if (service.getImageUrl().equalsIgnoreCase("Domestic")) {
									HashMap<String, String> user = new HashMap<>();
									user.put("ocoUserName", service.getSubtitle());
									user.put("ocoUserPassword", service.getLabel());
									HomeScreenActivity.setGroupId(activity, service.getKey());
									EcardHelper.putPrefString(activity.context, "login", "user_id_tpa", service.getSubtitle());
									EcardHelper.putPrefString(activity.context, "login", "user_pwd_tpa", service.getLabel());
									EcardHelper.putPrefString(activity.context, "login", "username", service.getSubtitle());
									String tpaUrl = "https://tpa-login.example/mobilerest/portal/auth/login";
									HomeScreenActivity.loginToServer(activity, tpaUrl, user, "domestic_multi");

								} else {
									HashMap<String, String> user = new HashMap<>();
									user.put("ocoUserName", service.getSubtitle());
									user.put("ocoUserPassword", service.getLabel());
									EcardHelper.putPrefString(activity.context, "login", "user_id_ntpa", service.getSubtitle());
									EcardHelper.putPrefString(activity.context, "login", "user_pwd_ntpa", service.getLabel());
									EcardHelper.putPrefString(activity.context, "login", "username", service.getSubtitle());
									String ntpaUrl = "https://selffund-oracle.example:9443/mobilerest/portal/auth/login";
									HomeScreenActivity.loginToServer(activity, ntpaUrl, user, "selfund_multi");
								}
							}
							activity.serverInfoView.setVisibility(View.GONE);
							EcardHelper.putPrefString(activity, "login", "server_name", "Domestic");
							activity.bannerLayout.setVisibility(View.VISIBLE);
							HomeScreenActivity.getSliderItems(activity).add(new SliderItem(R.drawable.test_banner));
							HomeScreenActivity.showSlider(activity);
						} else if (HomeScreenActivity.getServerList(activity).size() > 2) {
							EcardHelper.putPrefBoolean(activity.context, "login", "server_count", false);
							activity.bannerLayout.setVisibility(View.GONE);
							HomeScreenActivity.getTpaServicesRecyclerView(activity).setVisibility(View.GONE);
						} else {
							EcardHelper.putPrefBoolean(activity.context, "login", "server_count", false);
							params.put("ocoUserName", HomeScreenActivity.getUsername(activity));
							params.put("ocoUserPassword", HomeScreenActivity.getPassword(activity));
							EcardHelper.putPrefString(activity.context, "login", "username", HomeScreenActivity.getUsername(activity));
							if (HomeScreenActivity.getServerList(activity).contains("Domestic")) {
								EcardHelper.putPrefString(activity, "login", "server_name", "Domestic");
								activity.bannerLayout.setVisibility(View.VISIBLE);
								HomeScreenActivity.getSliderItems(activity).add(new SliderItem(R.drawable.test_banner));
								HomeScreenActivity.showSlider(activity);
								String url = "https://tpa-login.example/mobilerest/portal/auth/login";
								HomeScreenActivity.loginToServer(activity, url, params, "");
							} else if (HomeScreenActivity.getServerList(activity).contains("Selffund-Oracle")) {
								EcardHelper.putPrefString(activity, "login", "server_name", "Selffund-Oracle");
								activity.bannerLayout.setVisibility(View.VISIBLE);
								HomeScreenActivity.getSliderItems(activity).add(new SliderItem(R.drawable.test_banner));
								HomeScreenActivity.showSlider(activity);
								String url = "https://selffund-oracle.example:9443/mobilerest/portal/auth/login";
								HomeScreenActivity.loginToServer(activity, url, params, "");
							} else if (HomeScreenActivity.getServerList(activity).contains("Selffund-Postgre")) {
								EcardHelper.putPrefString(activity, "login", "server_name", "Selffund-Postgre");
								activity.bannerLayout.setVisibility(View.VISIBLE);
								HomeScreenActivity.getSliderItems(activity).add(new SliderItem(R.drawable.test_banner));
								HomeScreenActivity.showSlider(activity);
								String url = "https://selffund-postgre.example:8443/rest/portal/auth/login";
								HomeScreenActivity.loginToServer(activity, url, params, "");
							}
						}
						if (HomeScreenActivity.isShowOpdBenefits(activity) || HomeScreenActivity.isClaimsSubmission(activity)) {
							activity.tpaServicesLayout.setVisibility(View.VISIBLE);
						} else {
							activity.tpaServicesLayout.setVisibility(View.GONE);
						}
						if (HomeScreenActivity.isShowOpdBenefits(activity)) {
							activity.opdBenefitsLayout.setVisibility(View.VISIBLE);
						} else {
							activity.opdBenefitsLayout.setVisibility(View.GONE);
						}
						if (HomeScreenActivity.isClaimsSubmission(activity) && HomeScreenActivity.isShowOpdBenefitsHistory(activity)) {
							HomeScreenActivity.setTpaServiceNames(activity, new ArrayList<>(Arrays.asList("Network Hospitals", "Submit and Track claim", "Track IPD Cashless", "Track OPD bookings")));
							HomeScreenActivity.setTpaServiceIcons(activity, new ArrayList<>(Arrays.asList(R.drawable.ic_network_hospital, R.drawable.ic_submit_track, R.drawable.ic_track_cashless, R.drawable.ic_submit_track)));
						} else if (HomeScreenActivity.isClaimsSubmission(activity)) {
							HomeScreenActivity.setTpaServiceNames(activity, new ArrayList<>(Arrays.asList("Network Hospitals", "Submit and Track claim", "Track IPD Cashless")));
							HomeScreenActivity.setTpaServiceIcons(activity, new ArrayList<>(Arrays.asList(R.drawable.ic_network_hospital, R.drawable.ic_submit_track, R.drawable.ic_track_cashless)));
						} else {
							HomeScreenActivity.setTpaServiceNames(activity, new ArrayList<>(Arrays.asList("Network Hospitals", "Track Claims Status", "Track Preauth Status")));
							HomeScreenActivity.setTpaServiceIcons(activity, new ArrayList<>(Arrays.asList(R.drawable.ic_network_hospital, R.drawable.ic_submit_track, R.drawable.ic_track_cashless)));
						}
						if (HomeScreenActivity.getGroupId(activity).equalsIgnoreCase("J0204") || HomeScreenActivity.getGroupId(activity).equalsIgnoreCase("A1057")) {
							HomeScreenActivity.getTpaServiceNames(activity).add("Enrollment");
							HomeScreenActivity.getTpaServiceIcons(activity).add(R.drawable.ic_submit_track);
						}
						if (HomeScreenActivity.getGroupId(activity).equalsIgnoreCase("I0001")) {
							activity.itcLayout.setVisibility(View.VISIBLE);
						} else if (HomeScreenActivity.getGroupId(activity).equalsIgnoreCase("I0003")) {
							activity.itcLayout.setVisibility(View.VISIBLE);
						} else {
							activity.itcLayout.setVisibility(View.GONE);
						}
						HomeScreenActivity.getTpaServiceNames(activity).add("Escalation Matrix");
						HomeScreenActivity.getTpaServiceIcons(activity).add(R.drawable.esc_matrix_home);

						HomeScreenActivity.getTpaServiceNames(activity).add("Rate Us");
						HomeScreenActivity.getTpaServiceIcons(activity).add(R.drawable.rate_ic_home);

						HomeScreenActivity.setTpaServicesAdapter(activity, new TpaServicesAdapter(HomeScreenActivity.getPolicyNumber(activity), activity.context, HomeScreenActivity.getTpaServiceNames(activity), HomeScreenActivity.getTpaServiceIcons(activity), (ResultCallback) activity.currentActivity));
						HomeScreenActivity.getTpaServicesRecyclerView(activity).setAdapter(HomeScreenActivity.getTpaServicesAdapter(activity));
					} else {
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
			CommonMethods.dismissLoader(HomeScreenActivity.getProgressDialog(activity));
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
