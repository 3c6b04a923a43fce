package app.core;

import android.widget.RemoteViews;

import c.c.a.b_2;
import c.c.a.g_2;

import com.peltezo.vidalhealth.Common.PushHandler;

/**
 * Runnable that starts loading imageUrl with the handler's context into a 512 by 512 target bound
 * to remoteViews.
 */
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
            g_2 mBuilder = b_2.e(handler.context).j();
            mBuilder.G = imageUrl;
            mBuilder.J = true;
            mBuilder.t(new NotificationIconTarget(handler, 512, 512, remoteViews));
        }
    }
