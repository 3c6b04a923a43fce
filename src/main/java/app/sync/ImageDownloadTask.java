/*
 * Downloads one queued image per run from the owning sync task's imageUrls map and writes it as
 * "<key>.png" under the storage path. Before writing, it checks that the resolved file stays
 * inside that folder. The entry is removed after every attempt, whether it succeeded or not.
 * onPostExecute then starts a fresh task on the thread pool while entries remain, so downloads run
 * one after another and the map empties one entry per run.
 */
package app.sync;

import android.os.AsyncTask;

import com.peltezo.vidalhealth.Common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

public class ImageDownloadTask extends AsyncTask<String, Void, String> {

    public final LiteSyncTask syncTask;

    public ImageDownloadTask(LiteSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /*
     * download the files
     * from server
     */
    @Override
    public String doInBackground(String... f_url) {

        // The map must be non-empty here: next() on an empty map throws NoSuchElementException
        // outside the try. LiteSyncTask and onPostExecute only start a task when size() is above
        // zero. HashMap gives no fixed order, so any queued entry may come first.
        Map.Entry<String, String> entry = syncTask.imageUrls.entrySet().iterator().next();
        String key = entry.getKey();
        String value = entry.getValue();
        InputStream input = null;
        OutputStream output = null;
        try {
            String destinationPath = Constants.getStoragePath(true);
            File target = new File(destinationPath+"/"+key+".png");
            // The separator is appended so a sibling folder cannot pass the prefix test. For
            // example, base "/x/imgs/" does not prefix "/x/imgs2/a.png". A key such as "../a"
            // resolves outside the base and throws; that exception is caught below, so the entry
            // is still dropped.
            String basePath = new File(destinationPath+"/").getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (!target.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Image name outside storage folder: " + key);
            }
            // download the file
            input = new URL(value).openStream();
            output = new FileOutputStream(target);

            byte data[] = new byte[2046];
            int count;
            // read returns -1 only at end of stream; a zero-length read just loops again and
            // writes nothing.
            while ((count = input.read(data, 0, 2046)) >= 0) {
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // a failed download is skipped; the entry is still removed below
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception ignored) {
            }
        }

        // Removing the key after every attempt, failed or not, shrinks the map each run, so the
        // onPostExecute chain always reaches an empty map and stops.
        syncTask.imageUrls.remove(key);
        return key;
    }

    /*
     * start the next pending
     * download, if any
     */
    @Override
    public void onPostExecute(String filepath) {
        super.onPostExecute(filepath);
        // This runs on the main thread after the background work, so at most one task from this
        // chain is downloading at a time.
        if (syncTask.imageUrls.size() > 0) {
            ImageDownloadTask downloadTask = new ImageDownloadTask(this.syncTask);
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
