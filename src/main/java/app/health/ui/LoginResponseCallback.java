/*
 * Handles a server login reply sent through sendTpaLoginRequest. When status is SUCCESS and a
 * result object exists, it saves the group, registration, employee and enrollment ids to "login"
 * preferences. The keys depend on serverType. "domestic_multi" writes tpa_-prefixed keys plus the
 * default keys, "selfund_multi" writes only oracle_-prefixed keys, and anything else writes only
 * the default keys. Every branch but "selfund_multi" then calls requestPolicyTypes. HTTP errors go
 * to CommonMethods.handleErrorCode.
 */
package app.health.ui;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.claims.upload.EcardHelper;

public class LoginResponseCallback implements Callback<ResponseBody> {
	public final HomeScreenActivity activity;
	/**
	 * Tag passed with the login request: "domestic_multi", "selfund_multi" or an empty string for
	 * a single server.
	 */
	public final String serverType;

	/**
	 * Only activity and serverType are kept.
	 */
	public LoginResponseCallback(HomeScreenActivity activity, HashMap<String, String> params, String imgUrl, String serverType) {
		this.activity = activity;
		this.serverType = serverType;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.isSuccessful()) {
			try {
				ResponseBody data = response.body();
				String jsonResp = data.string();
				try {
					JSONObject jsonObject = new JSONObject(jsonResp);
					// The status must be present, non-empty and equal SUCCESS ignoring case; any
					// other value ends handling with nothing saved.
					if (jsonObject.has("status")) {
						String status = jsonObject.getString("status");
						if (status != null && !status.equalsIgnoreCase("")) {
							if (status.equalsIgnoreCase("SUCCESS")) {
								if (jsonObject.has("result")) {
									JSONObject resultObject = jsonObject.getJSONObject("result");
									//get branding
									String logo = resultObject.getString("corporateLogo");
									if (logo.equalsIgnoreCase("")) {

									}
									String backgroundImage = resultObject.getString("bannerImage");
									String groupId = resultObject.getString("groupId");
									String groupregid = resultObject.getString("groupRegSeqId");
									String employeeNo = resultObject.getString("empNo");
									String enrollNumber = "";
									if (resultObject.has("enrollNumber")) {
										enrollNumber = resultObject.getString("enrollNumber");
									}

									// The is_itc flag is set true for three group ids and never
									// set false here.
									if (groupId.equalsIgnoreCase("I0201") || groupId.equalsIgnoreCase("I0001") || groupId.equalsIgnoreCase("I0003")) {
										EcardHelper.putPrefBoolean(activity, "login", "is_itc", true);
									} else if (groupId.equalsIgnoreCase("4016") || groupId.equalsIgnoreCase("I0725") || groupId.equalsIgnoreCase("I0724")) {
									} else if (groupId.equalsIgnoreCase("I0004")) {
									}

									// The tag is compared ignoring case.
									if (serverType.equalsIgnoreCase("domestic_multi")) {
										EcardHelper.putPrefString(activity, "login", "tpa_grp_id", groupId);
										EcardHelper.putPrefString(activity, "login", "tpa_grp_reg_id", groupregid);
										EcardHelper.putPrefString(activity.context, "login", "tpa_emp_no", employeeNo);
										EcardHelper.putPrefString(activity, "login", "tpa_enroll_id", enrollNumber);
										EcardHelper.putPrefString(activity, "login", "tpa_opd_enroll_no", enrollNumber);
										EcardHelper.putPrefString(activity, "login", "grpid", groupId);
										EcardHelper.putPrefString(activity, "login", "groupregseqid", groupregid);
										EcardHelper.putPrefString(activity.context, "login", "employeeno", employeeNo);
										EcardHelper.putPrefString(activity, "login", "tpaenrolnbr", enrollNumber);
										EcardHelper.putPrefString(activity, "login", "Opd_EnrollmentNo", enrollNumber);
										// In the two-server flow both logins can succeed, but only
										// the domestic one and single-server logins trigger a
										// policy types request.
										HomeScreenActivity.requestPolicyTypes(activity);
									} else if (serverType.equalsIgnoreCase("selfund_multi")) {
										EcardHelper.putPrefString(activity, "login", "oracle_grp_id", groupId);
										EcardHelper.putPrefString(activity, "login", "oracle_grp_reg_id", groupregid);
										EcardHelper.putPrefString(activity.context, "login", "oracle_emp_no", employeeNo);
										EcardHelper.putPrefString(activity, "login", "oracle_enroll_id", enrollNumber);
										EcardHelper.putPrefString(activity, "login", "oracle_opd_enroll_no", enrollNumber);
									} else {
										EcardHelper.putPrefString(activity, "login", "grpid", groupId);
										EcardHelper.putPrefString(activity, "login", "groupregseqid", groupregid);
										EcardHelper.putPrefString(activity.context, "login", "employeeno", employeeNo);
										EcardHelper.putPrefString(activity, "login", "tpaenrolnbr", enrollNumber);
										EcardHelper.putPrefString(activity, "login", "Opd_EnrollmentNo", enrollNumber);
										HomeScreenActivity.requestPolicyTypes(activity);
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Unsuccessful HTTP replies pass the code and message to the shared error handler.
			CommonMethods.handleErrorCode(activity, response.code(), response.message(), "");
		}
	}

	/**
	 * Network failures are ignored, so nothing is saved and no policy types request follows.
	 */
	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {

	}

}
