/*
 * Saves an image embedded in a WebView data URL to the device's Pictures collection, then tells
 * the activity to post a notification. It handles only data URLs, and only when the activity was
 * opened with from equal to "discount_card". Android 10 and later write through MediaStore. Older
 * versions write a file straight into the public Pictures directory.
 */
package app.ui.handlers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;

import app.text.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class HraDownloadListener implements DownloadListener {
    public final HraWebActivity activity;

    public HraDownloadListener(HraWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Ordinary http(s) downloads are ignored here, because only a data URL carries its bytes
        // inline.
        if (!url.startsWith("data:")) {
            return;
        }

        if (!activity.from.equalsIgnoreCase("discount_card")) {
            return;
        }

        // Decode the Base64 payload that follows the comma of the data URL.
        byte[] imageBytes = Base64.decode(url.substring(url.indexOf(",") + 1), Base64.DEFAULT);
        String randomName = Long.toHexString(new Random().nextLong());
        // The name follows the pattern card_yyyyMMdd_HHmmss_<hex>.jpg. The random hex part, up to
        // 16 digits from Long.toHexString, keeps two saves within the same second apart.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new java.util.Date());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = activity.getContentResolver();

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, CommonUtils.concat5Strings("card_", timestamp, "_", randomName, ".jpg"));
            // The entry is always labelled image/jpeg, whatever format the decoded bytes are in.
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // RELATIVE_PATH places the image under Pictures without any storage permission, as
            // scoped storage on Android 10 and later requires.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // Write the image, then look up its file path on the device
            try (OutputStream os = resolver.openOutputStream(uri)) {
                os.write(imageBytes);

                String actualFilePath = null;

                // The DATA column is queried only to get a file path for the toast and log. If the
                // lookup fails, the path stays null, and the toast shows "Downloaded null".
                String[] projection = {MediaStore.Images.Media.DATA};

                try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {

                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualFilePath = cursor.getString(columnIndex);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (actualFilePath != null) {
                    System.out.println("orignall pathh  " + actualFilePath);
                } else {
                    System.out.println("orignall pathh failed  " + actualFilePath);
                }

                Toast.makeText(activity, "Downloaded " + actualFilePath, Toast.LENGTH_SHORT).show();

                // The content URI, not a file path, is passed on, since on this branch the image
                // is known by its MediaStore entry.
                activity.showImageNotification(activity, uri);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Before Android 10, the image goes straight to a File in the shared Pictures
            // directory, and the notification gets that File.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, CommonUtils.concat5Strings("card_", timestamp, "_", randomName, ".jpg"));
            try (FileOutputStream os = new FileOutputStream(file)) {
                os.write(imageBytes);
                Toast.makeText(activity, "Downloaded " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                activity.showDownloadNotification(activity, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
