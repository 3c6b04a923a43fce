/*
 * Runnable that starts a Glide bitmap load of the image URL using the handler's context and
 * delivers the result at 512 by 512 through NotificationImageTarget into the remote views.
 */
package app.core;

import android.widget.RemoteViews;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.peltezo.vidalhealth.Common.PushHandler;

public final class PushIconLoader implements Runnable {
    public final PushHandler handler;
    public final String imageUrl;
    public final RemoteViews remoteViews;

    public PushIconLoader(PushHandler handler, String imageUrl, RemoteViews remoteViews) {
        this.handler = handler;
        this.imageUrl = imageUrl;
        this.remoteViews = remoteViews;
    }

    @Override
    public void run() {
        // The load is asynchronous, so run() returns before the bitmap is set. The RemoteViews is
        // updated only later, when the target callback fires.
        RequestBuilder<Bitmap> mBuilder = Glide.with(handler.context).asBitmap();
        mBuilder = mBuilder.load(imageUrl);
        // 512 by 512 is the size Glide decodes the image to for this target.
        mBuilder.into(new NotificationImageTarget(handler, 512, 512, remoteViews));
    }
}
