/*
 * Static state and helpers shared across the specialist video-consultation screens. The fields
 * carry the current specialist, consultation, form inputs and lists between activities, and the
 * methods cover AES encryption of URLs, local storage paths, file downloads and a missed-call
 * notification. decryptUrl and encrypt use the same key, built by deriveKey and cached in
 * secretKey after the first call. ThumbnailTask reads specialistName, specialistPath,
 * consultationId and missedCallKey, so those must be set before it runs. It fetches the specialist
 * picture in the background, then posts the notification on the main thread. Every field is static
 * and unsynchronized, so all callers in the process share it.
 */
package app.call.session;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import app.text.CommonUtils;
import app.util.AppUtils;
import app.call.net.ApiClient;
import app.database.LocalDbHelper;
import app.garvavo.adapters.ChatBubbleAdapter;

import com.opentok.android.Session;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Models.ClinicModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;

public class SpecialistUtils {

    static {
        Context appContext = App.appContext;
    }

    public static View rootView;

    public static Boolean activityPaused = false;
    /**
     * Read once, when the class is first loaded; later changes to the stored profile are not
     * picked up.
     */
    public static String deviceId = AppUtils.getUserProfilePrefs();
    public static String specialistPath;
    /**
     * Cache for deriveKey; stays null until the first encrypt or decrypt call, then holds the
     * 16-character key for the rest of the process.
     */
    public static String secretKey = null;
    public static Boolean isRegistered = false;
    public static Boolean enabled = false;
    public static Boolean isLoading = false;

    public static ImageView thumbnailView;

    public static Boolean isRejected = false;
    public static ChatBubbleAdapter listener;
    public static String extFolder = null;
    public static String tag = "";

    public static String specialistSlug = "";

    public static HashMap<Integer, Integer> idCounts = new HashMap<>();
    public static int maxRetries = 14;

    public static String currentTag = "";

    public static String specialistName;

    public static Session session;
    public static String recentMessage = "";

    public static String missedCallKey;

    public static int listSelectedPosition = 0;

    public static boolean keyboardShown = false;

    /** Unit suffix shown by the height and weight pickers (" feet", " kg"). */
    public static String unitSuffix = "";
    /** Index of the open consultation home tab. */
    public static int counter = 0;
    /** Set once the mobile number was verified by OTP. */
    public static Boolean isVideoEnabled = false;
    /** Call validity: 1 continue the ringing call, 0 drop it. */
    public static int viewMode = 1;
    /** The last offers (referral codes) answer, as JSON text. */
    public static String lastMessage = "[]";
    /** Slug of the profile added for the consultation. */
    public static String profileID;
    /** User slug whose profile selection is kept when leaving the confirmation. */
    public static String pathPrefix;


    public static Boolean status = false;

    public static List<String> chatMessages;
    public static List<String> chatSenderCodes;
    public static List<String> chatTimestamps;
    public static List<String> chatMessageIds;
    public static JSONArray jsonSpecialists = new JSONArray();

    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    public static LocalDbHelper database;
    public static EditText addressInput;
    public static EditText codeInput;
    public static EditText phoneInput;
    public static EditText noteInput;
    public static EditText emailInput;
    public static EditText nameInput;

    /**
     * Missed calls per "missedcall_" key, kept for the process lifetime; ThumbnailTask raises the
     * count on each notification it posts.
     */
    public static HashMap<String, Integer> missedCallCounts = new HashMap<>();
    /**
     * Gives jsonSpecialists a fresh empty array; chatMessages and the other list fields keep their
     * current contents.
     */
    public static void resetLists() {
        new ArrayList<>();
        new ArrayList<>();
        jsonSpecialists = new JSONArray();
    }

    public static ClinicModel selectedClinic;

    public static List<SpecialistModel> specialists = new ArrayList<>();


    /**
     * These start as the text "null", not a null reference, so a null check does not tell whether
     * a value was chosen.
     */
    public static String selectedDate = "null";
    public static String selectedTime = "null";
    public static String lastSpecialistSlug = "";

    public static int counts = 1;

    /**
     * Built at class load from getStorageDir(FALSE), while getSpecialistDir builds its path from
     * getStorageDir(TRUE).
     */
    public static final File cacheDirectory = new File(Constants.getStorageDir(Boolean.FALSE));

    public static final SessionHelper sessionHelper = new SessionHelper();

