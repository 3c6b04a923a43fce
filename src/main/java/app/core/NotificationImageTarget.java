/*
 * Glide target of the requested size that writes the loaded bitmap into the flashButton view of
 * the supplied RemoteViews once decoding finishes.
 */
package app.core;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.peltezo.vidalhealth.Common.PushHandler;
import com.peltezo.vidalhealth.R;

public class NotificationImageTarget extends SimpleTarget {
    public final RemoteViews remoteViews;
    public NotificationImageTarget(PushHandler pushHandler, int i, int i2, RemoteViews remoteViews) {
        super(i, i2);
        this.remoteViews = remoteViews;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The resource is cast to Bitmap, which matches the asBitmap() request in PushIconLoader.
        // The RemoteViews only changes when this callback runs.
        Bitmap bitmap = (Bitmap) resource;
        remoteViews.setImageViewBitmap(R.id.flashButton, bitmap);
    }
}
