/*
 * Sends blocking HTTP requests through HttpURLConnection and turns each reply into a String for
 * callers to show or parse as JSON. Each request method follows the same path: open the connection
 * (most of them add a token Authorization header), write any body, read the status, then read the
 * body with readStream. The status then picks the result: the raw body for success, a made-up JSON
 * object for an empty 204, the error stream for 400/404/408/503, and fixed user messages for 500
 * and for no reply. 401 and 403 send the user to SessionLogoutActivity through
 * startLogoutActivity, with rules that differ per method, and most methods start ErrorReporter on
 * a 500, which posts app and request details back through postJson. logout wipes stored
 * preferences and returns to the login screen.
 */
package app.call.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.peltezo.vidalhealth.Common.Activity.SessionLogoutActivity;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.R;

import app.text.CommonUtils;
import app.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no fields of its own; shared state lives in
 * App.appContext, Constants and the preferences written through AppUtils.
 */
public class ApiClient {

	/**
	 * Opens the session-logout screen as the only task left. CLEAR_TASK drops the activities
	 * behind it so Back cannot return to them, and CLEAR_TASK only works together with NEW_TASK.
	 * NEW_TASK also lets this be called with a non-Activity context, such as the one a service
	 * passes to the request methods.
	 */
	public static void startLogoutActivity(Context context){
		Intent in = new Intent(context, SessionLogoutActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);
	}
	/**
	 * Each clear() is applied with commit(), which writes synchronously, so every listed
	 * preference file is empty before the login screen starts.
	 */
	public static void logout(){
		SharedPreferences.Editor editor = App.appContext.getSharedPreferences(App.appContext.getPackageName(), Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();

		SharedPreferences.Editor editor1 = App.appContext.getSharedPreferences(App.appContext.getPackageName() + "VcGarvavo", Context.MODE_PRIVATE).edit();
		editor1.clear();
		editor1.commit();

		Constants.clearUserData(App.appContext);

		SharedPreferences.Editor editor2 = App.appContext.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
		editor2.clear();
		editor2.commit();

		SharedPreferences.Editor editor3 = App.appContext.getSharedPreferences("home", Context.MODE_PRIVATE).edit();
		editor3.clear();
		editor3.commit();

		SharedPreferences.Editor editor4 = App.appContext.getSharedPreferences("topup", Context.MODE_PRIVATE).edit();
		editor4.clear();
		editor4.commit();

		SharedPreferences.Editor editor5 = App.appContext.getSharedPreferences("members", Context.MODE_PRIVATE).edit();
		editor5.clear();
		editor5.commit();

		SharedPreferences.Editor editor6 = App.appContext.getSharedPreferences("ecard", Context.MODE_PRIVATE).edit();
		editor6.clear();
		editor6.commit();

		SharedPreferences.Editor editor7 = App.appContext.getSharedPreferences("nonfloater", Context.MODE_PRIVATE).edit();
		editor7.clear();
		editor7.commit();

		SharedPreferences.Editor editor8 = App.appContext.getSharedPreferences("payment", Context.MODE_PRIVATE).edit();
		editor8.clear();
		editor8.commit();

		// LoggedInStatus is written only after all the clears, so no clear in this method can
		// remove it again.
		AppUtils.saveIntPreference("LoggedInStatus", 0);

		// The intent is started from the application context rather than an Activity, which is why
		// NEW_TASK is required; CLEAR_TASK removes every earlier screen of the task.
		Intent intent = new Intent(App.appContext, NewLoginOptionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		App.appContext.startActivity(intent);
	}

	// Joins all lines of the stream without separators and closes it.
	public static String readStream(InputStream in) throws IOException {
		// InputStreamReader uses the platform default charset here, not a charset taken from the
		// response headers.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String str = "";
		// readLine strips each line terminator, so a body of "{\n\"a\":1\n}" comes back as
		// "{\"a\":1}".
		for (String line = ""; (line = reader.readLine()) != null;)
		{
			str = CommonUtils.concatTwoStrings(str, line);
		}
		// Closes the stream that was passed in, which releases the connection's body stream for
		// the caller.
		in.close();
		return str;
	}
	



	/**
	 * GET with the stored token and 30-second timeouts. The body is returned untrimmed, and
	 * 401/403 always start the logout screen.
	 */
	public static String getUntrimmed(Context context, String urlString) {
		int responseCode = 0;
		JSONObject object;
		HttpURLConnection httpURLConnect = null;
		URL url;
		// urlString must be non-empty, because taking its last character throws for an empty
		// string, and this happens outside the try, so the exception reaches the caller. The URL
		// is requested exactly as given, with no slash added.
		String latString = urlString.substring(urlString.length() - 1);
		
		
		String data = "";
		try {
			url = new URL(urlString);
			httpURLConnect = (HttpURLConnection) url.openConnection();
			httpURLConnect = (HttpURLConnection) url.openConnection();
			// Both timeouts are in milliseconds, so a connect or a read that stalls for 30 seconds
			// throws and ends as the no-connection message below.
			httpURLConnect.setReadTimeout(30000);
			httpURLConnect.setConnectTimeout(30000);
			// The header value is "Token " followed by whatever AppUtils.getAuthorization returns
			// at call time.
			httpURLConnect.setRequestProperty("Authorization","Token " + AppUtils.getAuthorization());
			httpURLConnect.connect();
			// The status is stored before the body is read. For a status of 400 or more,
			// getInputStream throws, and the catch below relies on this stored value to route the
			// reply.
			responseCode = httpURLConnect.getResponseCode();
			String response = readStream(new BufferedInputStream(httpURLConnect.getInputStream()));
			if (responseCode == 200 || responseCode == 201) {
				data = response;
			} else if (responseCode == 204) {
				// An empty 204 is replaced by a JSON object with SUCCESS false and the noData text
				// as message, so callers that parse JSON still get an object.
				if(response.isEmpty() || response.equals("")){
					object = new JSONObject();
					try {
						object.put("SUCCESS", false);
						object.put("message",App.appContext.getString(R.string.noData));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					data = object.toString();
				} else {
					data = response;
				}
			} else {
				// Any other status below 400 that reaches here, such as a 3xx that was not
				// followed, returns its body unchanged.
				data = response;
			}
		} catch (IOException e) {
			// handled below through the response code; a body that could not be read counts as no reply
			if (responseCode < 400) {
				// A worked case: a 404 keeps 404 and its body is read from the error stream below,
				// while a 200 whose body read failed turns into 0 and yields the no-connection
				// text.
				responseCode = 0;
			}
		}

		// Statuses not listed here and not 500 or 0, such as 405 or 502, fall through every
		// branch. They keep the result set above, which is empty when the body read threw.
		if (responseCode == 400 || responseCode == 403 || responseCode == 404 || responseCode == 408 || responseCode == 503 || responseCode == 401) {


			if (responseCode == 403 || responseCode == 401) {
				// The body read threw for this status, so data is still empty and the caller
				// receives "".
				startLogoutActivity(context);
			}else{
				// The error stream carries the body the server sent with the failure. If reading
				// it fails, the exception message becomes the result instead.
				BufferedInputStream errorStream = new BufferedInputStream(httpURLConnect.getErrorStream());
				try {
					data = readStream(errorStream);
				} catch (IOException e) {
					e.printStackTrace();
					data = e.getLocalizedMessage();
				}
			}
		} else if (responseCode == 500) {

			// On the thread-pool executor, the report is sent in parallel and this method does not
			// wait for it. The report carries the default error code 500 and no request body.
			new ErrorReporter(context, urlString).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			// A fixed message replaces any body the server sent with the 500.
			data = " Oops!!! Something went wrong. Please try again later.";
		} else if (responseCode == 0) {
			// Code 0 means no status arrived or the body could not be read. That covers lost
			// connectivity, but also any IOException thrown before the body was read.
			data = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
		}
		
		return data.toString();
	}

	/**
	 * GET without an Authorization header or timeouts. Each parameter is sent as a request header
	 * and not in the query string. 401/403 start the logout screen and return null.
	 */
	public static String getWithParams(Context context, String url, HashMap<String,String> params){

		int responseCode = 0;
		JSONObject object;
		HttpURLConnection urlConnection = null;
		String result = "";
		try {

			// Adds a trailing slash, so ".../items" becomes ".../items/". An empty url throws
			// inside the try, and because the catch takes any Exception, that ends as the
			// no-connection message.
			if(!url.substring(url.length() - 1).equals("/")){
				url = url + "/";
			}
			URL mUrl = new URL(url);
			urlConnection = (HttpURLConnection) mUrl.openConnection();
			urlConnection.setRequestMethod("GET");
			StringBuilder postData = new StringBuilder();
			for (Map.Entry<String,String> param : params.entrySet()) {
				if (postData.length() != 0) postData.append('&');
				try {
					postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
					postData.append('=');
					postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));

					// The header uses the raw key and value, so a value with a line break or
					// another character not allowed in a header can make this call throw.
					urlConnection.setRequestProperty(param.getKey(), param.getValue());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			urlConnection.connect();

			responseCode = urlConnection.getResponseCode();
			String response = readStream(new BufferedInputStream(urlConnection.getInputStream()));
			if (responseCode == 200 || responseCode == 201) {
				result = response;
			} else if (responseCode == 204) {
				if(response.isEmpty() || response.equals("")){
					object = new JSONObject();
					try {
						object.put("SUCCESS", false);
						object.put("message",App.appContext.getString(R.string.noData));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					result = object.toString();
				} else {
					result = response;
				}
			} else {
				result = response;
			}
		} catch (Exception  e) {
			// handled below through the response code; a body that could not be read counts as no reply
			if (responseCode < 400) {
				responseCode = 0;
			}
		}

		if (responseCode == 400 || responseCode == 403 || responseCode == 404 || responseCode == 408 || responseCode == 503 || responseCode == 401) {
			if (responseCode == 403 || responseCode == 401) {
				startLogoutActivity(context);
				// Callers of this method must handle a null result for 401 and 403.
				result = null;
			}else{
				BufferedInputStream errorStream = new BufferedInputStream(urlConnection.getErrorStream());
				try {
					result = readStream(errorStream);
				} catch (IOException e) {
					e.printStackTrace();
					result = e.getLocalizedMessage();
				}
			}
		} else if (responseCode == 500) {

			// Unlike getUntrimmed, a 500 here starts no ErrorReporter.
			result = " Oops!!! Something went wrong. Please try again later.";
		} else if (responseCode == 0) {
			result = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
		}
		return result;
	}
	/**
	 * Like getUntrimmed, but it appends a trailing slash and trims the body for 200/201/204. Other
	 * statuses are returned untrimmed. Whether 401/403 logs out depends on the class of the
	 * caller.
	 */
	public static String getTrimmed(Context context, String urlString) {
		int responseCode = 0;
		JSONObject object;
		HttpURLConnection httpURLConnect = null;
		URL url;
		String result = "";
		String latString = urlString.substring(urlString.length() - 1);
		// A missing trailing slash is appended, so the URL used for requests and for the
		// HomeActivity comparison below always ends with "/".
		if (!latString.equals("/"))
			urlString = CommonUtils.concatTwoStrings(urlString, "/");

		try {
			url = new URL(urlString);
			httpURLConnect = (HttpURLConnection) url.openConnection();
			httpURLConnect = (HttpURLConnection) url.openConnection();
			httpURLConnect.setReadTimeout(30000);
			httpURLConnect.setConnectTimeout(30000);
			httpURLConnect.setRequestProperty("Authorization","Token " + AppUtils.getAuthorization());
			httpURLConnect.connect();
			responseCode = httpURLConnect.getResponseCode();
			String response = readStream(new BufferedInputStream(httpURLConnect.getInputStream()));
			if (responseCode == 200 || responseCode == 201) {

				try{
					// trim only strips whitespace at the ends. readStream has already removed the
					// line breaks, so "  {\"a\":1} " becomes "{\"a\":1}".
					result = response.trim();
				} catch (Exception e) {
					e.printStackTrace();
					e.getMessage();
				}
			} else if (responseCode == 204) {

				if(response.isEmpty() || response.equals("")){
					object = new JSONObject();
					try {
						object.put("SUCCESS", false);
						object.put("message",App.appContext.getString(R.string.noData));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try{
						result = object.toString().trim();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					try{
						result = response.trim();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				// Non-success statuses below 400 keep their body untrimmed.
				result = response;
			}
		} catch (IOException e) {
			// handled below through the response code; a body that could not be read counts as no reply
			if (responseCode < 400) {
				responseCode = 0;
			}
		}

		if (responseCode == 400 || responseCode == 403 || responseCode == 404 || responseCode == 408 || responseCode == 503 || responseCode == 401) {
			if (responseCode == 403 || responseCode == 401) {
				// The runtime class of the passed context decides this branch. An Activity
				// subclass gives its own simple name, and the match ignores case.
				String activityname = context.getClass().getSimpleName();
				if(activityname.equalsIgnoreCase("HomeActivity")){
					// From HomeActivity, only the one sync URL compared here leads to logout. Any
					// other URL returns the empty result and the user stays signed in.
					if(urlString.equalsIgnoreCase("https://api.example:7744//api/hospital-app/sync_consultation/v5/")) {
						startLogoutActivity(context);
					}
				} else{
					// ScreenSplashNew and MyGcmListenerService never trigger logout on 401/403.
					// Every other class name does.
					if(!(activityname.equalsIgnoreCase("ScreenSplashNew") || activityname.equalsIgnoreCase("MyGcmListenerService"))){
						startLogoutActivity(context);
					}

				}
			}else{
				BufferedInputStream errorStream = new BufferedInputStream(httpURLConnect.getErrorStream());
				try {
					result = readStream(errorStream);
				} catch (IOException e) {
					e.printStackTrace();
					result = e.getLocalizedMessage();
				}
			}
		} else if (responseCode == 500) {

			// The report includes the slash-appended URL but no request body, because this is a
			// GET.
			new ErrorReporter(context, urlString).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			result = " Oops!!! Something went wrong. Please try again later.";
		} else if (responseCode == 0) {
			result = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
		}
		
		return result.toString();
	}

	/**
	 * POST of a JSON string with the stored token. It logs out on 401/403 by the same class-name
	 * rules as getTrimmed, and it reports 500s together with the submitted body.
	 */
	public static String postJson(Context context, String urlString,
			String data) {
		int responseCode = 0;
		String result = "";
		JSONObject object;
		HttpURLConnection httpURLConnect = null;
		URL url;
		String latString = urlString.substring(urlString.length() - 1);
		if (!latString.equals("/"))
			urlString = CommonUtils.concatTwoStrings(urlString, "/");

		try {
			url = new URL(urlString);
			httpURLConnect = (HttpURLConnection) url.openConnection();
			// Headers and method must be set before getOutputStream, which opens the connection.
			// Once it is open, setting them throws IllegalStateException.
			httpURLConnect.setRequestProperty("Content-Type", "application/json");
			httpURLConnect.setRequestProperty("Accept", "application/json");
			httpURLConnect.setRequestProperty("Authorization","Token " + AppUtils.getAuthorization());
			httpURLConnect.setRequestMethod("POST");
			OutputStream os = httpURLConnect.getOutputStream();
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(os, "UTF-8"));
			// data must not be null. The NullPointerException that write throws is not an
			// IOException, so it escapes to the caller.
			writer.write(data);
			writer.flush();
			writer.close();
			os.close();
			httpURLConnect.connect();
			responseCode = httpURLConnect.getResponseCode();
			String response = readStream(new BufferedInputStream(
					httpURLConnect.getInputStream()));
			if (responseCode == 200 || responseCode == 201) {
				result = response;
			} else if (responseCode == 204) {
				if(response.isEmpty() || response.equals("")){
					object = new JSONObject();
					try {
						object.put("SUCCESS", false);
						object.put("message",App.appContext.getString(R.string.noData));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					result = object.toString();
				} else {
					result = response;
				}
			} else {
				result = response;
			}
		} catch (IOException e) {
			// handled below through the response code; a body that could not be read counts as no reply
			if (responseCode < 400) {
				responseCode = 0;
			}
		}

		if (responseCode == 400 || responseCode == 403 || responseCode == 404 || responseCode == 408 || responseCode == 503 || responseCode == 401) {
			if (responseCode == 403 || responseCode == 401) {
				String activityname = context.getClass().getSimpleName();
				if(activityname.equalsIgnoreCase("HomeActivity")){
					if(urlString.equalsIgnoreCase("https://api.example:7744//api/hospital-app/sync_consultation/v5/")) {
						startLogoutActivity(context);
					}
				} else{
					if(!(activityname.equalsIgnoreCase("ScreenSplashNew") || activityname.equalsIgnoreCase("MyGcmListenerService"))){
						startLogoutActivity(context);
					}

				}
			}else{
				BufferedInputStream errorStream = new BufferedInputStream(httpURLConnect.getErrorStream());
				try {
					result = readStream(errorStream);
				} catch (IOException e) {
					e.printStackTrace();
					result = e.getLocalizedMessage();
				}
			}
		} else if (responseCode == 500) {

			// The report carries the submitted JSON. ErrorReporter posts through this method, so a
			// 500 from the report endpoint starts a further report.
			new ErrorReporter(context, urlString, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			result = " Oops!!! Something went wrong. Please try again later.";
		} else if (responseCode == 0) {
			result = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
		}
		return result.toString();
	}

	/**
	 * POST of a JSON string without an Authorization header. It stores the session and CSRF
	 * cookies from the reply, and 401/403 start the logout screen and return null.
	 */
	public static String postWithCookies(Context context, String urlString, String data) {
		int responseCode = 0;
		String result = "";
		JSONObject object;
		HttpURLConnection httpURLConnect = null;
		URL url;

		try {

			// The slash check sits inside the try, so an empty urlString ends as the no-connection
			// message rather than throwing to the caller.
			String latString = urlString.substring(urlString.length() - 1);
			if (!latString.equals("/"))
				urlString = urlString + "/";
			url = new URL(urlString);
			httpURLConnect = (HttpURLConnection) url.openConnection();
			httpURLConnect.setRequestProperty("Content-Type", "application/json");
			httpURLConnect.setRequestProperty("Accept", "application/json");
			httpURLConnect.setRequestMethod("POST");
			OutputStream os = httpURLConnect.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(data);
			writer.flush();
			writer.close();
			os.close();
			// Reading header fields makes the connection send the request and read the response
			// headers, so these cookies come from this POST's reply.
			Map<String, List<String>> headerFields = httpURLConnect.getHeaderFields();
			List<String> cookiesHeader = headerFields.get("Set-Cookie");

			String headerName;
			String headerValue;
			if (cookiesHeader != null) {
				for (String cookie : cookiesHeader) {
					cookiesHeader.toString();
					Activity activity = Constants.currentActivity;
					// HttpCookie.parse can return several cookies for one header, but only the
					// first is used. Its toString gives "name=value", so "sessionid=abc; Path=/"
					// splits into "sessionid" and "abc".
					HttpCookie httpCookie = HttpCookie.parse(cookie).get(0);
					String cookiename = httpCookie.toString();
					StringTokenizer st1 = new StringTokenizer(cookiename, "=");
					// The tokenizer stops at each '=', so a value such as "x=y" is cut to "x"
					// before it is saved.
					headerName = st1.nextToken();
					// A cookie with an empty value has no second token, so its value is taken as "".
					headerValue = st1.hasMoreTokens() ? st1.nextToken() : "";
					// Only the names sessionid and csrftoken are saved to preferences, each under
					// its own key. Each saved value replaces the last one.
					if (headerName.equals("sessionid")) {
						AppUtils.savePreference("SPECIALIST_PREFS_String",headerValue);
					} else if (headerName.equals("csrftoken")) {
						AppUtils.savePreference("SPECIALIST_CSRF_String",headerValue);
					}
					// Every cookie, whether saved to preferences or not, also goes into the shared
					// cookie store with no URI.
					Constants.cookieManager.getCookieStore().add(null,HttpCookie.parse(cookie).get(0));
				}
			}

			httpURLConnect.connect();
			responseCode = httpURLConnect.getResponseCode();
			String response = readStream(new BufferedInputStream(
					httpURLConnect.getInputStream()));

			if (responseCode == 200 || responseCode == 201) {
				result = response;
			} else if (responseCode == 204) {
				if(response.isEmpty() || response.equals("")){
					object = new JSONObject();
					try {
						object.put("SUCCESS", false);
						object.put("message",App.appContext.getString(R.string.noData));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Returns the made-up JSON at once. This matches the other methods, because a
					// 204 takes none of the status branches below.
					return object.toString();
				}
				result = response;
			} else {
				result = response;
			}
		} catch (Exception e) {
			// handled below through the response code; a body that could not be read counts as no reply
			if (responseCode < 400) {
				responseCode = 0;
			}
		}

		if (responseCode == 400 || responseCode == 403 || responseCode == 404 || responseCode == 408 || responseCode == 503 || responseCode == 401) {
			if (responseCode == 403 || responseCode == 401) {
				startLogoutActivity(context);
				result = null;
			}else{
				BufferedInputStream errorStream = new BufferedInputStream(httpURLConnect.getErrorStream());
				try {
					result = readStream(errorStream);
				} catch (IOException e) {
					e.printStackTrace();
					result = e.getLocalizedMessage();
				}
			}
		} else if (responseCode == 500) {

			new ErrorReporter(context, urlString, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			result = " Oops!!! Something went wrong. Please try again later.";

		} else if (responseCode == 0) {
			result = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
		}
		return result;
	}

	/**
	 * Form POST without an Authorization header. Each parameter is URL-encoded into the body and
	 * also sent as a raw request header. Cookies are stored as in postWithCookies, and 401/403
	 * start the logout screen and return null.
	 */
	public static String postForm(Context context, String urlString, HashMap<String,String> params) {
		int responseCode = 0;
		String result = "";
		JSONObject object;
		HttpURLConnection httpURLConnect = null;
		URL url;
		try {
			String latString = urlString.substring(urlString.length() - 1);
			if (!latString.equals("/"))
				urlString = urlString + "/";
			url = new URL(urlString);
			httpURLConnect = (HttpURLConnection) url.openConnection();
			httpURLConnect.setRequestMethod("POST");

			StringBuilder postData = new StringBuilder();
			for (Map.Entry<String,String> param : params.entrySet()) {
				if (postData.length() != 0) postData.append('&');
				try {
					// URLEncoder gives form encoding, so {"q":"a b&c"} becomes "q=a+b%26c".
					// Entries are joined with '&' in the HashMap's iteration order, which is not
					// fixed.
					postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
					postData.append('=');
					postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));

					httpURLConnect.setRequestProperty(param.getKey(), param.getValue());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// The body is turned into UTF-8 bytes before any output stream is opened, so its
			// length is known before sending.
			byte[] postDataBytes = postData.toString().getBytes("UTF-8");


			httpURLConnect.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpURLConnect.setRequestProperty("Accept", "application/json");

			httpURLConnect.setUseCaches(false);
			httpURLConnect.setDoInput(true);
			// These settings must come before getOutputStream below, since changing them after the
			// connection opens throws.
			httpURLConnect.setDoOutput(true);

			//Send request

			OutputStream os = httpURLConnect.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

			// The encoded bytes are written straight to the connection's output stream. The writer
			// around the same stream adds nothing of its own and is only flushed and closed.
			httpURLConnect.getOutputStream().write(postDataBytes);
			writer.flush();
			writer.close();
			os.close();
			// Reading the header fields sends the form and reads the reply headers. The cookie
			// handling that follows matches postWithCookies.
			Map<String, List<String>> headerFields = httpURLConnect.getHeaderFields();
			List<String> cookiesHeader = headerFields.get("Set-Cookie");

			String headerName;
			String headerValue;
			if (cookiesHeader != null) {
				for (String cookie : cookiesHeader) {
					cookiesHeader.toString();
					Activity activity = Constants.currentActivity;
					HttpCookie httpCookie = HttpCookie.parse(cookie).get(0);
					String cookiename = httpCookie.toString();
					StringTokenizer st1 = new StringTokenizer(cookiename, "=");
					headerName = st1.nextToken();
					headerValue = st1.hasMoreTokens() ? st1.nextToken() : "";
					if (headerName.equals("sessionid")) {
						AppUtils.savePreference("SPECIALIST_PREFS_String",headerValue);
					} else if (headerName.equals("csrftoken")) {
						AppUtils.savePreference("SPECIALIST_CSRF_String",headerValue);
					}
					Constants.cookieManager.getCookieStore().add(null,HttpCookie.parse(cookie).get(0));
				}
			}

			httpURLConnect.connect();
			responseCode = httpURLConnect.getResponseCode();
			String response = readStream(new BufferedInputStream(
					httpURLConnect.getInputStream()));

			if (responseCode == 200 || responseCode == 201) {
				result = response;
			} else if (responseCode == 204) {
				if(response.isEmpty() || response.equals("")){
					object = new JSONObject();
					try {
						object.put("SUCCESS", false);
						object.put("message",App.appContext.getString(R.string.noData));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					result = object.toString();
				} else {
					result = response;
				}
			} else {
				result = response;
			}
		} catch (Exception  e) {
			// handled below through the response code; a body that could not be read counts as no reply
			if (responseCode < 400) {
				responseCode = 0;
			}
		}

		if (responseCode == 400 || responseCode == 403 || responseCode == 404 || responseCode == 408 || responseCode == 503 || responseCode == 401) {
			if (responseCode == 403 || responseCode == 401) {
				startLogoutActivity(context);
				result = null;
			}else{
				BufferedInputStream errorStream = new BufferedInputStream(httpURLConnect.getErrorStream());
				try {
					result = readStream(errorStream);
				} catch (IOException e) {
					e.printStackTrace();
					result = e.getLocalizedMessage();
				}
			}
		} else if (responseCode == 500) {

			// No ErrorReporter is started for a 500 from this method.
			result = " Oops!!! Something went wrong. Please try again later.";

		} else if (responseCode == 0) {
			result = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
		}
		
		return result;
	}

	/**
	 * JSON POST like postJson, except that 401/403 neither log out nor read the error stream.
	 */
	public static String postJsonRaw(Context context, String urlString,
			String data) {
		int responseCode = 0;
		String result = "";
		JSONObject object;
		HttpURLConnection httpURLConnect = null;
		URL url;
		String latString = urlString.substring(urlString.length() - 1);
		if (!latString.equals("/"))
			urlString = CommonUtils.concatTwoStrings(urlString, "/");

		try {
			url = new URL(urlString);
			httpURLConnect = (HttpURLConnection) url.openConnection();
			httpURLConnect.setRequestProperty("Content-Type", "application/json");
			httpURLConnect.setRequestProperty("Accept", "application/json");
			httpURLConnect.setRequestProperty("Authorization","Token " + AppUtils.getAuthorization());
			httpURLConnect.setRequestMethod("POST");
			OutputStream os = httpURLConnect.getOutputStream();
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(os, "UTF-8"));
			writer.write(data);
			writer.flush();
			writer.close();
			os.close();
			httpURLConnect.connect();
			responseCode = httpURLConnect.getResponseCode();
			String response = readStream(new BufferedInputStream(
					httpURLConnect.getInputStream()));
			if (responseCode == 200 || responseCode == 201) {
				result = response;
			} else if (responseCode == 204) {
				if(response.isEmpty() || response.equals("")){
					object = new JSONObject();
					try {
						object.put("SUCCESS", false);
						object.put("message",App.appContext.getString(R.string.noData));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					result = object.toString();
				} else {
					result = response;
				}
			} else {
				result = response;
			}
		} catch (IOException e) {
			// handled below through the response code; a body that could not be read counts as no reply
			if (responseCode < 400) {
				responseCode = 0;
			}
		}

		if (responseCode == 400 || responseCode == 403 || responseCode == 404 || responseCode == 408 || responseCode == 503 || responseCode == 401) {
			// The body read threw for these statuses, so the caller receives the empty result set
			// at the start.
			if (responseCode == 403 || responseCode == 401) {
				// no logout for this request
			}else{
				BufferedInputStream errorStream = new BufferedInputStream(httpURLConnect.getErrorStream());
				try {
					result = readStream(errorStream);
				} catch (IOException e) {
					e.printStackTrace();
					result = e.getLocalizedMessage();
				}
			}
		} else if (responseCode == 500) {

			new ErrorReporter(context, urlString, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			result = " Oops!!! Something went wrong. Please try again later.";
		} else if (responseCode == 0) {
			result = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
		}
		
		return result.toString();
	}
	
	

	/**
	 * JSON POST like postJson. Here 401/403 start the logout screen for every caller class and
	 * return the empty result.
	 */
	public static String postJsonNoLogout(Context context, String urlString,
			String data) {
		int responseCode = 0;
		String result = "";
		JSONObject object;
		HttpURLConnection httpURLConnect = null;
		URL url;
		String latString = urlString.substring(urlString.length() - 1);
		if (!latString.equals("/"))
			urlString = CommonUtils.concatTwoStrings(urlString, "/");

		try {
			url = new URL(urlString);
			httpURLConnect = (HttpURLConnection) url.openConnection();
			httpURLConnect.setRequestProperty("Content-Type", "application/json");
			httpURLConnect.setRequestProperty("Accept", "application/json");
			httpURLConnect.setRequestProperty("Authorization","Token " + AppUtils.getAuthorization());
			httpURLConnect.setRequestMethod("POST");
			OutputStream os = httpURLConnect.getOutputStream();
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(os, "UTF-8"));
			writer.write(data);
			writer.flush();
			writer.close();
			os.close();
			httpURLConnect.connect();
			responseCode = httpURLConnect.getResponseCode();
			String response = readStream(new BufferedInputStream(
					httpURLConnect.getInputStream()));
			if (responseCode == 200 || responseCode == 201) {
				result = response;
			} else if (responseCode == 204) {
				if(response.isEmpty() || response.equals("")){
					object = new JSONObject();
					try {
						object.put("SUCCESS", false);
						object.put("message",App.appContext.getString(R.string.noData));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					result = object.toString();
				} else {
					result = response;
				}
			} else {
				result = response;
			}
		} catch (IOException e) {
			// handled below through the response code; a body that could not be read counts as no reply
			if (responseCode < 400) {
				responseCode = 0;
			}
		}

		if (responseCode == 400 || responseCode == 403 || responseCode == 404 || responseCode == 408 || responseCode == 503 || responseCode == 401) {
			if (responseCode == 403 || responseCode == 401) {
				startLogoutActivity(context);

			}else{
				BufferedInputStream errorStream = new BufferedInputStream(httpURLConnect.getErrorStream());
				try {
					result = readStream(errorStream);
				} catch (IOException e) {
					e.printStackTrace();
					result = e.getLocalizedMessage();
				}
			}
		} else if (responseCode == 500) {

			new ErrorReporter(context, urlString, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			result = " Oops!!! Something went wrong. Please try again later.";
		} else if (responseCode == 0) {
			result = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
		}
		
		return result.toString();
	}

	/**
	 * POST with the JSON headers and token but a zero-byte body. The writer is opened and closed
	 * without writing anything.
	 */
	public static String postEmpty(Context context, String urlString){

		int responseCode = 0;
		String result = "";
		JSONObject object;
		HttpURLConnection httpURLConnect = null;
		URL url;
		String latString = urlString.substring(urlString.length() - 1);
		if (!latString.equals("/"))
			urlString = CommonUtils.concatTwoStrings(urlString, "/");

		try {
			url = new URL(urlString);
			httpURLConnect = (HttpURLConnection) url.openConnection();
			httpURLConnect.setRequestProperty("Content-Type", "application/json");
			httpURLConnect.setRequestProperty("Accept", "application/json");
			httpURLConnect.setRequestProperty("Authorization","Token " + AppUtils.getAuthorization());
			httpURLConnect.setRequestMethod("POST");
			OutputStream os = httpURLConnect.getOutputStream();
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(os, "UTF-8"));
			// Opening and closing the output stream still finishes the request body, so the server
			// receives a POST with no content.
			writer.flush();
			writer.close();
			os.close();
			httpURLConnect.connect();
			responseCode = httpURLConnect.getResponseCode();
			String response = readStream(new BufferedInputStream(
					httpURLConnect.getInputStream()));
			if (responseCode == 200 || responseCode == 201) {
				result = response;
			} else if (responseCode == 204) {
				if(response.isEmpty() || response.equals("")){
					object = new JSONObject();
					try {
						object.put("SUCCESS", false);
						object.put("message",App.appContext.getString(R.string.noData));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					result = object.toString();
				} else {
					result = response;
				}
			} else {
				result = response;
			}
		} catch (IOException e) {
			// handled below through the response code; a body that could not be read counts as no reply
			if (responseCode < 400) {
				responseCode = 0;
			}
		}

		if (responseCode == 400 || responseCode == 403 || responseCode == 404 || responseCode == 408 || responseCode == 503 || responseCode == 401) {
			if (responseCode == 403 || responseCode == 401) {
				startLogoutActivity(context);

			}else{
				BufferedInputStream errorStream = new BufferedInputStream(httpURLConnect.getErrorStream());
				try {
					result = readStream(errorStream);
				} catch (IOException e) {
					e.printStackTrace();
					result = e.getLocalizedMessage();
				}
			}
		} else if (responseCode == 500) {

			// The report has no data_submitted field, because no body was sent.
			new ErrorReporter(context, urlString).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			result = " Oops!!! Something went wrong. Please try again later.";
		} else if (responseCode == 0) {
			result = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
		}

		return result.toString();
	}
	/**
	 * Background task that posts one error report describing a failed request. It builds the JSON
	 * in doInBackground and sends it through postJson, so the report carries the same
	 * Authorization header.
	 */
	public static class ErrorReporter extends AsyncTask<Void,Void,String>{

		/**
		 * reportUrl is filled in doInBackground. submittedData stays null unless a constructor
		 * receives a non-null value.
		 */
		public String apiUrl,submittedData,reportUrl;
		/**
		 * Only the four-argument constructor changes this; the other two keep 500.
		 */
		public int errorCode = 500;
		public JSONObject errorBody;
		/**
		 * The context is kept until the task runs, and doInBackground uses it for package lookup
		 * and for the post.
		 */
		public Context context;
		public ErrorReporter(int errorCode,Context context,String apiUrl,String submittedData){
			this.errorCode = errorCode;
			this.context = context;
			this.apiUrl = apiUrl;
			if(submittedData != null) {
				this.submittedData = submittedData;
			}
		}
		public ErrorReporter(Context context, String apiUrl){
			this.context = context;
			this.apiUrl = apiUrl;
		}
		public ErrorReporter(Context context, String apiUrl, String submittedData){
			this.context = context;
			this.apiUrl = apiUrl;
			if(submittedData != null) {
				this.submittedData = submittedData;
			}
		}



		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(Void... voids) {
			// The report endpoint is fixed here and is not taken from any constructor argument.
			reportUrl = "https://api.example:7744//api/hospital-app/report_error/v4/";
			PackageInfo packageInfo = null;
			try {
				// versionName and versionCode come from the package of the given context.
				packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String appversion = packageInfo.versionName;
			int appbuildnumber = packageInfo.versionCode;
			errorBody = new JSONObject();
			try {
				// A report looks like
				// {"reported_error_code":500,"app_name":...,"app_version":...,"app_build_number":...,"device_type":"Android","api_url":...},
				// plus data_submitted when data was given.
				errorBody.put("reported_error_code", errorCode);
				errorBody.put("app_name", Constants.appName);
				errorBody.put("app_version", appversion);
				errorBody.put("app_build_number", appbuildnumber);
				errorBody.put("device_type","Android");
				errorBody.put("api_url",apiUrl);
				if(submittedData != null){
					// submittedData must be a JSON object. For an array or plain text the
					// JSONException is caught, and the report is sent with only the fields put
					// before it.
					JSONObject submitdata = new JSONObject(submittedData);
					errorBody.put("data_submitted",submitdata);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The report reply becomes the task result, and onPostExecute passes it only to the
			// superclass.
			return postJson(context,reportUrl,errorBody.toString());
		}

		@Override
		public void onPostExecute(String s) {
			super.onPostExecute(s);
		}
	}
}
