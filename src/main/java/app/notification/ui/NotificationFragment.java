/*
 * Shows one list that merges push entries stored on the device with notifications synced from a
 * server. onCreateView checks the storage permission and connectivity, and then loadNotifications
 * runs FetchNotificationsTask. That task posts the time of the last stored notification, writes
 * any returned rows into the local notifications table and then builds a NotificationAdapter. The
 * adapter rebuilds the fragment's shared lists from both database tables, and getView reads them
 * by position to fill each row and wire its click. permissionGranted decides whether specialist
 * thumbnails are cached on disk or loaded straight from their URL.
 */
package app.notification.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.call.session.SpecialistUtils;
import app.claims.upload.EcardHelper;
import app.database.LocalDbHelper;
import app.call.net.ApiClient;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Push.RedirectionService;
import com.peltezo.vidalhealth.Common.model.CommonNotificationModel;
import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the stored push notifications and the notifications fetched from the server.
 */
public class NotificationFragment extends Fragment {
    ////////////////////////////// VARIABLE DECLARATION START //////////////////////////////////
    String tag = getClass().getName();

    /**
     * Rows in display order: stored push entries first, in reverse table order, then rows from the
     * notifications table, newest first. Each new NotificationAdapter rebuilds it.
     */
    ArrayList<CommonNotificationModel> notifications;
    /**
     * ids and isRead get entries only for rows of the notifications table, so their indexes do not
     * line up with notifications when stored push entries exist.
     */
    ArrayList<String> ids, isRead;
    /**
     * deeplinks and params get an empty entry for each stored push row, so they stay index-aligned
     * with notifications. For example, with 2 push rows and 3 server rows, params[0..1] are empty
     * and params[2..4] belong to the server rows. titles, messages, icons and createdAt cover only
     * server rows.
     */
    ArrayList<String> titles, messages, icons, createdAt, deeplinks, params;
    LocalDbHelper dbHelper;
    /**
     * Created in onPreExecute and dismissed in onPostExecute once the adapter is set.
     */
    private ProgressDialog progressDialog;
    ListView listView;
    private RelativeLayout noDataLayout;
    private LinearLayout tryAgainLayout;
    LinearLayout emptyLayout;

    /**
     * Set in onAttach; the background task and the adapter use it for database access and
     * inflation.
     */
    Context context;
    private final static int DEFAULT_POSITION = 0;
    /**
     * Boxed and first assigned in onCreateView, so the adapter, which unboxes it, must not run
     * before that.
     */
    private Boolean permissionGranted;
    ////////////////////////////// VARIABLE DECLARATION END ///////////////////////////////////


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because the background task and the adapter need a context that does not depend on
        // getActivity().
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        // With this flag, touches are discarded while another window covers the view; the
        // try-again row sets the same flag.
        rootView.setFilterTouchesWhenObscured(true);

