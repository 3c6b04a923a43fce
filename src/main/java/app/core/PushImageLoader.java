/*
 * Runnable that asynchronously loads the image URL as a bitmap through Glide with the handler's
 * context and writes it into the remote views through NotificationIconTarget at 512 by 512.
 */
package app.core;

import android.widget.RemoteViews;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.peltezo.vidalhealth.Common.PushHandler;

public final class PushImageLoader implements Runnable {

        public final PushHandler handler;
        public final String imageUrl;
        public final RemoteViews remoteViews;

        public PushImageLoader(PushHandler handler, String imageUrl, RemoteViews remoteViews) {
            this.handler = handler;
            this.imageUrl = imageUrl;
            this.remoteViews = remoteViews;
        }

        @Override
        public void run() {
            // Glide.with uses the handler's context. The request runs asynchronously, so run()
            // finishes before the image is in place.
            RequestBuilder<Bitmap> mBuilder = Glide.with(handler.context).asBitmap();
            mBuilder = mBuilder.load(imageUrl);
            // The target receives the decoded 512 by 512 bitmap and sets it on the RemoteViews
            // when it is ready.
            mBuilder.into(new NotificationIconTarget(handler, 512, 512, remoteViews));
        }
    }
