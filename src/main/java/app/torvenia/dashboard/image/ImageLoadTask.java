package app.torvenia.dashboard.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from the given URL on a background thread and shows it in an ImageView.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    // The ImageView in which the image is shown.
    public ImageView imageView;

    /**
     * Constructor
     *
     * @param imageView The view that shows the loaded image
     */
    public ImageLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Bitmap doInBackground(String... params) {
        Bitmap bitMap = null;
        try {
            // Only the first URL is used. A malformed URL or a failed read is caught, and the task
            // returns null.
            URL url = new URL(params[0]);
            bitMap = BitmapFactory.decodeStream((InputStream) url.getContent());

        } catch (IOException e) {
            e.getMessage();
        }
        return bitMap;
    }

    @Override
    public void onPostExecute(Bitmap result) {
           // Set the bitmap into ImageView
        imageView.setImageBitmap(result);
    }
}
