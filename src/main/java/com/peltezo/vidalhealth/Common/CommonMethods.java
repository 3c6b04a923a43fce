/*
 * Shared static helpers used across the app's screens. They cover date and time parsing and
 * display text, view, toolbar and dialog setup, input filters, file and image handling, permission
 * and connectivity checks, and turning API errors into dialogs or toasts. Static fields double as
 * process-wide state: preference key names, check switches, the date parts computed once at class
 * load, the cached screen size and the active sync dialog. Hospital presence runs through
 * checkNearbyHospitals, which matches Wi-Fi scan BSSIDs or else the last known location against
 * stored branches, then hands the branch to notifyHospitalCheckIn to post a check-in and show a
 * welcome notification. Screen flow values pass through getActivityValue and putActivityValue,
 * which pick the map to use from the activity's class.
 */
package com.peltezo.vidalhealth.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.core.BaseScreenActivity;
import app.core.DefaultPushCallback;
import app.core.model.CityList;
import app.call.net.ApiClient;
import app.sync.SyncTask;
import app.database.LocalDbHelper;
import app.database.MultipartRequest;
import app.claims.upload.EcardHelper;
import app.call.session.SpecialistUtils;
import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.pushwoosh.Pushwoosh;
import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.Activity.ScreenBadConnectivity;
import com.peltezo.vidalhealth.Common.Activity.ScreenLogin;
import com.peltezo.vidalhealth.Common.Activity.ScreenRegistation;
import com.peltezo.vidalhealth.Common.Activity.SessionLogoutActivity;
import com.peltezo.vidalhealth.Common.Activity.TempActivity;
import com.peltezo.vidalhealth.Common.model.FileSelectionModel;
import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;
import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.DownloadCertificate.Model.ErrorResponse;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSummary;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenVelriRel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.AppointmentModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalBranchModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalBranchWifiModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalDepartmentModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class CommonMethods {

	/**
	 * Filled together by getScreenWidth or getScreenHeight on first use; 0 means not measured yet,
	 * and once set both values are reused for the rest of the process.
	 */
	public static int screenHeight, screenWidth;
	/**
	 * Day, month and year of the moment the class is loaded, parsed from the two- or four-digit
	 * text of getCurrentDatePart; nothing refreshes them, so they keep the load-time date for the
	 * life of the process.
	 */
	public static int currentDay = Integer.parseInt(getCurrentDatePart("DATE"));
	public static int currentMonth = Integer.parseInt(getCurrentDatePart("MONTH"));
	public static int currentYear = Integer.parseInt(getCurrentDatePart("YEAR"));
	/**
	 * Key names for stored payment, listing and login values; the fields are not final, so any
	 * code can reassign a key at runtime and every later reader and writer then uses the new name.
	 */
	public static String cashlessKey = "cashless";
	public static String cashlessCheckedKey = "is_cashless_checked";
	public static String isAmountLessKey = "is_amount_less";
	public static String remainingAmountKey = "remaining_amount";
	public static String bsiKey = "bsi";
	public static String cashlessHospitalKey = "is_cashless_hospital";
	public static String payOnlineKey = "is_pay_online";
	public static String payOfflineKey = "is_pay_offline";
	public static String diagnosticsListKey = "diagnostics_list";
	public static String diagnosticsListHistoryKey = "diagnostics_list_history";
	public static String homeBannerListKey = "home_banner_list";
	public static String tpaAutoLoginListKey = "tpa_auto_login_list";
	// preference keys of the appointment booking's payment and confirmation steps
	public static String payAtHospitalKey = "is_pay_at_hospital";
	public static String hospitalAmountKey = "hospital_amount";
	public static String disclaimerStatusKey = "disclaimer_status";
	public static String registrationCompleteKey = "registration_complete";
	/**
	 * Keys for the payment-mode settings, named in PREF_ style but just as mutable as the keys
	 * above.
	 */
	public static String PREF_PAY_AT_HOSPITAL_MODE = "pay_at_hospital_mode";
	public static String PREF_ONLINE_PAYMENT_MODE = "online_payment_mode";
	public static String PREF_HIDE_CHARGES = "hide_charges";
	public static String PREF_PAYMENT_SETTING = "payment_setting";
	public static String PREF_PAYMENT_OPTION_ONLINE = "payment_option_online";
	public static String PREF_PAYMENT_OPTION_PAY_AT_HOSPITAL = "payment_option_pay_at_hospital";

	/**
	 * Whole percentage written by updateProfileCompleteness from the count of filled profile
	 * fields out of 19.
	 */
	public static int profileCompleteness = 0;
	/**
	 * Switches for the Wi-Fi, hospital, location and network checks, each on by default.
	 */
	public static boolean isWifiCheckEnabled = true;

	public static boolean isHospitalCheckEnabled = true;

	public static boolean isLocationCheckEnabled = true;

	public static boolean isNetworkCheckEnabled = true;

	public static int hospitalCode = 0;

	public static boolean flagged = false;
	public static String emptyText = "";

	/** Set when the user chose "talk now" (a consultation with the next free specialist). */
	public static boolean isTalkNow = false;
	/** Picture of the talk-now doctor, from the last talk-now details response. */
	public static String talkNowCartoon = "";

	static {
		new HashMap<String, String>();
		new HashMap<String, String>();
	}

	public static void openBadConnectivityScreen(Activity a,String details) {
		// Stores the caller in Constants.currentActivity before the launch; the details text
		// travels to the bad-connectivity screen under the "message" extra.
		Constants.currentActivity = a;
		Intent i  = new Intent(a,ScreenBadConnectivity.class);
		i.putExtra("message",details);
		a.startActivity(i);
	}

	/**
	 * Every formatter built here pins Locale.ENGLISH, so month names, AM/PM markers and digits
	 * come out the same whatever the device locale; a new SimpleDateFormat per call also avoids
	 * sharing one instance between threads.
	 */
	public static SimpleDateFormat createLocaleFormat(String format) {
		return new SimpleDateFormat(format, Locale.ENGLISH);
	}

	public static String formatCalendar(Calendar calendar, String pattern) {
		return createLocaleFormat(pattern).format(calendar.getTime());
	}

	/**
	 * Drops only a single leading '0', so with pattern "hh:mm a" 09:05 becomes "9:05 AM" while
	 * "00:30" becomes "0:30"; a null flag throws when it is unboxed.
	 */
	public static String formatCalendarTrimZero(Calendar calendar, String pattern, Boolean trimLeadingZero) {
		String formatted = createLocaleFormat(pattern).format(calendar.getTime());
		if (trimLeadingZero.booleanValue() && formatted.substring(0, 1).equals("0")) {
			return formatted.substring(1, formatted.length());
		}
		return formatted;
	}

	public static String formatApiCalendarDate(Calendar calendar) {
		return createLocaleFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * Takes a long because DateFormat.format(Object) accepts a Number and reads it as epoch
	 * milliseconds.
	 */
	public static String formatMillis(SimpleDateFormat sdf, long datems) {
		return sdf.format(datems);
	}

	public static String formatDateFromMillis(long datems) {
		return formatMillis(Constants.dateFormat, datems);
	}

	public static String formatTimeFromMillis(long datems) {
		return formatMillis(Constants.dateTimeFormat, datems);
	}

	/**
	 * Returns the epoch milliseconds as decimal text, or the input unchanged when it does not
	 * parse, so a caller must check the result is numeric before Long.parseLong.
	 */
	public static String parseMillis(SimpleDateFormat sdf, String date) {
		try {
			String milli = "";
			milli = milli + sdf.parse(date).getTime();
			return milli;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * A 'T' marks a date-time text and selects the date-time format; anything else is read with
	 * the date-only format, so the result is milliseconds at the start of that day.
	 */
	public static String parseDateTimeMillis(String date) {
		if (date.contains("T")) {
			return parseMillis(Constants.dateTimeFormat, date);
		}
		return parseMillis(Constants.dateOnlyFormat, date);
	}

	/**
	 * Same contract as parseMillis, but builds an English-locale format from the given pattern on
	 * each call.
	 */
	public static String parseDateMillis(String format, String date) {
		SimpleDateFormat sdf = createLocaleFormat(format);
		try {
			String milli = "";
			milli = milli + sdf.parse(date).getTime();
			return milli;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Only "DATE", "MONTH" and "YEAR" pick a single field (two-digit day, two-digit month,
	 * four-digit year); any other part falls back to the full yyyy-MM-dd text.
	 */
	public static String getCurrentDatePart(String part){
		Calendar ct = Calendar.getInstance();
		ct.add(Calendar.DAY_OF_MONTH,0);
		SimpleDateFormat sdf = createLocaleFormat("yyyy-MM-dd");
		switch(part){
			case "DATE" : {
				sdf = createLocaleFormat("dd");
				break;
			}
			case "MONTH" : {
				sdf = createLocaleFormat("MM");
				break;
			}
			case "YEAR" : {
				sdf = createLocaleFormat("yyyy");
				break;
			}
		}
		return sdf.format(ct.getTime());
	}

	/**
	 * Builds a Cookie header value of the form "csrftoken=<csrf>; sessionid=<session>" from two
	 * stored preferences, with one space after the semicolon.
	 */
	public static String getCookieHeader(Context context){
		String cookieString = "";
		String csrf = AppUtils.getPreference("SPECIALIST_CSRF_String");
		String sessionId = AppUtils.getPreference("SPECIALIST_PREFS_String");
		cookieString = "csrftoken=" + csrf;
		cookieString = cookieString + ";" + " sessionid=" + sessionId;
		return cookieString;
	}

	/**
	 * Putting a string into a fresh JSONObject under a fixed key does not fail in practice, so the
	 * catch only satisfies the checked exception.
	 */
	public static JSONObject getHospitalPermalinkJson() {
		JSONObject postData = new JSONObject();
		try {
			postData.put("hospital_permalink", "vidal");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postData;
	}

	/**
	 * dobMonth is zero-based, as Calendar.set expects. The year difference drops by one while
	 * today's day-of-year is still before the birth day-of-year; e.g. birth on day 200 and today
	 * on day 150 gives the year difference minus one.
	 */
	public static String calculateAge(int dobYear, int dobMonth, int dobDay) {
		Calendar dob = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		dob.set(dobYear, dobMonth, dobDay);
		int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
		if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		Integer ageInt = new Integer(age);
		return ageInt.toString();
	}

	/**
	 * Expects year-month-day text and shifts the month to zero-based before calculateAge. Invalid
	 * text, or text without three dash-separated parts, is returned unchanged, so the result is
	 * either an age or the original input; non-numeric parts throw NumberFormatException.
	 */
	public static String convertDobToAge(String dob) {
		if (isValidString(dob)) {
			String todayDob[] = dob.split("-");
			if (todayDob.length > 2) {
				dob = calculateAge(Integer.parseInt(todayDob[0]),
						Integer.parseInt(todayDob[1]) - 1,
						Integer.parseInt(todayDob[2]));
			}
		}
		return dob;
	}

	/**
	 * inputType codes: 1 password, 4 capitalised words, 5 number, 7 email; any other code keeps
	 * the field's current type. maxLength -5 means no length cap, and setFilters replaces every
	 * filter already on the field.
	 */
	public static EditText configureEditText(EditText editText, String hint, String defaultValue, int maxLength,  int minLines, int inputType) {
		switch (inputType) {
			case 1:
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				break;
			case 5:
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case 4:
				editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT);
				break;
			case 7:
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			default:
				break;
		}
		editText.setLines(minLines);
		if (maxLength != -5) {
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		}
		if (isValidString(hint)) {
			editText.setHint(hint);
		}
		if (isValidString(defaultValue)) {
			editText.setText(defaultValue);
		}
		// Puts the cursor after existing or default text so typing appends instead of inserting at
		// the start.
		if (isValidString(editText.getText().toString())) {
			editText.setSelection(editText.length());
		}
		return editText;
	}

	/**
	 * Compares the display name of the slug's specialist type, ignoring case, with GYNAECOLOGY;
	 * any exception during the lookup, such as a null name, leaves the result false.
	 */
	public static Boolean isGynaecologist(Activity activity, String specialist_type_slug) {
		Boolean isGyne = Boolean.valueOf(false);
		try {
			isGyne = Boolean.valueOf(CommonMethods.getSpecialistTypeName(activity, specialist_type_slug).equalsIgnoreCase("GYNAECOLOGY"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isGyne;
	}

	/**
	 * Reads the STATUS column of the download's row. An id with no row, or a status other than the
	 * five handled ones, leaves "not_defined".
	 */
	public static String getDownloadStatus(Context context, long downloadId) {
		String statusText = "not_defined";
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor cursor = manager.query(query);
		if (cursor.moveToFirst()) {
			switch (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
				case DownloadManager.STATUS_FAILED:
					statusText="STATUS_FAILED";
					break;
				case DownloadManager.STATUS_PAUSED:
					statusText="STATUS_PAUSED";
					break;
				case DownloadManager.STATUS_PENDING:
					statusText="STATUS_PENDING";
					break;
				case DownloadManager.STATUS_RUNNING:
					statusText="STATUS_RUNNING";
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					statusText="STATUS_SUCCESSFUL";
					break;
			}

		}
		return statusText;
	}
	/**
	 * The file name is the text after the last '/' and becomes the download's title, description
	 * and file in the public Downloads folder; the second setTitle replaces the first. The
	 * returned id is what getDownloadStatus takes.
	 */
	public static long downloadFile(Activity mContext,String url){
		long result;
		Toast.makeText(mContext,"Downloading...", Toast.LENGTH_SHORT).show();
		String fileNameWithExtension = url.substring(url.lastIndexOf('/') + 1);
		DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url.trim());
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
				.setAllowedOverRoaming(false).setTitle("Health Portal")
				.setTitle(fileNameWithExtension)
				.setDescription(fileNameWithExtension)
				.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileNameWithExtension);

		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		result =  dm.enqueue(request);

		return result;
	}
	/**
	 * Picks the activity's own value map by comparing simple class names. Any other activity gives
	 * "", while a listed activity whose map lacks the key gives null, so callers must handle both.
	 */
	public static String getActivityValue(Activity activity, String key) {
		String value = "";
		String className = activity.getClass().getSimpleName();
			if (className.equals(ScreenAppointmentNew.class.getSimpleName())) {
				value = (String) ((ScreenAppointmentNew) activity).flowValues.get(key);
			} else if (className.equals(ScreenLogin.class.getSimpleName())) {
				value = (String) ((ScreenLogin) activity).params.get(key);
			} else if (className.equals(ScreenRegistation.class.getSimpleName())) {
				value = (String) ((ScreenRegistation) activity).params.get(key);
			} else if (className.equals(ScreenVelriRel.class.getSimpleName())) {
				value = (String) ((ScreenVelriRel) activity).inputValues.get(key);
			} else if (className.equals(EditProfileActivity.class.getSimpleName())) {
				value = (String) ((EditProfileActivity) activity).fragmentTitles.get(key);
			} else if (className.equals(ScreenDiagnosticsActivity.class.getSimpleName())) {
				value = (String) ((ScreenDiagnosticsActivity) activity).flowValues.get(key);
			} else if (className.equals(PaymentSummary.class.getSimpleName())) {
				value = (String) ((PaymentSummary) activity).flowValues.get(key);
			}
		return value;
	}

	/**
	 * Writes into the same map that getActivityValue reads; a null or finishing activity, or an
	 * activity not listed, is ignored without any error.
	 */
	public static void putActivityValue(Activity activity, String key, String value) {
		if (activity != null && !activity.isFinishing()) {
			String className = activity.getClass().getSimpleName();
			if (className.equals(ScreenAppointmentNew.class.getSimpleName())) {
				((ScreenAppointmentNew) activity).flowValues.put(key, value);
			} else if (className.equals(ScreenLogin.class.getSimpleName())) {
				((ScreenLogin) activity).params.put(key, value);
			} else if (className.equals(ScreenRegistation.class.getSimpleName())) {
				((ScreenRegistation) activity).params.put(key, value);
			} else if (className.equals(ScreenVelriRel.class.getSimpleName())) {
				((ScreenVelriRel) activity).inputValues.put(key, value);
			} else if (className.equals(EditProfileActivity.class.getSimpleName())) {
				((EditProfileActivity) activity).fragmentTitles.put(key, value);
			} else if (className.equals(ScreenDiagnosticsActivity.class.getSimpleName())) {
				((ScreenDiagnosticsActivity) activity).flowValues.put(key, value);
			} else if (className.equals(PaymentSummary.class.getSimpleName())) {
				((PaymentSummary) activity).flowValues.put(key, value);
			}
		}
	}

	/**
	 * Enabled buttons become clickable with the red ripple background; disabled ones lose clicks
	 * and get the flat master_green_disabled colour. Text stays white in both states.
	 */
	public static void setButtonEnabled(LatoRegularText button, Boolean status) {
		if (status.booleanValue()) {
			button.setClickable(true);
			button.setEnabled(true);
			button.setTextColor(App.appContext.getResources().getColor(R.color.white));
			try {
				button.setBackground(App.appContext.getResources().getDrawable(R.drawable.ripple_red));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			button.setClickable(false);
			button.setEnabled(false);
			button.setBackgroundColor(App.appContext.getResources().getColor(R.color.master_green_disabled));
			button.setTextColor(App.appContext.getResources().getColor(R.color.white));
		}
	}

	/**
	 * Fills the header from the active consultation's specialist, reading it from AppUtils for
	 * each field; the availability block is always hidden. The picture URL is the API host plus
	 * the stored thumbnail path, or "" when building it throws.
	 */
	public static void bindSpecialistHeader(View view) {
		TextView doctorName = (LatoBoldText) view.findViewById(R.id.doc_name);
		TextView doctorQualification = (LatoRegularText) view.findViewById(R.id.doc_qualification);
		TextView doctorDescription = (LatoRegularText) view.findViewById(R.id.doc_description);
		LinearLayout availableBlock = (LinearLayout) view.findViewById(R.id.doc_availableblock);
		BorderedCircleImageView profilePic = (BorderedCircleImageView) view.findViewById(R.id.docProfilePic);
		availableBlock.setVisibility(View.GONE);
		doctorName.setText(AppUtils.getActiveConsultation().specialist.getFullName());
		doctorQualification.setText(AppUtils.getActiveConsultation().specialist.qualifications);
		doctorDescription.setText(AppUtils.getActiveConsultation().specialist.specialist_type);
		String profilePicUrl;
		try {
			profilePicUrl = "https://api.health-portal.example:7744/" + AppUtils.getActiveConsultation().specialist.profile_pic_thumbnail;
		} catch (Exception e) {
			e.printStackTrace();
			profilePicUrl = "";
		}
		RequestCreator imageRequest = Picasso.get().load(profilePicUrl);
		imageRequest.placeholder(R.color.white);
		imageRequest.fit();
		imageRequest.centerCrop();
		imageRequest.into(profilePic, null);
	}

	/**
	 * Crops to a circle whose diameter is the shorter side, anchored at the top-left: a 300x200
	 * bitmap gives a 200x200 output with radius 100. The circle is painted first, then SRC_IN
	 * keeps bitmap pixels only where the circle covers, so the circle's colour never shows.
	 */
	public static Bitmap getCircularBitmap(Bitmap bitmap) {
		Bitmap output;
		if (bitmap.getWidth() > bitmap.getHeight()) {
			output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		} else {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		float radius = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() / 2 : bitmap.getWidth() / 2;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(-12434878);
		canvas.drawCircle(radius, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Null, blank text and the words null, NOT_DEFINED and NOT_VALUE (any case, after trimming)
	 * count as missing. Many guards in this class rely on it, so a new sentinel added here changes
	 * all of them.
	 */
	public static Boolean isValidString(String mString) {
		Boolean isValidString = Boolean.valueOf(true);
		if (mString == null) {
			return Boolean.valueOf(false);
		}
		if (mString.trim().equals("")) {
			return Boolean.valueOf(false);
		}
		if (mString.trim().equalsIgnoreCase("null")) {
			return Boolean.valueOf(false);
		}
		if (mString.trim().equalsIgnoreCase("NOT_DEFINED")) {
			return Boolean.valueOf(false);
		}
		if (mString.trim().equalsIgnoreCase("NOT_VALUE")) {
			return Boolean.valueOf(false);
		}
		return isValidString;
	}

	/**
	 * A stored LoggedInStatus of 1 or 2 counts as logged in; every other int does not.
	 */
	public static Boolean isLoggedIn() {
		Boolean loggedIn = Boolean.valueOf(false);
		int status = AppUtils.getIntPreference("LoggedInStatus");
		if (status == 1 || status == 2) {
			loggedIn = Boolean.valueOf(true);
		}
		return loggedIn;
	}

	/**
	 * Looks through Build.VERSION_CODES for constants equal to SDK_INT and appends " : NAME :
	 * sdk=N" for each. With one match, "android : <release> : <NAME> : sdk=<n>" is cut at its last
	 * ':', then from the previous ':' minus the trailing space, and spaces and colons are removed,
	 * leaving just "<NAME>".
	 */
	public static String getDeviceInfo() {
		StringBuilder builder = new StringBuilder();
		builder.append("android : ").append(Build.VERSION.RELEASE);
		Field[] fields = Build.VERSION_CODES.class.getFields();
		for (Field field : fields) {
			String fieldName = field.getName();
			int fieldValue = -1;
			try {
				// The argument is ignored because every VERSION_CODES constant is a static field.
				fieldValue = field.getInt(new Object());
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
			} catch (IllegalAccessException e3) {
				e3.printStackTrace();
			} catch (NullPointerException e4) {
				e4.printStackTrace();
			}
			if (fieldValue == Build.VERSION.SDK_INT) {
				builder.append(" : ").append(fieldName).append(" : ").append("sdk=").append(fieldValue);
			}
		}

		String s = builder.toString();

		int pos = s.lastIndexOf(":");

		if (pos != -1) {
			s = s.substring(0, pos);
		}

		pos = s.lastIndexOf(":");
		s = s.substring(pos, s.length()-1);

		try {
			s = s.replace(" ", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			s = s.replace(":", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	/**
	 * With display true it sets the title unless header is empty, makes the back icon call
	 * onBackPressed and shows the frame; with false it only hides the frame. A null header throws
	 * on equals.
	 */
	public static void setToolbar(final Activity a, String header, boolean display) {
		if (display) {
			final ImageView backButton = (ImageView) a.findViewById(R.id.toolbar_btn_iv);
			TextView toolbarTv = (TextView) a.findViewById(R.id.toolbar_tv);
			if (!header.equals("")) {
				toolbarTv.setText(header);
			}
			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					a.onBackPressed();
				}
			});
			((FrameLayout) a.findViewById(R.id.frame_parent_ly)).setVisibility(View.VISIBLE);
			return;
		}
		((FrameLayout) a.findViewById(R.id.frame_parent_ly)).setVisibility(View.GONE);
	}

	public static void setHeaderTitle(View view, String header) {

		LinearLayout headerParentLy = (LinearLayout) view.findViewById(R.id.header_parent_ly);

		TextView headerTv = (TextView) view.findViewById(R.id.header_title_tv);
		// Only text that isValidString accepts replaces the title, so blank or "null" headers keep
		// the layout's own text.
		if(isValidString(header)==true){
			headerTv.setText(header);
		}

	}

	/**
	 * Needs backbtn_iv and toolbar_title in the activity's layout; a missing view throws when it
	 * is used. An empty text keeps the layout's title.
	 */
	public static void setToolbarWithTitle(final BaseScreenActivity a,String text) {
		ImageView backButton = (ImageView) a.findViewById(R.id.backbtn_iv);
		TextView titleText = (LatoRegularText) a.findViewById(R.id.toolbar_title);
		if (!text.equals("")) {
			titleText.setText(text);
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				a.onBackPressed();
			}
		});
	}

	/**
	 * Same wiring as setToolbarWithTitle but against ctoolbar_title, with any setText failure
	 * caught and printed.
	 */
	public static void setBackToolbarWithTitle(final BaseScreenActivity a,String text) {
		ImageView backButton = (ImageView) a.findViewById(R.id.backbtn_iv);
		TextView titleText = (TextView) a.findViewById(R.id.ctoolbar_title);
		if (!text.equalsIgnoreCase("")) {
			try {
				titleText.setText(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				a.onBackPressed();
			}
		});
	}

	/**
	 * Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); any other value gives "Not Defined".
	 */
	public static String getDayName(Calendar ct) {
		switch (ct.get(Calendar.DAY_OF_WEEK)) {
			case 1:
				return "Sunday";
			case 2:
				return "Monday";
			case 3:
				return "Tuesday";
			case 4:
				return "Wednesday";
			case 5:
				return "Thursday";
			case 6:
				return "Friday";
			case 7:
				return "Saturday";
			default:
				return "Not Defined";
		}
	}

	/**
	 * The first three letters of the name, e.g. "Wed"; the fallback name gives "Not".
	 */
	public static String getDayAbbreviation(Calendar ct) {
		String day = getDayName(ct);
		return day.substring(0, 3);
	}

	/**
	 * Keeps a parent container from taking over gestures on this field; the listener acts only for
	 * views whose id matches the field's id at the time of this call.
	 */
	public static void setTouchInterceptListener(EditText mEditText) {
		final int flag = mEditText.getId();
		mEditText.setOnTouchListener(new InterceptBlockingTouchListener(flag));
	}

	/**
	 * Only paths containing .jpg, .png or .jpeg and larger than 100 KB are re-encoded; the result
	 * is a JPEG written to the image folder under the same file name. The method returns the new
	 * path, or the input path when nothing was done or writing failed.
	 */
	public static String compressImageIfLarge(String filePathAction) {
		if(filePathAction.contains(".jpg") || filePathAction.contains(".png") || filePathAction.contains(".jpeg")){
			String fileName = filePathAction.substring(filePathAction.lastIndexOf("/") + 1);
			// Whole kilobytes, truncated: 1536000 bytes gives 1500, which getJpegQuality maps to
			// quality 55.
			long size  = new File(filePathAction).length()/1024;
			if (size > 100) {

				int quality = getJpegQuality(size);

				File destFile = new File(Constants.getImageFolder(Boolean.FALSE),fileName);
				try {
					OutputStream fOutputStream = new FileOutputStream(destFile);
					final BitmapFactory.Options options = new BitmapFactory.Options();
					// With default scaling on, inDensity 5 and inTargetDensity 2 make
					// BitmapFactory scale each side to 2/5, so a 4000x3000 photo decodes to
					// 1600x1200 before compression.
					options.inDensity = 5;
					options.inTargetDensity = 2;
					Bitmap photo = BitmapFactory.decodeFile(filePathAction,options);
					photo.compress(Bitmap.CompressFormat.JPEG, quality, fOutputStream);
					fOutputStream.close();
					fOutputStream.flush();
					// The returned path joins the TRUE form of the image folder directly with the
					// file name, so that form must end with a separator to point at destFile.
					filePathAction = Constants.getImageFolder(Boolean.TRUE)+fileName;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return filePathAction;
	}

	/**
	 * Measures once and caches both sizes, so later calls return the first measurement even after
	 * the display changes orientation.
	 */
	public static int getScreenWidth() {
		if (screenWidth == 0) {
			WindowManager wm = (WindowManager) App.appContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		}
		return screenWidth;
	}

	public static int getScreenHeight() {
		if (screenHeight == 0) {
			WindowManager wm = (WindowManager) App.appContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		}
		return screenHeight;
	}

	/**
	 * True when the system reports any active network entry; a null activity gives false.
	 */
	public static boolean isNetworkConnected(Activity a) {
		NetworkInfo networkInfo = null;
		if (a != null) {
			networkInfo = ((ConnectivityManager) a.getSystemService("connectivity")).getActiveNetworkInfo();
		} else {
			return false;
		}
		return networkInfo != null;
	}

	/**
	 * Two passes: the first reads only the image size, then the sample size doubles while both
	 * halved dimensions still reach the request. E.g. 4000x3000 with a 1000x700 request: 2 and 4
	 * pass, 8 fails, so inSampleSize is 4 and the bitmap decodes to 1000x750. A missing file gives
	 * null.
	 */
	public static Bitmap decodeSampledBitmap(File f, int reqWidth, int reqHeight) {
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, options);

			// Calculate inSampleSize
			int inSampleSize = 1;
			int by2 = 2;
			while (options.outWidth / inSampleSize / by2 >= reqWidth && options.outHeight / inSampleSize / by2 >= reqHeight) {
				inSampleSize *= by2;
			}
			// Decode bitmap with inSampleSize set
			final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = inSampleSize;
			return BitmapFactory.decodeStream(new FileInputStream(f), null, decodeOptions);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	public static String formatRelativeTime(String time) {
		try {
			time.replace(" am",":00");
			time.replace(" pm",":00");
			time = time.replace("T"," ");

			// Parsed with the device's default locale and time zone, and SimpleDateFormat is
			// lenient by default, so out-of-range fields roll over instead of failing.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			Calendar ct1 = Calendar.getInstance();
			ct1.setTime(date);

			Calendar tomorrow = Calendar.getInstance();
			Calendar yesterday = Calendar.getInstance();
			Calendar today = Calendar.getInstance();
			// tomorrow is moved one day ahead and drives the tomorrow check; today holds the
			// current day.
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			yesterday.add(Calendar.DAY_OF_MONTH, -1);
			SimpleDateFormat sdfa = new SimpleDateFormat("hh:mm a");
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
			String time1 = "at";
			SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm a");
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
			SimpleDateFormat sdf1 = new SimpleDateFormat("hh");
			SimpleDateFormat sdf2 = new SimpleDateFormat("mm a");

			time1 =  dateFormat.format(date);
			String hour = sdf1.format(date);
			String min = sdf2.format(date);

			String hours = "";
			char zero = '0';
			// Strips one leading zero from the two-digit hh hour, so "09" becomes "9" while "10"
			// and "12" stay as they are.
			char h = hour.charAt(0) ;
			if(("" + h).equals(""+zero)){
				hours = "" + hours + hour.charAt(1);
			}else{
				hours = hours + hour;
			}
			String minutes = min;
			// The "mm a" text carries both minutes and the marker, so 09:05 in the morning ends up
			// as "9:05 am".
			time1 = hours + ":" + normalizeAmPm(minutes);

			// Year and day-of-year must both match, so the same calendar day in another year is
			// not labelled Today; with no match the dd-MMM-yyyy date is used, with the month name
			// in the device locale.
			if ((ct1.get(Calendar.YEAR) == today.get(Calendar.YEAR)) && (ct1.get(Calendar.DAY_OF_YEAR)) == (today.get(Calendar.DAY_OF_YEAR))) {
				return "Today at "+ time1;
			}else if ((ct1.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)) && (ct1.get(Calendar.DAY_OF_YEAR)) == (tomorrow.get(Calendar.DAY_OF_YEAR))) {
				return "Tomorrow at "+time1+"";
			}else{
				return sdf.format(date)+" at "+time1+"";
			}
		} catch (Exception e) {
			// Any parse or format failure returns just "at", so callers get no date at all.
			return "at";
		}
	}

	/**
	 * Lower-cases the AM and PM markers wherever they appear; the rest of the text is untouched.
	 */
	public static String normalizeAmPm(String s) {
		s = s.replace("AM","am");
		s = s.replace("PM","pm");
		return s;
	}

	/**
	 * Returns the API time moved ten minutes earlier, in the display time format, or "" when the
	 * text does not parse with Constants.apiTimeFormat.
	 */
	public static String subtractTenMinutes(String time) {
		String time2 = "";
		Date dateTime;
		Calendar calendar = Calendar.getInstance();
		try {
			dateTime = Constants.apiTimeFormat.parse(time);
			calendar.setTime(dateTime);
			calendar.add(Calendar.MINUTE, -10);
			time2 = Constants.displayTimeFormat.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time2;
	}

	/**
	 * Same parsing and hour trimming as formatRelativeTime, but the day label follows the time and
	 * the marker keeps the formatter's case: "9:05 AM today", "9:05 AM tomorrow" or "9:05 AM on
	 * dd-MMM-yyyy". Failure gives " on ".
	 */
	public static String formatTimeRelativeDay(String time) {
		try {
			time.replace(" am",":00");
			time.replace(" pm",":00");
			time = time.replace("T"," ");

			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			Calendar ct1 = Calendar.getInstance();
			ct1.setTime(date);

			Calendar today = Calendar.getInstance();
			Calendar yesterday = Calendar.getInstance();
			yesterday.add(Calendar.DAY_OF_MONTH, -1);
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			SimpleDateFormat sdfa = new SimpleDateFormat("hh:mm a");
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
			String time1 = "at";
			SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm a");
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
			SimpleDateFormat sdf1 = new SimpleDateFormat("hh");
			SimpleDateFormat sdf2 = new SimpleDateFormat("mm a");

			time1 =  dateFormat.format(date);
			String hour = sdf1.format(date);
			String min = sdf2.format(date);

			String hours = "";
			char zero = '0';
			char h = hour.charAt(0) ;
			if(("" + h).equals(""+zero)){
				hours = "" + hours + hour.charAt(1);
			}else{
				hours = hours + hour;
			}
			String minutes = min;
			time1 = hours + ":" + minutes;

			if ((ct1.get(Calendar.YEAR) == today.get(Calendar.YEAR)) && (ct1.get(Calendar.DAY_OF_YEAR)) == (today.get(Calendar.DAY_OF_YEAR))) {
				return time1 + " "+"today";
			}else if ((ct1.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)) && (ct1.get(Calendar.DAY_OF_YEAR)) == (tomorrow.get(Calendar.DAY_OF_YEAR))) {
				return time1 + " "+"tomorrow";
			}else{
				return time1 + " "+"on "+sdf.format(date);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return " on ";
		}
	}
	/**
	 * Variant of formatRelativeTime that breaks the line before the day label: "\nToday at 9:05
	 * am", "\nTomorrow at ..." or " on \n" before a full date; failure gives "at1".
	 */
	public static String formatRelativeTimeWithBreak(String time) {
		try {
			time.replace(" am",":00");
			time.replace(" pm",":00");
			time = time.replace("T"," ");

			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			Calendar ct1 = Calendar.getInstance();
			ct1.setTime(date);

			Calendar tomorrow = Calendar.getInstance();
			Calendar yesterday = Calendar.getInstance();
			Calendar today = Calendar.getInstance();
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			yesterday.add(Calendar.DAY_OF_MONTH, -1);
			SimpleDateFormat sdfa = new SimpleDateFormat("hh:mm a");
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
			String time1 = "at";
			SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm a");
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
			SimpleDateFormat sdf1 = new SimpleDateFormat("hh");
			SimpleDateFormat sdf2 = new SimpleDateFormat("mm a");

			time1 =  dateFormat.format(date);
			String hour = sdf1.format(date);
			String min = sdf2.format(date);

			String hours = "";
			char zero = '0';
			char h = hour.charAt(0) ;
			if(("" + h).equals(""+zero)){
				hours = "" + hours + hour.charAt(1);
			}else{
				hours = hours + hour;
			}
			String minutes = min;
			time1 = hours + ":" + normalizeAmPm(minutes);

			if ((ct1.get(Calendar.YEAR) == today.get(Calendar.YEAR)) && (ct1.get(Calendar.DAY_OF_YEAR)) == (today.get(Calendar.DAY_OF_YEAR))) {
				return "\n"+"Today at "+ time1+"";
			}else if ((ct1.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)) && (ct1.get(Calendar.DAY_OF_YEAR)) == (tomorrow.get(Calendar.DAY_OF_YEAR))) {
				return "\n"+"Tomorrow at "+time1+"";
			}else{
				return " on "+"\n"+sdf.format(date)+" at "+time1+"";
			}
		} catch (Exception e) {
			return "at1";
		}
	}

	public static Boolean isOlderThan18(String dob) {
		long cur_timestamp;
		String parsable_date = "";
		try {
			// parseMillis returns unparsable text unchanged, so such a dob reaches Long.parseLong
			// below and throws NumberFormatException out of this method. A null or blank dob ends
			// with an invalid string and the result true.
			parsable_date = parseMillis(Constants.apiDateFormat, dob);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
		if (isValidString(parsable_date).booleanValue()) {
			Calendar d1 = Calendar.getInstance();

			cur_timestamp = Long.parseLong(parsable_date);

			d1.setTimeInMillis(cur_timestamp);

			Calendar d2 = Calendar.getInstance();
			d2.set(Calendar.MINUTE, 0);
			d2.set(Calendar.SECOND, 0);
			// HOUR is the 12-hour field, so after noon the cutoff lands at 12:00 pm rather than
			// midnight; milliseconds are kept. The result is true only when the birth instant is
			// strictly before the cutoff.
			d2.set(Calendar.HOUR, 0);
			d2.add(Calendar.YEAR, -18);
			long millis = d2.getTimeInMillis();
			long millis1 = d1.getTimeInMillis();

			if (millis1 < millis)
				return Boolean.valueOf(true);
			else
				return Boolean.valueOf(false);

		}
		return Boolean.valueOf(true);
	}

	/**
	 * Switches the SmsReceiver component on or off in the package manager; DONT_KILL_APP keeps the
	 * running process alive, and the setting persists until changed again.
	 */
	public static void setSmsReceiverEnabled(boolean isEnabled,Activity a) {
		PackageManager pm = a.getPackageManager();
		ComponentName componentName = new ComponentName(a, SmsReceiver.class);
		if (isEnabled) {
			pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} else {
			pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
	}

	public static void storeValue(String key,String value){
		HashMap<String,String> map = new HashMap<String, String>();
		map.put(key,value);
	}

	/**
	 * A sync is due when there was none yet or the last one (epoch milliseconds or a date-time
	 * text) is a day old.
	 */
	public static Boolean isSyncDue(String lastSyncTime) {
		if (!isValidString(lastSyncTime)) {
			return true;
		}
		String millis = parseDateTimeMillis(lastSyncTime);
		// A day is 86400000 ms; a last sync 25 hours ago is 90000000 ms old, so it is due. Text
		// that is still not numeric after parsing also counts as due, which keeps it away from
		// Long.parseLong.
		return !isNumeric(millis) || System.currentTimeMillis() - Long.parseLong(millis) > 24L * 60 * 60 * 1000;
	}

	/** The "login" preference under which the sync keeps the diagnostics appointments. */
	public static final String diagnosticAptListKey = "diagnostic_appointments";

	/** How SpecialistUtils formats message times; 0 is the only mode. */
	public static int dateFormatMode = 0;

	/**
	 * Accepts anything Double.parseDouble does, such as "-1.5" or "1e3", not only digits; null
	 * throws on trim.
	 */
	public static boolean isNumeric(String str) {
		str = str.trim();
		try {
			double d = Double.parseDouble(str);
		} catch(NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	/**
	 * Hex SHA-256 of the UTF-8 bytes: each byte is masked to 0-255 and padded to two hex digits,
	 * giving 64 lowercase characters. Any failure is rethrown as a RuntimeException.
	 */
	public static String sha256Hex(String url) {
		String sha256hex = "";
		try{
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hash = digest.digest(url.getBytes("UTF-8"));
			StringBuilder hexString = new StringBuilder();

			for (int i = 0; i < hash.length; i++) {
				String hex = Integer.toHexString(0xff & hash[i]);
				if(hex.length() == 1) hexString.append('0');
				hexString.append(hex);
			}
			sha256hex = hexString.toString();
		} catch(Exception ex){
			throw new RuntimeException(ex);
		}
		return sha256hex;
	}

	/**
	 * Below API 23 permissions are granted at install, so the check result is ignored.
	 */
	public static Boolean hasWifiPermission(Activity a) {
		Boolean isAdded = Boolean.valueOf(false);
		int hasWifiState = ContextCompat.checkSelfPermission(a, "android.permission.ACCESS_WIFI_STATE");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			isAdded = Boolean.valueOf(true);
		} else if (hasWifiState == PackageManager.PERMISSION_GRANTED) {
			isAdded = Boolean.valueOf(true);
		}
		return isAdded;
	}

	/**
	 * Uses the TYPE_WIFI network entry; when the device reports none, getNetworkInfo returns null
	 * and the result is false.
	 */
	public static boolean isWifiConnected() {
		ConnectivityManager connManager = (ConnectivityManager) App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		return mWifi != null && mWifi.isConnected();
	}

	/**
	 * Same rule as hasWifiPermission, applied to ACCESS_FINE_LOCATION.
	 */
	public static Boolean hasFineLocation(Activity a) {
		Boolean isAdded = Boolean.valueOf(false);
		int hasFine = ContextCompat.checkSelfPermission(a, "android.permission.ACCESS_FINE_LOCATION");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			isAdded = Boolean.valueOf(true);
		} else if (hasFine == PackageManager.PERMISSION_GRANTED) {
			isAdded = Boolean.valueOf(true);
		}

		return isAdded;
	}

	/**
	 * True only when Wi-Fi permission, a Wi-Fi connection and GPS are all present, a stored
	 * hospital BSSID appears in the latest scan, and that Wi-Fi's branch slug equals the slug of
	 * this appointment's branch, ignoring case. No matching Wi-Fi shows a toast; a Wi-Fi at
	 * another branch returns false without one.
	 */
	public static Boolean checkHospitalWifi(Activity a,String slug) {
		Boolean isAdded = Boolean.valueOf(false);
		HospitalBranchWifiModel hospitalBranchWifiModel = null;
		if (CommonMethods.hasWifiPermission(a).booleanValue() && CommonMethods.isWifiConnected()) {
			if (AppUtils.isGpsEnabled()) {
				ArrayList<HospitalBranchWifiModel> hospital_branch_wifis = Constants.getDbHelper(a).getActiveHospitalWifis();
				WifiManager wifiManager = (WifiManager) App.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				List<ScanResult> scanResults = wifiManager.getScanResults();
				List<String> bssids = new ArrayList<>();
				// Scan results list every network in range, not only the connected one, so being
				// near a hospital access point is enough to match.
				for (ScanResult sr : scanResults) {
					bssids.add(sr.BSSID.toLowerCase());
				}

				for (int i = 0; i < hospital_branch_wifis.size(); i++) {
					// The first stored Wi-Fi found in the scan decides the branch, so the order of
					// the stored list matters when several match.
					if (bssids.contains(hospital_branch_wifis.get(i).wifi_bssid.toLowerCase())) {
						hospitalBranchWifiModel = hospital_branch_wifis.get(i);
						break;
					}
				}
			}
		}
		if (hospitalBranchWifiModel != null) {
			String appUpcomingBranchSlug = Constants.getDbHelper(a).getAppointment(slug).hospital_branch_slug;
			if (appUpcomingBranchSlug.toLowerCase().equals(hospitalBranchWifiModel.hospital_branch_slug.toLowerCase())) {
				isAdded = Boolean.valueOf(true);
			}
		} else {
			AppUtils.showActivityToastWithLength(a, "You are not connected to hospital wifi network.", Boolean.valueOf(false));
		}
		return isAdded;
	}

	/**
	 * Maps a speciality name, ignoring case, to a Constants list; gynaecologist shares the obg
	 * list and unknown or invalid names get the default list. The Constants lists themselves are
	 * returned, so a caller that changes one changes it for everybody.
	 */
	public static ArrayList<String> getSpecialistList(String mSpeciality) {
		ArrayList<String> newList = Constants.defaultSpecialityList;

		if(CommonMethods.isValidString(mSpeciality)==false){
			mSpeciality = "";
		}

		switch(mSpeciality.toLowerCase()){

			case "obg" : {
				newList = Constants.obgList;
				break;
			}

			case "paediatrics" : {
				newList = Constants.paediatricsList;
				break;
			}

			case "paediatrician" : {
				newList = Constants.paediatricianList;
				break;
			}

			case "gynaecologist" : {
				newList = Constants.obgList;
				break;
			}

		}
		return newList;
	}

	/**
	 * A stored valid address wins; otherwise the label is "Choose Location" when isCurLoc is true
	 * and "" when it is false.
	 */
	public static String getUserLocationLabel(Boolean isCurLoc) {
		String lastAddress = "";
		if (isCurLoc.booleanValue()) {
			lastAddress = "Choose Location";
		}
		String address = AppUtils.getPreference("USER_LOCATION_ADDRESS");
		if (CommonMethods.isValidString(address).booleanValue()) {
			lastAddress = address;
		}
		return lastAddress;
	}

	/**
	 * distance is whole metres as text: under 1000 gives the "less than a km" label, otherwise
	 * whole km by truncation, so "2999" gives " about 2 km". Decimal text throws
	 * NumberFormatException.
	 */
	public static String formatDistance(String distance) {
		String formattedDistance = "";
		if (isValidString(distance).booleanValue()) {
			int d = Integer.parseInt(distance);
			if (d < 1000) {
				formattedDistance = "Less than a km away";
			} else {
				formattedDistance = " about " + (d / 1000) + " km";
			}
		}
		return formattedDistance;
	}

	/**
	 * Registers for Pushwoosh notifications with the shared callback, then starts the device-token
	 * task on the thread pool so it does not wait behind other AsyncTasks.
	 */
	public static void registerPush(Activity a,String  pushwooshSlug) {
		Pushwoosh.getInstance().registerForPushNotifications(DefaultPushCallback.INSTANCE);
		new Constants.DeviceTokenTask(a,pushwooshSlug).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Rounds half up: with density 2.625, 10 dp is 26.25 + 0.5 = 26.75, truncated to 26 px.
	 */
	public static int dpToPx(int dp) {
		return (int) ((((float) dp) * App.appContext.getResources().getDisplayMetrics().density) + 0.5f);
	}

	/**
	 * Same formula as dpToPx.
	 */
	public static int dipToPx(int dip) {
		return (int) ((((float) dip) * App.appContext.getResources().getDisplayMetrics().density) + 0.5f);
	}

	/**
	 * Keeps inserted text only when every character is ASCII (0x00-0x7F), so a paste holding one
	 * non-ASCII character is dropped whole; an empty source is a deletion and passes. The length
	 * filter then caps the field at length characters.
	 */
	public static void setAsciiFilterWithLength(EditText editText, final int length) {
		editText.setFilters(new InputFilter[]{new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				if (source.equals("")) {
					return source;
				}
				if (source.toString().matches("[\\x00-\\x7F]+")) {
					return source;
				}
				return "";
			}
		}, new InputFilter.LengthFilter(length)});
	}

	/**
	 * Reuses the given dialog or creates one for this activity; the caller must keep the returned
	 * instance to dismiss it later. A dialog already showing only gets its message and cancelable
	 * flag updated.
	 */
	public static ProgressDialog showProgressDialog(ProgressDialog progress, Activity activity, String message, Boolean cancelable) {
		if (progress == null) {
			progress = new ProgressDialog(activity, R.style.MyTheme);
		}
		progress.setMessage(message);
		if (!progress.isShowing()) {
			progress.show();
		}
		progress.setCancelable(cancelable.booleanValue());
		return progress;
	}

	/**
	 * Calls cancel, hide and dismiss in turn, each in its own try, so a failure in one does not
	 * stop the next; a null dialog is ignored.
	 */
	public static void dismissSafely(Dialog dialog) {
		if (dialog != null) {
			try {
				dialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (dialog != null) {
			try {
				dialog.hide();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e3) {
				e3.printStackTrace();
			}
		}
	}

	public static ProgressDialog showCancelableLoadingDialog(ProgressDialog progress, Activity activity, Boolean cancelable) {
		// Shows "Loading..." with the caller's choice of whether Back can cancel it.
		return showProgressDialog(progress, activity, "Loading...", cancelable);
	}

	public static ProgressDialog showLoadingDialog(ProgressDialog progress, Activity activity) {
		// Shows "Loading..." that the user can cancel.
		return showProgressDialog(progress, activity, "Loading...", Boolean.valueOf(true));
	}

	/**
	 * Request code 101 is what onRequestPermissionsResult receives; below API 23 nothing is
	 * requested, since permissions are granted at install there.
	 */
	public static void requestPermission(Activity a,String permission) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			a.requestPermissions(new String[]{permission}, 101);
		}
	}

	/**
	 * There is no API-level check here.
	 */
	public static boolean hasPermission(Activity a,String permission) {
		return ContextCompat.checkSelfPermission(a, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Posted to the view's queue so focus and the keyboard request run after pending layout;
	 * SHOW_IMPLICIT lets the system decline to show the keyboard.
	 */
	public static void focusAndShowKeyboard(final View view, final Context context) {
		view.post(new Runnable() {
			public void run() {
				view.requestFocus();
				((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	/**
	 * Parses a JSON array, taking each item as text through getString; invalid input, or text
	 * isValidString rejects, gives an empty list.
	 */
	public static ArrayList<String> parseStringList(String modelList) {
		ArrayList<String> mModelList = new ArrayList<>();
		if (CommonMethods.isValidString(modelList).booleanValue()) {
			try {
				JSONArray jArray = new JSONArray(modelList);
				for (int i = 0; i < jArray.length(); i++) {
					String model = jArray.getString(i);
					mModelList.add(model);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mModelList;
	}

	/**
	 * Copies the array into a new CityList, so later changes to the array do not reach the list.
	 */
	public static CityList toItemList(String[] items) {
		CityList itemList = new CityList();
		itemList.addAll(new ArrayList<>(Arrays.asList(items)));
		return itemList;
	}

	public static String formatApiDate(String mDate) {
		String formattedDate = "";
		try {
			// Converts API time text to display time text; unparsable input gives "".
			formattedDate = Constants.displayTimeFormat.format(Constants.apiTimeFormat.parse(mDate));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;
	}

	/**
	 * Treats the number as total inches after rounding: "70.4" gives 70, which is 5 feet and 10
	 * inches, written 5'10". Non-numeric text is returned unchanged.
	 */
	public static String formatHeight(String heightString) {
		String fHeight = "";
		try {
			int h1 = Math.round(Float.parseFloat(heightString));
			int feet = h1/12;
			int inches = (h1%12);
			fHeight = feet+"'"+inches+"\"";
		} catch (Exception e) {
			String asd = e+"e";
			e.printStackTrace();
			fHeight = heightString;
		}
		return fHeight;
	}

	/**
	 * Parses with apiDateFormat and returns displayDateFormat text with lower-case am/pm;
	 * unparsable input is returned unchanged.
	 */
	public static String formatDisplayDate(String mdate) {
		String nDate = mdate;

		try {
			Date date = Constants.apiDateFormat.parse(mdate);
			Calendar ct = Calendar.getInstance();
			ct.setTime(date);
			int d = date.getDay();
			nDate = Constants.displayDateFormat.format(date);
			nDate = CommonMethods.normalizeAmPm(nDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return nDate;
	}

	/**
	 * Splits a "start-end" range of HH:mm:ss times at '-' and shows both in 12-hour form:
	 * "09:00:00-17:30:00" gives "09:00 AM-05:30 PM". A missing end part gives null, while a bad
	 * single time turns into the text "null" inside the result.
	 */
	public static String formatDisplayTime(String mtime) {
		String nTime = "";
		try {
			String[] timeArray = mtime.split("-");
			nTime = formatTime12h(timeArray[0])+"-"+formatTime12h(timeArray[1]);
		} catch (Exception e) {
			e.printStackTrace();
			nTime = null;
		}
		return nTime;
	}

	/**
	 * Locale.US keeps the AM/PM marker in English; unparsable text gives null, not "".
	 */
	public static String formatTime12h(String mtime) {
		String nTime = "";
		SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");
		Date dt1;
		try {
			dt1 = format1.parse(mtime);
			DateFormat format2 = new SimpleDateFormat("hh:mm a", Locale.US);
			nTime = format2.format(dt1);
		} catch (ParseException e) {
			e.printStackTrace();
			nTime = null;
		}
		return nTime;
	}

	public static void updateProfileCompleteness(int filledFieldsCount) {
		// 19 is the number of profile fields counted, and the cast truncates: 10 filled gives 52,
		// all 19 give 100. The static progress views on ProfileActivityTPA must already exist, or
		// the next lines throw.
		profileCompleteness = (int)(((double)filledFieldsCount/(double)19)*100);
		ProfileActivityTPA.progressBar.setProgress(profileCompleteness);
		ProfileActivityTPA.progressText.setText(profileCompleteness + "% Profile Completeness");
	}

	/**
	 * month is 1-12, not Calendar's zero-based month; the first of that month is parsed and its
	 * largest day read, so month 2 of a leap year gives 29.
	 */
	public static int getDaysInMonth(int year, int month){
		String dateInString = "01/"+ (month<10?"0"+month:month+"")+"/"+year;
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Date date = null;

		try {

			date = sdf.parse(dateInString);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.getActualMaximum(Calendar.DATE);

	}

	/**
	 * Finds the upcoming appointment at the branch and, when one exists, posts its check-in in the
	 * background. The welcome notification shows when isNetworkAvailable is false or there is an
	 * appointment. From checkNearbyHospitals that flag is true only when this branch was already
	 * the saved one, so a branch seen again without an appointment is not announced twice.
	 */
	public static void notifyHospitalCheckIn(Context context, LocalDbHelper dbHelper, HospitalBranchModel mBranch,Boolean isNetworkAvailable) {
		try {
			AppointmentModel appointment = dbHelper.getUpcomingAppointment(mBranch.hospital_branch_slug);
			String appointment_slug = "";
			if (appointment != null) {
				appointment_slug = appointment.appointment_slug;
			}
			if (CommonMethods.isValidString(appointment_slug).booleanValue()) {
				JSONObject postData = new JSONObject();
				try {
					postData.put("appointment_slug", appointment_slug);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new AppointmentCheckInTask(context, appointment_slug, "https://api.health-portal.example:7744//api/hospital-app/appointment_check_in/v1/",postData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
			if (!isNetworkAvailable.booleanValue() || CommonMethods.isValidString(appointment_slug).booleanValue()) {
				// Saved so the next checkNearbyHospitals run can tell whether a detected branch is
				// already the current one.
				AppUtils.savePreference("HOSPITAL_NETWORK_AVAILABE", mBranch.hospital_branch_slug);
				// A fixed id, so a new welcome replaces the previous one instead of stacking; it
				// is also the PendingIntent request code.
				int NOTIFICATION_ID = 99554356;
				Intent mIntent = new Intent(context, TempActivity.class);
				mIntent.putExtra("show_connected", true);
				mIntent.putExtra("appointment_slug_notification", appointment_slug);
				mIntent.putExtra("hospital_branch_slug", mBranch.hospital_branch_slug);
				// Opens TempActivity in a fresh task, carrying show_connected and both slugs as
				// extras.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
				// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
				// same request code, so the newest slugs are delivered.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				Resources res = context.getResources();
				CharSequence charSequence = new Date().getTime() + "";

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, (String) null);
				mBuilder.setContentIntent(pendingIntent);
				mBuilder.setAutoCancel(true);
				mBuilder.setSound(Uri.parse("android.resource://" + App.appContext.getPackageName() + "/2131820546"));
				mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
				mBuilder.setSmallIcon(R.drawable.app_icon_notification);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.app_icon_small));
				mBuilder.setColor(App.appContext.getResources().getColor(R.color.colorPrimary));
				String welcomeText = "Welcome to " + mBranch.name;
				// Greets the default patient by display name, or just "Hi" when there is none; the
				// text body names the branch.
				PatientModel default_patient = dbHelper.getDefaultPatient();
				String patientName = "";
				if (default_patient != null) {
					patientName = "Hi " + default_patient.getDisplayName() + ",";
				} else {
					patientName = "Hi";
				}
				mBuilder.setContentTitle(patientName);
				mBuilder.setContentText(welcomeText);
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * First tries Wi-Fi: the first scan result matching a stored hospital BSSID stops the scan and
	 * goes to notifyHospitalCheckIn. Only when no Wi-Fi matched does it fall back to the last
	 * known passive location and the first branch within 100 m, notifying only when that branch
	 * differs from the last saved one. When no Wi-Fi matched, the saved hospital-network slug is
	 * cleared at the end.
	 */
	public static void checkNearbyHospitals(Context context) {
		Boolean isNetworkAvailable = Boolean.valueOf(false);
		LocalDbHelper dbHelper = Constants.getDbHelper(context);
		ArrayList<HospitalBranchWifiModel> hospital_branch_wifis = dbHelper.getActiveHospitalWifis();
		// Kept index-aligned with hospital_branch_wifis so indexOf on a BSSID finds its model; ""
		// placeholders hold the places of entries without a valid BSSID.
		ArrayList<String> bssids_set = new ArrayList<>();
		for (int i = 0; i < hospital_branch_wifis.size(); i++) {
			String bssid = hospital_branch_wifis.get(i).wifi_bssid;
			if (CommonMethods.isValidString(bssid).booleanValue()) {
				bssids_set.add(bssid.toLowerCase());
			} else {
				bssids_set.add("");
			}
		}
		Boolean scanWifiRaw = Boolean.valueOf(true);
		Boolean hasLocationPermission;
		if (context != null) {
			// From API 23 the three permissions are checked at runtime; before that they count as
			// granted, and a null context counts as not granted.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				int coarseLocation = context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
				int wifiState = context.checkSelfPermission("android.permission.ACCESS_WIFI_STATE");
				int changeWifiState = context.checkSelfPermission("android.permission.CHANGE_WIFI_STATE");
				if (coarseLocation != PackageManager.PERMISSION_GRANTED || wifiState != PackageManager.PERMISSION_GRANTED || changeWifiState != PackageManager.PERMISSION_GRANTED) {
					hasLocationPermission = Boolean.valueOf(false);
				} else {
					hasLocationPermission = Boolean.valueOf(true);
				}
			} else {
				hasLocationPermission = Boolean.valueOf(true);
			}
		} else {
			hasLocationPermission = Boolean.valueOf(false);
		}
		if (hasLocationPermission.booleanValue()) {
			if (AppUtils.isGpsEnabled()) {
				WifiManager wifiManager = (WifiManager) App.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				if (wifiManager.isWifiEnabled()) {
					Iterator<ScanResult> scanIterator = wifiManager.getScanResults().iterator();
					// scanWifiRaw turns false on the first match, which ends this loop and skips
					// the location fallback below.
					while (scanWifiRaw.booleanValue() && scanIterator.hasNext()) {
						String bssid_unknown = scanIterator.next().BSSID.toLowerCase();
						if (!CommonMethods.isValidString(bssid_unknown).booleanValue()) {
							bssid_unknown = "";
						}
						// The validity check keeps a "" placeholder in bssids_set from matching a
						// scan BSSID that was also turned into "".
						if (bssids_set.contains(bssid_unknown) && CommonMethods.isValidString(bssid_unknown).booleanValue()) {
							scanWifiRaw = Boolean.valueOf(false);
							HospitalBranchWifiModel detected_branch_wifi = hospital_branch_wifis.get(bssids_set.indexOf(bssid_unknown));
							String network_branch_slug = AppUtils.getPreference("HOSPITAL_NETWORK_AVAILABE");
							HospitalBranchModel detected_hospital_branch = dbHelper.getHospitalBranch(detected_branch_wifi.hospital_branch_slug);
							// scanWifiRaw is already false here, so this is true only when the
							// saved network slug equals this branch's slug.
							Boolean alreadyConnected = CommonMethods.isValidString(network_branch_slug).booleanValue()
									&& detected_hospital_branch.hospital_branch_slug.equals(network_branch_slug) ? Boolean.TRUE : scanWifiRaw;
							isNetworkAvailable = Boolean.valueOf(true);
							try {
								notifyHospitalCheckIn(context, dbHelper, detected_hospital_branch, alreadyConnected);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				if (scanWifiRaw.booleanValue()) {
					try {
						LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
						// With neither location permission the method returns here, which also
						// skips clearing the network slug at the end.
						if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
							return;
						}
						// getLastKnownLocation may return null; the exception that follows lands
						// in the outer catch and ends the fallback without saving a slug.
						Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
						Double currentLatitude = location.getLatitude();
						Double currentLongitude = location.getLongitude();
						new LatLng(currentLatitude, currentLongitude);
						ArrayList<HospitalBranchModel> mHospitalBranchModels = dbHelper.getAllHospitalBranches();
						HospitalBranchModel nearest_hospital_branch = null;
						for (int i2 = 0; i2 < mHospitalBranchModels.size(); i2++) {
							try {
								// lat_long is "latitude,longitude" text; a malformed entry throws,
								// is printed, and the loop moves to the next branch.
								String[] split = mHospitalBranchModels.get(i2).lat_long.split(",");
								double latitude2 = Double.parseDouble(split[0]);
								double longitude2 = Double.parseDouble(split[1]);
								double latitude1 = currentLatitude;
								double theta = currentLongitude - longitude2;
								double sines = Math.sin(deg2rad(latitude2)) * Math.sin(deg2rad(latitude1));
								double cosines = Math.cos(deg2rad(latitude2)) * Math.cos(deg2rad(latitude1));
								// Great-circle distance in km, compared in metres against a 100 m radius
								double distance = Math.acos(Math.cos(deg2rad(theta)) * cosines + sines) * 180.0d / Math.PI * 60.0d * 1.1515d * 1.609344d;
								// A distance of 0.08 km becomes 80 m and matches; 0.1 km is 100 m
								// and does not.
								if ((int) (Double.valueOf(distance) * 1000.0d) < 100) {
									nearest_hospital_branch = mHospitalBranchModels.get(i2);
									break;
								}
							} catch (Exception e2222) {
								e2222.toString();
								e2222.printStackTrace();
							}
						}
						String branch_slug = "";
						if (nearest_hospital_branch != null) {
							branch_slug = nearest_hospital_branch.hospital_branch_slug;
						}
						String prev_slug = AppUtils.getPreference("HOSPITAL_BRANCH_SLUG_LOCATION_CONNECTION");
						// Notifies only when the nearby branch changed since the last run; the
						// slug, or "" when no branch is near, is saved for the next comparison.
						if (CommonMethods.isValidString(branch_slug).booleanValue() && !prev_slug.equals(branch_slug)) {
							notifyHospitalCheckIn(context, dbHelper, nearest_hospital_branch, Boolean.valueOf(false));
						}
						AppUtils.savePreference("HOSPITAL_BRANCH_SLUG_LOCATION_CONNECTION", branch_slug);
					} catch (Exception e3) {
						e3.toString();
					}
				}
			}
		}
		if (!isNetworkAvailable.booleanValue()) {
			AppUtils.savePreference("HOSPITAL_NETWORK_AVAILABE", "");
		}
	}

	/**
	 * Degrees to radians: 180 gives PI, 90 gives PI/2.
	 */
	public static double deg2rad(double deg) {
		return (deg * Math.PI) / 180.0d;
	}

	public static void hideKeyboard(Activity a) {
		InputMethodManager inputManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = a.getCurrentFocus();
		if (v == null) {
			// A new View stands in when nothing has focus, so there is always a view whose window
			// token can be passed.
			v = new View(a);
		}
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// SOFT_INPUT_STATE_ALWAYS_HIDDEN also keeps the keyboard from reappearing when the window
		// regains focus.
		a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Returns the type name of the first matching specialist_type row. With no row, the name from
	 * a fresh HospitalDepartmentModel is returned; only a null from cursorToModel gives "".
	 */
	public static String getSpecialistTypeName(Activity a,String type_slug){
		LocalDbHelper dbHelper = Constants.getDbHelper(a);
		HospitalDepartmentModel dept = new HospitalDepartmentModel();
		// Quotes are doubled so the slug cannot break out of the SQL literal
		String safeSlug = type_slug == null ? null : type_slug.replace("'", "''");
		Cursor deptCursor = dbHelper.queryRaw("SELECT * FROM specialist_type WHERE specialist_type_slug='" + safeSlug + "'");
		if (deptCursor.moveToNext()) {
			dept = (HospitalDepartmentModel) dbHelper.cursorToModel(HospitalDepartmentModel.class, deptCursor);
		}
		deptCursor.close();
		if(dept!=null){
			return dept.specialist_type_name;
		}
		return "";
	}

	/**
	 * Uses only the first letter, ignoring case: "female" and "F" both give "Female"; any other
	 * first letter gives "".
	 */
	public static String genderLabel(String gender) {
		String label = "";
		if (isValidString(gender).booleanValue()) {
			switch (gender.substring(0, 1).toUpperCase()) {
			case "F" :
				label = "Female";
				break;
			case "M" :
				label = "Male";
				break;
			case "O" :
				label = "Others";
				break;
			}
		}
		return label;
	}

	/**
	 * SRC_IN tints the icon with the header_image colour while keeping the drawable's shape; an
	 * empty header keeps the layout's title.
	 */
	public static void setAppointmentHeader(Activity a,View view,String header,Drawable imageDrawable) {
		ImageView iconImageView = (ImageView) view.findViewById(R.id.appointment_icon_iv);
		TextView titleTextView = (TextView) view.findViewById(R.id.appointment_title_tv);
		if (!header.equals("")) {
			titleTextView.setText(header);
		}
		iconImageView.setImageDrawable(imageDrawable);
		iconImageView.setColorFilter(a.getResources().getColor(R.color.header_image), PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Same as setAppointmentHeader but finds both views in the activity's own layout.
	 */
	public static void setAppointmentToolbar(Activity a,String header,Drawable imageDrawable) {
		ImageView iconImageView = (ImageView) a.findViewById(R.id.appointment_icon_iv);
		TextView titleTextView = (LatoBoldText) a.findViewById(R.id.appointment_title_tv);
		if (!header.equals("")) {
			titleTextView.setText(header);
		}
		iconImageView.setImageDrawable(imageDrawable);
		iconImageView.setColorFilter(a.getResources().getColor(R.color.header_image), PorterDuff.Mode.SRC_IN);
	}

	public static void showAlertDialog(final Activity a,String title, String message) {
		if (a != null) {
			AlertDialog alertDialog = new AlertDialog.Builder(a).create();
			alertDialog.setMessage(message);
			alertDialog.setTitle(title);
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
			// The colour is set after show because an AlertDialog's buttons exist only once it is
			// shown; a null activity shows nothing.
			alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(a.getResources().getColor(R.color.green_600));
		}
	}

	/**
	 * The plain alert that most screens show (title, message, "Ok"); the same as showAlertDialog.
	 */
	public static void profileCompleteness(Activity a, String title, String message) {
		showAlertDialog(a, title, message);
	}

	/**
	 * Turns yyyy-MM-dd text into "dd MMM yyyy" with English month names; text that does not parse
	 * leaves the date null, and format then throws.
	 */
	public static String formatDateMedium(String mDate){
		String formatted = "";
		SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd MMM yyyy",Locale.ENGLISH);
		SimpleDateFormat currentDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
		Date currentDate = null;
		try {
			currentDate = currentDateFormat2.parse(mDate);
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		String formattedDate = currentDateFormat.format(currentDate);
		formatted = formattedDate;
		return formatted;
	}

	/**
	 * The slot is shown as its start and the start plus 30 minutes in the display format, joined
	 * by " - ". Both branches run the same steps, so is24Hour does not change the result;
	 * unparsable text gives "".
	 */
	public static String formatTimeRange(String time, boolean is24Hour) {
		String finalTime = "";
		SimpleDateFormat sdfu = Constants.apiTimeFormat;
		SimpleDateFormat displayFormat = Constants.displayTimeFormat;
		Calendar ct = Calendar.getInstance();
		Date d1 = null;
		if (is24Hour) {
			try {
				d1 = sdfu.parse(time);
				ct.setTime(d1);
				ct.add(Calendar.MINUTE, 30);
				finalTime = displayFormat.format(ct.getTime());
				return displayFormat.format(d1) + " - " + finalTime;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				d1 = sdfu.parse(time);
				ct.setTime(d1);
				ct.add(Calendar.MINUTE, 30);
				finalTime = displayFormat.format(ct.getTime());
				return displayFormat.format(d1) + " - " + finalTime;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Returns total inches as text: 5'10" becomes "5.10", splits into 5 and 10, and gives "70".
	 * Text without an inches part, such as 5', throws ArrayIndexOutOfBoundsException.
	 */
	public static String feetInchesToMonths(String heightInput) {
		String months = "";
		heightInput = heightInput.replace("'",".");
		heightInput = heightInput.replace("\"","");
		String[] parts = heightInput.split("\\.");
		String monthsS = ((Integer.parseInt(parts[0])*12)+Integer.parseInt(parts[1]))+"";
		months = monthsS;
		return months;
	}

	/**
	 * Posts the check-in JSON in the background; a reply with SUCCESS true and status_code "1"
	 * starts a SyncTask. The slug reaches the server inside params.
	 */
	public static class AppointmentCheckInTask extends AsyncTask<Void, Void, String> {
		public String result = null;
		public String url;
		public Context context;
		public JSONObject params;

		public AppointmentCheckInTask(Context cont, String appointment_slug, String url, JSONObject params) {
			this.url = url;
			context = cont;
			this.params = params;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(Void... voids) {
			// Concatenation turns a null reply into the text "null", which onPostExecute cannot
			// parse as an object and so ignores.
			this.result = ApiClient.postJson(context, this.url, "" + this.params) + "";
			return this.result;
		}

		@Override
		public void onPostExecute(String response) {
			super.onPostExecute(response);
			if (response != null && !response.equals("")){
				try {
					JSONObject jObj = new JSONObject(response);
					if (jObj.getBoolean("SUCCESS") && jObj.has("status_code")) {
						String status_code = jObj.getString("status_code");
						// The hashCode switch followed by equals maps "0" to 0, "-1" to 1 and "1"
						// to 2, with 65535 for anything else; only 2 leads to an action.
						char c = 65535;
						switch (status_code.hashCode()) {
						case 48:
							if (status_code.equals("0")) {
								c = 0;
								break;
							}
							break;
						case 1444:
							if (status_code.equals("-1")) {
								c = 1;
								break;
							}
							break;
						case 49:
							if (status_code.equals("1")) {
								c = 2;
								break;
							}
							break;
						}
						if (c == 2 && context != null) {
							new SyncTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 204 shows the no-data dialog; 401 and 403 open SessionLogoutActivity in a new, cleared task;
	 * 400, 404, 408 and 503 toast the message; 500 and 0 show fixed dialogs; any other code shows
	 * errorMessage in a dialog.
	 */
	public static void handleErrorCode(Context context, int errorCode, String errorMessage,String requestAction) {
		if (errorCode == 204) {
			EcardHelper.showOkDialogWithContext(context, "", App.appContext.getString(R.string.noData));
		} else if (errorCode == 400 || errorCode == 403 || errorCode == 404 || errorCode == 408 || errorCode == 503 || errorCode == 401) {
			if (errorCode == 403 || errorCode == 401) {
				// A requestAction of "oncreate", in any case, suppresses the logout redirect, so a
				// failing request during screen start only returns.
				if(!requestAction.equalsIgnoreCase("oncreate")){
					Intent intent = new Intent(context, SessionLogoutActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(intent);
				}

			} else {
				System.out.println("eeerrrrrrrrr "+errorMessage);
				AppUtils.showToast(context, errorMessage);
			}
		} else if (errorCode == 500) {
			System.out.println("eeerrrrrrrrr  11 " + " Oops!!! Something went wrong. Please try again later.");
			EcardHelper.showOkDialogWithContext(context, "", " Oops!!! Something went wrong. Please try again later.");
		} else if (errorCode == 0) {
			System.out.println("eeerrrrrrrrr 22 " + "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
			EcardHelper.showOkDialogWithContext(context, "", "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
		} else {
			System.out.println("eeerrrrrrrrr 33 " + errorMessage);
			EcardHelper.showOkDialogWithContext(context, "", errorMessage);
		}
	}

	/**
	 * Reads the whole error body and takes a short message from the text after the first comma and
	 * its first colon: {"status":false,"message":"Bad input"} gives Bad input. Braces and quotes
	 * are stripped only when a '}' remains, and a message holding a comma or colon is cut there.
	 */
	public static void handleResponseError(final Context context, Response<ResponseBody> response) {
		int errorCode = response.code();
		String errorMessage2;
		String errorMessage = null;
		if(!response.isSuccessful()) {
			errorMessage2 = "";
			try {
				Reader reader = response.errorBody().charStream();
				StringWriter writer = new StringWriter();
				char[] buffer = new char[8192];
				// Copies the body in 8 KB chunks until read returns -1.
				for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
					writer.write(buffer, 0, read);
				}
				String outs = writer.toString();
				errorMessage = outs;
				if(outs.contains(",")){
					errorMessage2 = outs.split(",")[1].split(":")[1];
					if(errorMessage2.contains("}")){
						errorMessage2 = errorMessage2.replace("}","");
						errorMessage2 = errorMessage2.replace("\"","");

					}
				} else {
					errorMessage2 = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (errorMessage == null) {
					Gson gson = new Gson();
					errorMessage = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class).getError();
				}
			}
		} else {
			errorMessage2 = "";
			errorMessage = "";
		}
		// 401 is caught by the toast branch first, so the later 400/401/500 branch serves only 400
		// and 500, preferring the short message in an OOPS dialog.
		if (errorCode == 204) {
			EcardHelper.showOkDialogWithContext(context, "", App.appContext.getString(R.string.noData));
		} else if (errorCode == 403 || errorCode == 404 || errorCode == 408 || errorCode == 503 || errorCode == 401) {
			AppUtils.showToast(context, errorMessage);
		}  else if (errorCode == 400 || errorCode == 401 || errorCode == 500){
			if(!errorMessage2.equals("")){
				EcardHelper.showOkDialogWithContext(context, "OOPS!", errorMessage2);
			}else{
				EcardHelper.showOkDialogWithContext(context, "OOPS!", errorMessage);
			}
		} else if (errorCode == 0) {
			EcardHelper.showOkDialogWithContext(context, "", "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
		} else {
			EcardHelper.showOkDialogWithContext(context, "", errorMessage);
		}
	}

	/**
	 * The dialog is built on the calling thread but shown through runOnUiThread; any failure while
	 * building is caught and printed.
	 */
	public static void showErrorDialog(Activity a) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(a);
			builder.setTitle("Error");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(" Oops!!! Something went wrong. Please try again later.");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			final AlertDialog dialog = builder.create();
			a.runOnUiThread(new Runnable() {
				public void run() {
					dialog.show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The alert with a title of the caller's own; the same as showAlertDialog.
	 */
	public static void showErrorAlert(Activity a, String title, String message) {
		showAlertDialog(a, title, message);
	}

	public static void showErrorAlert(Activity a,String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(a);
		builder.setTitle("Error");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(message);
		// Ok has no listener because an AlertDialog closes itself when any of its buttons is
		// pressed.
		builder.setPositiveButton("Ok", null);
		final AlertDialog dialog = builder.create();
		a.runOnUiThread(new Runnable() {
			public void run() {
				dialog.show();
			}
		});
	}

	/**
	 * Same ASCII-only filter as setAsciiFilterWithLength with a fixed cap of 1530 characters; it
	 * replaces any filters already on the field.
	 */
	public static void setAsciiFilter(final EditText editText) {
		try {
			editText.setFilters(new InputFilter[]{new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					if (source.equals("")) { // for backspace
						return source;
					}
					if (source.toString().matches("[\\x00-\\x7F]+")) {
						return source;
					}
					return "";
				}
			}, new InputFilter.LengthFilter(1530)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends every listed file as a "file" part of one multipart request to the active
	 * consultation's upload URL, with the session cookie written as a raw header line first.
	 * Returns the response lines as List text, or "null" when the request cannot be set up or an
	 * I/O error occurs later.
	 */
	public static String uploadConsultationFiles(Activity a,ArrayList<String> uploadFiles){
		String requestUrl = "https://api.health-portal.example:7744//api/hospital-app/consultations/upload/"
				+ AppUtils.getActiveConsultation().consultation_slug + "/";
		MultipartRequest multipart = null;
		try {
			multipart = new MultipartRequest(requestUrl, "UTF-8");
		} catch (IOException e2) {
			e2.printStackTrace();
			return "null";
		}
		List<String> response = null;
		try {
			String cookieHeader = CommonMethods.getCookieHeader(App.appContext);
			multipart.writer.append("Cookie: " + cookieHeader).append("\r\n");
			multipart.writer.flush();
			for (int i = 0; i < uploadFiles.size(); i++) {
				File uploadFile = new File(uploadFiles.get(i));
				multipart.addFilePart("file", uploadFile);
			}
			response = multipart.readResponse();
			for (String line : (ArrayList<String>) response) {
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "" + response;
	}

	/**
	 * Changes the upload entry for fileName in the active consultation, then saves the
	 * consultation back even when nothing changed. UPLOADED needs a Boolean and FINAL_PATH a
	 * String, or the cast throws; unknown types change nothing.
	 */
	public static void updateUploadEntry(String updateType, String fileName, Object updatedValue) {
		ConsultationModelCreateConsultation emodel = AppUtils.getActiveConsultation();
		switch (updateType) {
		case "UPLOADED":
			if (emodel.upload.get(fileName) != null) {
				emodel.upload.get(fileName).is_uploaded = (Boolean) updatedValue;
			}
			break;
		case "REMOVE":
			if (emodel.upload.get(fileName) != null) {
				emodel.upload.remove(fileName);
			}
			break;
		case "FINAL_PATH":
			if (emodel.upload.get(fileName) != null) {
				emodel.upload.get(fileName).filepath_final = (String) updatedValue;
			}
			break;
		default:
			break;
		}
		AppUtils.saveActiveConsultation(emodel);
	}

	/**
	 * Finds the MediaStore id of the image whose _data equals the path and returns its thumbnail;
	 * no such row, or a null cursor, gives null.
	 */
	public static Bitmap getImageThumbnail(Context c, String selectedPath) {
		ContentResolver crThumb = c.getContentResolver();
		Cursor cursor = crThumb.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{selectedPath}, null);
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
		int imageId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		cursor.close();
		return MediaStore.Images.Thumbnails.getThumbnail(crThumb, imageId, 3, null);
	}

	/**
	 * Only "true", in any case after trimming, gives true; null, "1" and "yes" give false.
	 */
	public static Boolean parseBooleanString(String booleanString) {
		Boolean bool = Boolean.valueOf(false);
		if (booleanString != null && booleanString.trim().equalsIgnoreCase("true")) {
			bool = Boolean.valueOf(true);
		}
		return bool;
	}

	/**
	 * Takes the first column of the document row, keeps the text after its last ':' as a
	 * MediaStore image id (e.g. "image:42" gives 42) and reads that image's _data path. An empty
	 * first query throws; a missing image row gives "".
	 */
	public static String getFilePathFromUri(Activity a,Uri uri){
		Cursor cursor = a.getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		String document_id = cursor.getString(0);
		document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
		cursor.close();
		cursor = a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[]{document_id}, null);
		cursor.moveToFirst();
		String path = "";
		try{
			path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
		}catch(Exception numOutOfBoundsEx){
			numOutOfBoundsEx.printStackTrace();
		}
		cursor.close();
		return path;
	}

	// Tries the media column twice, then the resolver helper, then the raw uri path
	public static String getPathFromUri(Uri uri, Activity activity) {
		Cursor cursor = null;
		try {
			try {
				String[] projection = {"_data"};
				cursor = activity.getContentResolver().query(uri, projection, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow("_data");
				cursor.moveToFirst();
				String path = cursor.getString(columnIndex);
				String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
				// Only this first attempt also accepts "octet-stream". The extension is the text
				// after the last '.', and a path with no dot uses the whole path, which fails the
				// list. Unsupported files return the literal "File not supported", which callers
				// must tell apart from a path.
				if (extension.equalsIgnoreCase("dcm") || extension.equalsIgnoreCase("txt") || extension.equals("rtf")
						|| extension.equalsIgnoreCase("docx") || extension.equalsIgnoreCase("doc")
						|| extension.equalsIgnoreCase("bmp") || extension.equalsIgnoreCase("pdf")
						|| extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpeg")
						|| extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("octet-stream")) {
					return path;
				}
				return "File not supported";
			} catch (Exception e) {
				try {
					String[] projection = {"_data"};
					cursor = activity.getContentResolver().query(uri, projection, null, null, null);
					int columnIndex = cursor.getColumnIndexOrThrow("_data");
					cursor.moveToFirst();
					String path = cursor.getString(columnIndex);
					String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
					if (extension.equalsIgnoreCase("dcm") || extension.equalsIgnoreCase("txt") || extension.equals("rtf")
							|| extension.equalsIgnoreCase("docx") || extension.equalsIgnoreCase("doc")
							|| extension.equalsIgnoreCase("bmp") || extension.equalsIgnoreCase("pdf")
							|| extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpeg")
							|| extension.equalsIgnoreCase("jpg")) {
						return path;
					}
					return "File not supported";
				} catch (Exception e2) {
					try {
						String path = AppUtils.getFilePathFromUri(App.appContext, uri);
						String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
						if (extension.equalsIgnoreCase("dcm") || extension.equalsIgnoreCase("txt") || extension.equals("rtf")
								|| extension.equalsIgnoreCase("docx") || extension.equalsIgnoreCase("doc")
								|| extension.equalsIgnoreCase("bmp") || extension.equalsIgnoreCase("pdf")
								|| extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpeg")
								|| extension.equalsIgnoreCase("jpg")) {
							return path;
						}
						return "File not supported";
					} catch (Exception e3) {
						try {
							String path = uri.getPath();
							String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
							if (extension.equalsIgnoreCase("dcm") || extension.equalsIgnoreCase("txt") || extension.equals("rtf")
									|| extension.equalsIgnoreCase("docx") || extension.equalsIgnoreCase("doc")
									|| extension.equalsIgnoreCase("bmp") || extension.equalsIgnoreCase("pdf")
									|| extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpeg")
									|| extension.equalsIgnoreCase("jpg")) {
								return path;
							}
							return "File not supported";
						} catch (Exception e4) {
							return "File not supported";
						}
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Resolves the picked uri with the AppUtils helper, falling back to this class's
	 * getFilePathFromUri when that gives nothing. The extension comes from the MIME type of a
	 * FileProvider uri, or of a file uri when the provider rejects the path: image/jpeg gives
	 * "jpeg". Any failure leaves the name and extension "" but keeps the path.
	 */
	public static FileSelectionModel getFileSelection(Activity a,Intent result) {
		Uri uri;
		try {
			uri = result.getData();
		} catch (Exception e1) {
			e1.printStackTrace();
			uri = null;
		}
		String path = AppUtils.getFilePathFromUri(a, uri);
		String fName = "";
		if(path==null ||  path.equalsIgnoreCase("")){
			try {
				path = CommonMethods.getFilePathFromUri(a,uri);
			} catch (Exception e) {
				e.printStackTrace();
				path = "";
			}
		}
		String extension = "";
		try {
			path.replace("\\u0020","%20");
			File file = new File(path);
			Uri contentUri = null;
			try {
				contentUri = FileProvider.getUriForFile(a, a.getApplicationContext().getPackageName() + ".provider", file);
			}catch (Exception e){
				contentUri = Uri.fromFile(file);
			}
			String mimeType = a.getContentResolver().getType(contentUri);
			extension = mimeType.substring(mimeType.lastIndexOf('/') + 1).toString();
			fName = file.getName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new FileSelectionModel(fName,extension,path);
	}

	/**
	 * Fetches the clinic list behind a dialog the user cannot cancel and stores the reply in the
	 * "clinic_response" preference unless it is null or one of the two fixed error messages.
	 */
	public static class ClinicListTask extends AsyncTask<Void, Void, String> {
		public Context c;
		public ProgressDialog pdialog;

		public ClinicListTask(Context cntx) {
			c = cntx;
			pdialog = new ProgressDialog(cntx,  R.style.MyTheme);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			pdialog.setMessage("Loading");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		public String doInBackground(Void... voids) {
			String r = "";
			try {
				// Any exception leaves r as "", which onPostExecute still stores.
				r = ApiClient.postJson(c, "https://api.health-portal.example:7744/api/hospital-app/clinics/get_list/", "");
			} catch (Exception e) {
			}
			return r;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (pdialog != null) {
					pdialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null && !result.equals(" Oops!!! Something went wrong. Please try again later.") && !result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
				AppUtils.savePreference("clinic_response", result);
				try {
					String deviceId = SpecialistUtils.deviceId;
				} catch (Exception e2) {
					e2.printStackTrace();
				}

			}
			try {
				if (pdialog != null && pdialog.isShowing()) {
					pdialog.dismiss();
				}
			} catch (Exception e22) {
				e22.printStackTrace();
			}
		}
	}

    /**
     * size is in KB: under 1000 gives 75, 1001-1999 gives 55, 2001-2999 gives 45, and anything
     * else 35. The bounds are strict, so exactly 1000, 2000 or 3000 also fall to 35.
     */
    public static int getJpegQuality(long size){
	    int quality = 35;
        if (size < 1000) {
            quality = 75;
        }else if(size > 1000 && size < 2000){
            quality = 55;
        }else if(size > 2000 && size < 3000){
            quality = 45;
        }else{
            quality = 35;
        }
        return quality;
    }

	/** Which parts of the profile the profile-details screen last changed. */
	public static boolean isProfileEdited, isDetailsEdited, isContactEdited, isHealthEdited;

	/** The progress dialog shown while a sync runs; null when none is showing. */
	public static ProgressDialog syncProgress;

	public static void dismissSyncProgress(Context context) {
		// Clearing the field after dismissal means a later showProgressDialog(syncProgress, ...)
		// creates a new dialog rather than reusing the old one.
		dismissSafely(syncProgress);
		syncProgress = null;
	}

	/** Whether the synced notification table holds rows not yet read. */
	public static Boolean hasPendingNotifications() {
		// Only rows whose is_read holds the text 'false' count, and one row is enough for true.
		Cursor cursor = Constants.getDbHelper(App.appContext).queryRaw("SELECT id FROM notification WHERE is_read = 'false'");
		boolean pending = cursor.moveToFirst();
		cursor.close();
		return pending;
	}

	/** Whether the text is a JSON object. */
	public static boolean isJsonValid(String text) {
		// Only a JSON object passes; an array such as "[1]" throws and gives false.
		try {
			new JSONObject(text);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/** Whether the text is made of digits only (a card number, a CVV). */
	public static boolean isValidNumber(String text) {
		// Null or empty text gives false, since + needs at least one digit; signs, spaces and
		// separators also fail.
		return text != null && text.matches("[0-9]+");
	}

}