        int hasWriteExternalPermission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Below Android M, storage permission is granted at install, so no runtime check applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionGranted = true;
        } else {
            permissionGranted = hasWriteExternalPermission == PackageManager.PERMISSION_GRANTED;
        }

        listView = rootView.findViewById(R.id.notification_list);
        noDataLayout = rootView.findViewById(R.id.no_data_Lay);
        tryAgainLayout = rootView.findViewById(R.id.tryagain_lay);
        tryAgainLayout.setFilterTouchesWhenObscured(true);
        // Retries the fetch only when a network is available; otherwise it shows the no-data
        // layout again with an alert.
        tryAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkConnected(getActivity())) {
                    NotificationFragment.this.loadNotifications();
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    CommonMethods.showAlertDialog(getActivity(),
                            "No Internet Connection Detected",
                            "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        });
        emptyLayout = rootView.findViewById(R.id.no_notification_parent);


        // Replaces the shared missed-call map with an empty one each time this view is created.
        SpecialistUtils.missedCallCounts = new HashMap<>();

        // Without a connection, nothing is fetched and the list stays empty until a retry
        // succeeds.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            loadNotifications();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            EcardHelper.showOkDialog(getActivity(),
                    "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix
     * check. A separator is appended so that a sibling such as "/data/dirX" does not match base
     * "/data/dir". If either path cannot be resolved, the file is treated as outside.
     */
    private static boolean isInsideDir(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Hides the no-data layout first so that it does not remain under the progress dialog while
     * loading.
     */
    private void loadNotifications() {
        noDataLayout.setVisibility(View.GONE);
        // The thread-pool executor lets this task run in parallel with other AsyncTasks instead of
        // waiting behind them on the serial executor.
        new FetchNotificationsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int hasfileperm = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 122 matches the request made in NotificationAdapter. The permission is
        // checked again instead of reading grantResults, and the flag is only ever raised here,
        // never cleared.
        if (requestCode == 122 && hasfileperm == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
    }

    /**
     * Runs the sync: it builds the request body in the background, posts it through ApiClient and
     * then, on the main thread, stores the rows and rebuilds the list from the database.
     */
    private class FetchNotificationsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The body always has user_type, and it has last_updated_time only when a stored
            // notification supplies one.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_type", "patient");
                LocalDbHelper hospitalDb = SpecialistUtils.getDatabase(context);

                String lastUpdatedTime = null;

                try{
                    SQLiteDatabase sqLiteDatabase = hospitalDb.getReadableDatabase();
                    Cursor cursor = sqLiteDatabase.rawQuery("select * from notifications;", null);
                    // The last row in table order supplies the timestamp. On an empty table
                    // getString throws, the catch swallows it, and lastUpdatedTime keeps the empty
                    // value set just before.
                    cursor.moveToLast();
                    // stays empty when no notification is stored yet
                    lastUpdatedTime = "";
                    lastUpdatedTime = cursor.getString(cursor.getColumnIndex("created_at")).replace("T", " ");
                } catch (Exception ignored){

                }
                // The value passes through SpecialistUtils.decryptUrl, and only a non-null,
                // non-empty result is sent.
                lastUpdatedTime = SpecialistUtils.decryptUrl(false,lastUpdatedTime);
                if(lastUpdatedTime!=null && !lastUpdatedTime.equals("")) {
                    jsonObject.put("last_updated_time", lastUpdatedTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returns the raw response string, which onPostExecute receives on the main thread.
            String result = ApiClient.postJson(context,
                    "https://portal.example:7744/api/hospital-app/common/notifications/list/", jsonObject.toString());


            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // An unparseable result or a missing "notifications" array throws JSONException.
                // That skips storing and visibility changes, and the list is still rebuilt from
                // whatever is already stored.
                JSONObject jObject = new JSONObject(result);
                JSONArray jsonArray = jObject.getJSONArray("notifications");
                // Visibility is chosen from the server reply alone; the adapter constructor may
                // still show the list if stored rows exist.
                if (jsonArray != null && jsonArray.length() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                } else{
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Reads the top-level SUCCESS flag for each row, so either every row is stored
                    // or none is; "TRUE" matches too.
                    if(jObject.optString("SUCCESS").equalsIgnoreCase("true")) {
                        // Missing fields reach the database as empty strings, because optString
                        // returns "" for absent keys.
                        SpecialistUtils.getDatabase(context).insertNotification(
                                obj.optString("title"),
                                obj.optString("icon"),
                                obj.optString("deeplink"),
                                obj.optString("message"),
                                obj.optString("is_read"),
                                obj.optString("created_at"),
                                obj.optString("params"));
                    }
                }
            } catch (JSONException e) {
                e.toString();
            }

            // Built after the inserts, so the adapter's database read includes the rows just
            // stored.
            NotificationAdapter notificationAdapter = new NotificationAdapter();
            listView.setAdapter(notificationAdapter);
            try {
                // Guarded and wrapped so that a dialog already gone, or a window no longer
                // attached, does not stop the task from finishing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The constructor reads both tables into the fragment's shared lists, requests the storage
     * permission if any specialist row needs it, and shows the list when there is at least one
     * row.
     */
    private class NotificationAdapter extends BaseAdapter {

        public NotificationAdapter() {
            // Building the adapter
            dbHelper = SpecialistUtils.getDatabase(context);
            ids = new ArrayList<>();
            titles = new ArrayList<>();
            messages = new ArrayList<>();
            icons = new ArrayList<>();
            isRead = new ArrayList<>();
            createdAt = new ArrayList<>();
            deeplinks = new ArrayList<>();
            params = new ArrayList<>();

            notifications = new ArrayList<>();

            // Stored push entries, read in table order and reversed below so the last stored one
            // comes first.
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from tbl_pushwoosh_dashboard", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CommonNotificationModel commonNotificationModel = new CommonNotificationModel();

                commonNotificationModel.pushwoosh_title = cursor.getString(cursor.getColumnIndex("title"));
                commonNotificationModel.pushwoosh_message = cursor.getString(cursor.getColumnIndex("message"));
                commonNotificationModel.pushwoosh_reqCode = cursor.getString(cursor.getColumnIndex("reqCode"));
                commonNotificationModel.pushwoosh_viewType = cursor.getString(cursor.getColumnIndex("viewType"));
                commonNotificationModel.pushwoosh_packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                commonNotificationModel.pushwoosh_className = cursor.getString(cursor.getColumnIndex("className"));
                commonNotificationModel.pushwoosh_webURL = cursor.getString(cursor.getColumnIndex("webURL"));
                commonNotificationModel.pushwoosh_screenTitle = cursor.getString(cursor.getColumnIndex("screenTitle"));
                commonNotificationModel.pushwoosh_bannerURL = cursor.getString(cursor.getColumnIndex("bannerURL"));
                commonNotificationModel.pushwoosh_dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));

                // Empty placeholders keep deeplinks and params aligned with notifications for
                // these rows.
                deeplinks.add("");
                params.add("");
                notifications.add(commonNotificationModel);
                cursor.moveToNext();
            }
            // Reverses only the push entries, because the server rows are added after this call.
            Collections.reverse(notifications);

            Boolean isSpecialistPresent = false;
            Cursor res = dbHelper.getReadableDatabase()
                    .rawQuery("select * from notifications ORDER BY DATETIME(created_at) DESC;", null);
            res.moveToFirst();
            while (!res.isAfterLast()) {
                CommonNotificationModel commonNotificationModel = new CommonNotificationModel();
                commonNotificationModel.id_pos = res.getString(res.getColumnIndex("id"));
                commonNotificationModel.title = SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("title")));
                commonNotificationModel.imagetype = SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("icon")));
                commonNotificationModel.message = SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("message")));
                commonNotificationModel.is_read = SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("is_read")));
                commonNotificationModel.deeplink = SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("deeplink")));
                commonNotificationModel.created_at = res.getString(res.getColumnIndex("created_at"));
                commonNotificationModel.notification_params = SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("specialist_slug")));
                notifications.add(commonNotificationModel);

                ids.add(res.getString(res.getColumnIndex("id")));
                titles.add(SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("title"))));
                icons.add(SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("icon"))));
                // Any row whose icon is "specialist" needs thumbnail caching, which in turn needs
                // storage permission.
                if (SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("icon"))).equals("specialist")) {
                    isSpecialistPresent = true;
                }
                messages.add(SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("message"))));
                isRead.add(SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("is_read"))));
                deeplinks.add(SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("deeplink"))));
                createdAt.add(res.getString(res.getColumnIndex("created_at")));
                params.add(SpecialistUtils.decryptUrl(false,res.getString(res.getColumnIndex("specialist_slug"))));
                res.moveToNext();
            }
            // specialist thumbnails are cached on external storage
            if(isSpecialistPresent && !permissionGranted){
                // The result arrives in onRequestPermissionsResult with the same code, 122.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 122);
            }
            // Only shows the list; hiding it when there are no rows is left to onPostExecute.
            if(notifications.size() != 0) {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            // The count comes from notifications, the list that getView indexes.
            notifications.size();
            return notifications.size();
        }

        @Override
        public Object getItem(int i) {
            // getView reads notifications by position directly, so getItem and getItemId return
            // fixed values.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.notification_row, null);
            TextView title = convertView.findViewById(R.id.title);
            TextView message = convertView.findViewById(R.id.message);
            TextView time = convertView.findViewById(R.id.time);
            BorderedCircleImageView logo = convertView.findViewById(R.id.imageView);
            final RelativeLayout contentLay  = convertView.findViewById(R.id.content);

            final CommonNotificationModel model = notifications.get(position);

            try {
                // For push rows params is empty, so parsing throws JSONException and the whole
                // specialist image step is skipped.
                JSONObject jsonObject = new JSONObject(params.get(position));
                if(model.imagetype!=null
                        && model.imagetype.equals("specialist")) {
                    String specialistUrl;
                    try {
                        // optString does not throw and returns "" for a missing key, so a missing
                        // permalink gives "" rather than "-1".
                        specialistUrl = jsonObject.optString("specialist_permalink");
                    } catch (Exception e){
                        e.printStackTrace();
                        specialistUrl = "-1";
                    }
                    String profilePicUrl = "-1";
                    if(!specialistUrl.equals("-1")) {
                        try {
                            // profilePicUrl stays "-1" when the key is absent, and then no image
                            // is loaded for this row.
                            profilePicUrl = jsonObject.getString("specialist_profile_pic");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!profilePicUrl.equals("-1")) {
                        // Without permission no directory is used, savedPath stays null, and the
                        // image comes from Picasso instead of the disk cache.
                        String specialistDir = permissionGranted
                                ? String.valueOf(SpecialistUtils.getSpecialistDir(true)) : null;
                        String savedPath = specialistDir != null
                                ? specialistDir + specialistUrl + "_thumbnail.jpg" : null;
                        // The path is built from a server-supplied permalink, so it is used only
                        // if it still resolves inside the specialist directory. Otherwise the
                        // image is loaded from its URL.
                        if (savedPath != null && isInsideDir(specialistDir, new File(savedPath))) {
                            final File imageFile = new File(savedPath);
                            // The download runs on another thread, so the check below sees only a
                            // file that already exists at this moment. A later redraw of the row
                            // picks up the saved thumbnail.
                            if (!imageFile.exists()) {
                                new SpecialistUtils.DownloadTask(profilePicUrl, savedPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            if (imageFile.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                                logo.setImageBitmap(bitmap);
                            }
                        } else {
                            // Shows the avatar placeholder while loading, then scales the image to
                            // fill the view with a centre crop.
                            final RequestCreator req = Picasso.get().load(profilePicUrl);
                            req.placeholder(R.drawable.avatar);
                            req.fit();
                            req.centerCrop();
                            req.into(logo, null);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only rows from the push table carry a push message, so a non-empty pushwoosh_message
            // picks that layout and click behaviour.
            if(model.pushwoosh_message!=null && !model.pushwoosh_message.equalsIgnoreCase("")){
                title.setText(model.pushwoosh_title);
                message.setText(model.pushwoosh_message);
                final RequestCreator req = Picasso.get().load(model.pushwoosh_bannerURL);
                req.placeholder(R.drawable.avatar);
                req.fit();
                req.centerCrop();
                req.into(logo, null);
                time.setText(CommonMethods.formatRelativeTime((model.pushwoosh_dateTime)));

                contentLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty view type opens ScreenSplashNew. Otherwise the target class is
                        // looked up by name, and a class that is not found means the click does
                        // nothing.
                        if (!model.pushwoosh_viewType.equalsIgnoreCase("")) {
                            String packageName = model.pushwoosh_packageName ;
                            // The names are joined directly, so the package part must end with
                            // ".". For example, "a.b." plus "Screen" gives "a.b.Screen".
                            String packageWithClassName = packageName + model.pushwoosh_className;

                            Class implementationClass = null;
                            try {
                                implementationClass = Class.forName(packageWithClassName);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                            // "imageView" opens the class with no extras. Other view types need a
                            // non-empty web URL, which is passed with the screen title.
                            if (model.pushwoosh_viewType.equalsIgnoreCase("imageView")) {
                                if (implementationClass != null) {
                                    Intent goToNextScreen = new Intent(getActivity(), implementationClass);
                                    goToNextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getActivity().startActivity(goToNextScreen);
                                }

                            } else if (implementationClass != null && !model.pushwoosh_webURL.equalsIgnoreCase("")) {
                                Intent goToNextScreen = new Intent(getActivity(), implementationClass);
                                goToNextScreen.putExtra("web_url", model.pushwoosh_webURL);
                                goToNextScreen.putExtra("title", model.pushwoosh_screenTitle);
                                goToNextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(goToNextScreen);
                            }

                        } else {
                            // SINGLE_TOP reuses the splash screen if it is already at the top of
                            // the task.
                            Intent goToNextScreen = new Intent(getActivity(), ScreenSplashNew.class);
                            goToNextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            getActivity().startActivity(goToNextScreen);
                        }
                    }
                });

            } else {
                // Rows from the notifications table show their stored text and open the deeplink
                // with params through RedirectionService.
                title.setText(model.title);
                message.setText(model.message);
                // Turns the "T" between date and time into a space before the time is formatted as
                // relative to now.
                time.setText(CommonMethods.formatRelativeTime(model.created_at.replace("T", " ")));
                contentLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads deeplinks and params by the same position as notifications, which
                        // relies on the placeholders added for push rows.
                        Intent notificationIntent = new Intent(context, RedirectionService.class);
                        notificationIntent.setData(Uri.parse(deeplinks.get(position)));
                        final String paramsWithLink = params.get(position) + "===" + Uri.parse(deeplinks.get(position));
                        notificationIntent.putExtra("params", params.get(position));
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(notificationIntent);
                    }
                });
            }
            return convertView;
        }
    }
}