    // Returns the input unchanged when it cannot be decrypted.
    public static String decryptUrl(Boolean emrCategory, String encryptedUrl) {
        // Starts as the input so that any failure below (bad Base64, wrong padding, wrong key)
        // returns the caller's text as it came in.
        String url = encryptedUrl;
        try {

            // Base64.DEFAULT decoding skips line breaks, so text produced by encrypt, which may
            // contain them, decodes correctly.
            byte[] decodeValue = Base64.decode(encryptedUrl, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keyValue = new SecretKeySpec(deriveKey().getBytes("UTF-8"), "AES");
            // Fixed 16-byte IV, the length AES/CBC requires; it must match the one in encrypt or
            // decryption fails on padding.
            IvParameterSpec ivParameterSpec = new IvParameterSpec("AAAAAAAAAAAAAAAA".getBytes("UTF-8"));
            cipher.init(Cipher.DECRYPT_MODE, keyValue, ivParameterSpec);
            String decrypted = new String(cipher.doFinal(decodeValue), "UTF-8");
            url = decrypted;
            // For the EMR category the decrypted relative path is prefixed with the same portal
            // base address that buildUrl uses.
            if (emrCategory) {
                url = "https://portal.clinic.example:7744/" + decrypted;
            }
        } catch (Exception ex) {
            String er7 = "" + ex;
            ex.printStackTrace();
        }
        return url;
    }


    /**
     * Reverse of decryptUrl with emrCategory false: UTF-8 bytes, then AES/CBC/PKCS5 with the
     * derived key and fixed IV, then Base64. On any exception the plaintext is returned unchanged,
     * so callers can't tell from the result whether encryption happened.
     */
    public static String encrypt(String encryptedUrl) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keyValue = new SecretKeySpec(deriveKey().getBytes("UTF-8"), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec("AAAAAAAAAAAAAAAA".getBytes("UTF-8"));
            cipher.init(Cipher.ENCRYPT_MODE, keyValue, ivParameterSpec);
            byte[] encrypt = cipher.doFinal(encryptedUrl.getBytes("UTF-8"));
            // Base64.DEFAULT inserts line breaks into long output and ends it with a newline, so
            // the result may need trimming before it goes into a URL or header.
            encryptedUrl = Base64.encodeToString(encrypt, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encryptedUrl;
    }

    /**
     * If specialistPath was never set, StringBuilder.append writes the text "null" after the base
     * address, so setSpecialistPath must run first.
     */
    public static String buildUrl() {
        StringBuilder builder = CommonUtils.newBuilderWithString("https://portal.clinic.example:7744/").append(specialistPath);
        return builder.toString();
    }

    // Picks 16 characters out of a fixed seed string to form the AES key; computed once and cached.
    public static String deriveKey() {
        // The key is built only once. The seed chosen on that first call (by whether
        // App.appContext was set yet) fixes the key for the rest of the process.
        if (secretKey == null) {
            String home;
            if (App.appContext != null) {
                home = "OkQD5QlPEjGRlOoRK0Rqe6MHvwsoRg6StPFuQaEWgjHAMvXU1RXLxIl2EBebHnBnca9V1NiLESHkb4oy9xqHIn5vNZiALBNTF5ykQwCvw07EX1HXrquZOssPqiGA4Q4DIxia4NtbeRuF7ppv1tXwWM3waGehVRDMMD9Vcrylq8yViXYj0xbgIBP5Pu6z3knAPGsVCNZBxyw9JJqgBLx8wAAKSubvGiFp4bLlWVa2fqUVOl05FuUmXeZ9QywPjz3OuvNCzh2Ymyo4v9zkIi1AwTIrckb4axJOfwLYFoItfmCDx7zveo86kSkgtG79AiK3J6TjYZe1uvcDR8aOXiaqLgZZbliGRyNRVZvVZYRv2aiwlvm7zp9aivb23xQWZfMFnYZbxoyq2OWMcWMIfJm8fmGGfmgCnV0zu58WrMPgK8AI9hZ7cCff3H9izbT3k1BVSzck8QeS048RKAQmTDemfJW1X1pq8h5FDiOyLApwEovEsmACCgwp1tKy3jmSkepoSIvPhu9T8GS9YRszTXaFaR0WI6OAPo5CN1IcMRSNciQ7y2Ew4NUgFgi6vlex7nIDeJ7ebznEnNmUQ1ZZ2SFUTaQVXJA6UChqtYC9UTu4fh2NG4wBgGW3ZAx6JVQ4zMNS4ux00GjxKWlubIg2RL3WEhSUptCt3R47KGx5unjlqMEODmrVxnC4GoQS9zpb4xmVHa6fWPZw9Vij9BRSaqiYJgFMXmw2jRUmuaXIIC70tSwruWXCFjUxTn2hDiQJMfVwDZtjtAsmc6iCT4UEF28MEZXZTqtwjn1JJZkiEBEfzfRtNuYgLPxZlcaLik9g1oUhamQniSeclmsHtZMaYSWl9GNVC04q6MZ6V3FYqujH2mKQw76I9GSTglcOaO6bxGBtrNVVVtLJk9AjZ6PjF1ool9QAD3BWURuOG1izkuvGu3yqnENWyrs5M9DwgngDf3hARbrGI414Atoachh72grcqwq5ANh9J0HnKncBzFKJ";
            } else {
                home = "oRi9LZ3geTjgvbhsww6ssU2v1ZZRaozs8lfRaKLJ4xkJhi1nJbjYJ4xELqbTWC5XBxIpUafjCkrhqBZ1jrIupObKMG4aO8TO7eKjWJTUFWHWcz3KLYGyy4hy91tjmbCHfXC3ly1tjJcOE3FfEJSgGeaEm88mJctF7yjKIf4HzYZni00Bgl6LKBQVwIBlY9n55Y8IGPwtOEoxX7tXhFAbA4Wa8DCwz7p3oBiFr4wJjHEvahiwnI1qZamh2MAtnsQK70FkAvT5SyqDgKE8ciiLFhPD0AsLaWIp4BKUJ2mP566Cn6P1FzY1UHbw8PlfrguG6pzsnaNUYHZAsx0a1zRX9g1gGNI4uxONr1W8lINpSMxQ7A7is9qEQOQXGK7woKlribfIJqmDvXPA62GDM4pNkiYHyrxZbzNNObrUr34eKLEzt3IBwKIWq6wlCEzQ7Ju72CVkEMt0Pix9yBjqxyCQ7unyHBj4YqjfxF4mCcDNttr5OxRaep9z0Ig978EyBrc6ikGP00pTUsPcEqrlhKMTAfJXhGBLm7re7zKo38R2368rw06ASZQJzUcGT9NPKxEDwOSLmNeEyZEjgDn9WcsSy95U57QUQfZ4KRnjz5FsVpRmyk21QXVuwDSqfQH0DHizekC1AraopQ7UBTIPQWxEbJVySepsixHaVYpkAFqrwq3xqAPhsga8ofrpHu0WcBZ7t179ESohEMxU3j2DwQxqqNl3qVHwZmRtgFkamlQ6aqyoSaPvgBuxFxwAw6KaaDRy3B8L3eTUsUa8EYmzEUJFLtaOQC0htDcHenFKFNJpULhjJmnMa4s2AriwgPSibKWKA2ikVnnjW9MaZnFNIB34A1DabpHaZixwaU0N8PYyx5ntJpwWWaYg9sBRVDh2tcxGPDcOwP8LQHy1N5Gm3rX7EjYZNepmtlK3HV1q0Raw3lp2Re7JSNQUHNEAgZRFwXN5owVxoppRsvfWKnutRfIa8cHPTZYbGuuK89KP7fVs";
            }
            int position = 12;
            String key = "";
            int limit = 16;
            int length = 10;
            int pos;
            int endpos;
            char startWith;
            String props;
            String part;
            boolean pos1 = true;
            // Each pass handles one letter, 'A' plus i, takes a 10- or 11-character window of the
            // seed, and adds one character of that window to the key. props is always set, so 16
            // passes give a 16-character key, i.e. 16 UTF-8 bytes for an AES-128 key.
            for (int i = 0; i < limit; i++) {
                pos = 0;
                startWith = ((char) ('A' + i));
                // First choice: the inner indexOf finds where the letter sits, and the outer one
                // looks for the character whose code equals that position. If that second lookup
                // finds something with more than 10 characters after it, the window starts there.
                if ((home.length() - home.indexOf(home.indexOf(startWith))) > 10 && home.indexOf(home.indexOf(startWith)) != -1) {
                    pos = home.indexOf(home.indexOf(startWith));
                    endpos = pos + 10;
                    props = home.substring(pos, endpos);
                } else if ((home.length() - home.indexOf(startWith)) > (length) && (home.indexOf(startWith) != -1)) {
                    pos = home.indexOf(startWith);
                    endpos = pos + (length);
                    props = home.substring(pos, endpos);
                } else {
                    // Fallback window: characters 12 to 22 of the seed.
                    props = home.substring(position, 23);
                }

                if (props != null) {
                    // pos1 starts true and flips before use, so odd passes read window index i %
                    // 10 and even passes read (i + 5) % 10. For i = 0, 1, 2, 3 that is index 5, 1,
                    // 7, 3.
                    pos1 = !pos1;
                    if (pos1) {
                        final StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(props.charAt(i % 10));
                        part = stringBuilder.append("").toString();
                    } else {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append((props.charAt((i + 5) % 10)));
                        part = stringBuilder2.append("").toString();
                    }
                } else {
                    part = null;
                }

                if (part != null) {
                    key = CommonUtils.concatTwoStrings(key, part);
                } else {
                    limit++;
                }


            }
            secretKey = key;
        }
        return secretKey;
    }


    /**
     * Lazy single instance. The first caller's Context is kept, and later calls ignore their
     * argument.
     */
    public static LocalDbHelper getDatabase(Context context) {
        if (database == null) {
            database = new LocalDbHelper(context);
            // Opens a writable connection at creation so that later users get a helper that is
            // already open.
            database.getWritableDatabase();
        }
        return database;
    }

    /**
     * mkdir creates only the last folder, so the storage directory from getStorageDir must already
     * exist; a failed mkdir is ignored and the path is still returned.
     */
    public static String getSpecialistDir(Boolean withSlash) {
        String path = Constants.getStorageDir(Boolean.TRUE) + "specialist";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (withSlash) {
            return CommonUtils.concatTwoStrings(path, "/");
        }
        return path;
    }


    /**
     * Loads a 150x150 circular thumbnail of the current specialist in the background, then shows
     * the missed-call notification with it. Execute only after specialistName, specialistPath,
     * consultationId and missedCallKey are set.
     */
    public static class ThumbnailTask extends AsyncTask<String, String, String> {
        public Context context;
        public Bitmap scaledBitmap;
        public Bitmap thumbnail;

        public ThumbnailTask(Context context) {
            this.context = context;
        }

        @Override
        public String doInBackground(String... strings) {
            // Local file name built from the specialist directory, "specialist_" and
            // specialistName, so each specialist name has its own cached picture.
            String thumbnailEncrypted = CommonUtils.appendTwoStrings(new StringBuilder().append(SpecialistUtils.getSpecialistDir(Boolean.TRUE)).append("specialist_"), SpecialistUtils.specialistName, " thumbnail.jpg");
            File f = new File(thumbnailEncrypted);
            // Downloads only when the file is absent, and records in preferences the URL mapped to
            // "<path>*<name>". A file already on disk, even a partial one, is reused without
            // downloading again.
            if (!f.exists()) {
                downloadFile(buildUrl(), thumbnailEncrypted);
                Context appContext = App.appContext;
                String enUrl = buildUrl();
                AppUtils.savePreference(enUrl, CommonUtils.concatToBuilder2(thumbnailEncrypted, "*").append(SpecialistUtils.specialistName).toString());
            }
            try {
                f = new File(thumbnailEncrypted);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // decodeFile returns null for a missing or unreadable image, and
                // createScaledBitmap then throws, which leads to the network fallback below.
                scaledBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, 150, 150, false);
                thumbnail = CommonMethods.getCircularBitmap(scaledBitmap);
            } catch (Exception e) {
                CommonUtils.logAndPrintException("", e);
                try {
                    String URL = buildUrl();
                    try {
                        URL url = new URL(URL);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        // Status is read before the body: 401 or 403 starts the logout flow and
                        // leaves no bitmap; any other code decodes the body as an image.
                        int statusCode = connection.getResponseCode();
                        InputStream in = connection.getInputStream();
                        switch (statusCode) {
                            case 200:
                            case 201:
                            case 204:
                                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                                scaledBitmap = myBitmap;
                                break;
                            case 403:
                            case 401:
                                try {
                                    ApiClient.startLogoutActivity(context);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                                scaledBitmap = null;
                                break;
                            default:
                                Bitmap myBitmap2 = BitmapFactory.decodeStream(in);
                                scaledBitmap = myBitmap2;
                                break;
                        }
                    } catch (IOException e2) {
                        scaledBitmap = null;
                    }
                    // A null bitmap here makes createScaledBitmap throw; the outer catch logs it
                    // and thumbnail stays null, so the notification goes out without a large icon.
                    scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, 150, 150, false);
                    thumbnail = CommonMethods.getCircularBitmap(scaledBitmap);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        }


        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            Date c = new Date();
            // Formats the current time and parses it back, so calTime and d describe the moment
            // the notification is built, not the time of the call itself.
            DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = date.format(c);
            int dateFormatMode = CommonMethods.dateFormatMode;
            Calendar calTime = null;
            String mins = null;
            try {
                dateString.replace(" am", ":00");
                dateString.replace(" pm", ":00");
                String parseString = dateString.replace("T", " ");
                Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(parseString);
                calTime = Calendar.getInstance();
                calTime.setTime(d);

                Calendar todayDate = Calendar.getInstance();
                Calendar prevDate = Calendar.getInstance();
                prevDate.add(Calendar.DATE, -1);
                Calendar nextDate = Calendar.getInstance();
                nextDate.add(Calendar.DATE, 1);
                DateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                DateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy");

                String hrs, mms = null;
                DateFormat h1 = new SimpleDateFormat("hh");
                DateFormat m1 = new SimpleDateFormat("mm a");
                // "hh" is the 12-hour hour with two digits. For 09:05 PM, h is "09", hrs becomes
                // "9", and mms becomes "9:" followed by normalizeAmPm("05 PM").
                String h = h1.format(d);
                String ms = m1.format(d);
                String cc = "" + h.charAt(0);

                // Drop the leading zero of the hour.
                if (cc.equals("0")) {
                    hrs = "" + h.charAt(1);
                } else {
                    hrs = h;
                }
                ms = CommonMethods.normalizeAmPm(ms);

                mms = hrs + ":" + ms;
                if ((calTime.get(Calendar.YEAR) != todayDate.get(Calendar.YEAR) || calTime.get(Calendar.DAY_OF_YEAR) != todayDate.get(Calendar.DAY_OF_YEAR))
                        && calTime.get(Calendar.YEAR) == nextDate.get(Calendar.YEAR)) {
                    calTime.get(Calendar.DAY_OF_YEAR);
                    nextDate.get(Calendar.DAY_OF_YEAR);
                }
                // If anything above throws, mins stays null and the message below is built with a
                // null time.
                mins = mms;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String head = CommonUtils.newBuilderWithString("Dr. ").append(SpecialistUtils.specialistName).toString();
            String missedMsg = CommonUtils.concatTwoStrings("Missed video call at ", mins);
            // Missed calls are counted per missedCallKey. The first call shows "Missed video call
            // at <time>"; the second turns the text into "You missed 2 calls, last one at <time>",
            // and so on.
            String mis = CommonUtils.newBuilderWithString("missedcall_").append(missedCallKey).toString();

            if (missedCallCounts.get(mis) != null) {
                missedCallCounts.put(mis, missedCallCounts.get(mis) + 1);
                if (missedCallCounts.get(mis) > 1) {
                    missedMsg = CommonUtils.newBuilderWithString("You missed ").append(missedCallCounts.get(mis)).append(" calls,\n last one at ").append(mins).toString();
                }
            } else {
                missedCallCounts.put(mis, 1);
            }

            // An open consultation screen is closed before the notification goes out; any error
            // while finishing it is swallowed.
            try {
                if (ConsultationGarvavo.activity != null) {
                    ConsultationGarvavo.activity.finish();
                }
            } catch (Exception e) {
                String stre3 = "" + e;
            }
            Intent mintent = new Intent(context, ConsultationGarvavo.class);
            // consultationId is read when the task posts, so a later setConsultationId before then
            // changes which consultation the notification opens.
            mintent.putExtra("ID", consultationId);
            // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of a pending intent
            // already issued for this activity, so an older notification opens the newest
            // consultation ID.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mintent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder;

            // Posts to the "Consultation" channel; on Android 8 and later that channel must
            // already exist or the notification is not shown.
            mBuilder = new NotificationCompat.Builder(context, "Consultation");
            mBuilder.setTicker(context.getString(R.string.customnotificationticker));
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setContentTitle(head);
            mBuilder.setContentText(missedMsg);
            mBuilder.setSmallIcon(R.drawable.notification_logo_singlecolor);
            mBuilder.setLargeIcon(thumbnail);

            mBuilder.setColor(App.appContext.getResources().getColor(R.color.colorPrimary));

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                mBuilder.setSound(notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBuilder.setAutoCancel(true);
            Notification aNotification = mBuilder.build();
            aNotification.flags = Notification.FLAG_AUTO_CANCEL;
            // Fixed notification ID 0, so each new missed call replaces the previous notification
            // rather than adding another; the counter text above carries the total.
            notificationManager.notify(0, aNotification);

            String id = SpecialistUtils.deviceId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Copies the URL's stream into the file in 512-byte chunks until read returns -1. Runs on the
     * calling thread, so call it from a background thread such as DownloadTask or ThumbnailTask.
     */
    public static void downloadFile(String fileUrl, String fileName) {
        // Resources open in order: if the URL cannot be opened, no output file is created; if the
        // copy fails partway, the partial file stays on disk.
        try (InputStream in = new URL(fileUrl).openStream();
             OutputStream out = new FileOutputStream(fileName)) {
            byte[] b = new byte[512];
            int count;
            while ((count = in.read(b, 0, 512)) >= 0) {
                out.write(b, 0, count);
            }
        } catch (IOException e) {
            String er4 = "" + e;
            e.printStackTrace();
        }
    }


    /**
     * Runs downloadFile once off the main thread, with no callback or result; callers can't tell
     * when the file is ready or whether the download worked.
     */
    public static class DownloadTask extends AsyncTask<Void, Void, String> {

        public String url = null;
        public String filePath = null;

        public DownloadTask(String url, String filePath) {

            this.url = url;
            this.filePath = filePath;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        public String doInBackground(Void... voids) {
            downloadFile(url, filePath);
            return null;
        }
    }

    // Hides the button while the soft keyboard takes up the screen.
    public static void toggleButtonOnKeyboard(final Button button) {
        try {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The difference is the screen height taken from the content view, such as the
                    // keyboard. With a 1920 px root and a 1100 px content view it is 820, above
                    // 150, so the button is hidden.
                    int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                    if (heightDiff <= 150) {
                        button.setVisibility(View.VISIBLE);
                    } else {
                        button.setVisibility(View.INVISIBLE);
                    }
                }
            });

        } catch (Exception ex) {
            CommonUtils.logAndPrintException("true", ex);
        }

    }

    /**
     * Opens the specialist screen for the given slug in the default view type.
     */
    public static void openSpecialist(Activity activity, String slug) {

        Intent rentalIntent = new Intent(activity, SpecialistGarvavo.class);
        rentalIntent.putExtra("specialist_slug", slug);
        int viewType = SpecialistGarvavo.defaultViewType;
        rentalIntent.putExtra("VIEW_TYPE", "VIEW_TYPE_DEFAULT");
        // Callers are matched by simple class name. From SpecialistSchedule or
        // RequestInstantCallRejected the extra marks an instant-call failure, and the caller
        // finishes after the new screen starts, so Back does not return to it.
        if (activity.getClass().getSimpleName().equals("SpecialistSchedule") || activity.getClass().getSimpleName().equals("RequestInstantCallRejected")) {
            rentalIntent.putExtra("fromistantFailure", "true");

        }
        activity.startActivity(rentalIntent);

        if ((activity.getClass().getSimpleName().equals("SpecialistSchedule"))
                || ((activity.getClass().getSimpleName().equals("RequestInstantCallRejected")))) {
            activity.finish();
        }
    }

    /**
     * Must run before ThumbnailTask posts, because its notification intent carries this value as
     * the "ID" extra.
     */
    public static void setConsultationId(String consultationId) {
        SpecialistUtils.consultationId = consultationId;
    }

    /**
     * Relative path appended by buildUrl. ThumbnailTask downloads the specialist picture from that
     * URL.
     */
    public static void setSpecialistPath(String specialistPath) {
        SpecialistUtils.specialistPath = specialistPath;
    }

    /**
     * Used in the thumbnail file name and in the notification title "Dr. <name>".
     */
    public static void setSpecialistName(String specialistName) {
        SpecialistUtils.specialistName = specialistName;
    }


    /**
     * Null until setConsultationId runs; a null value still goes into the notification intent as
     * the "ID" extra.
     */
    public static String consultationId = null;


}
