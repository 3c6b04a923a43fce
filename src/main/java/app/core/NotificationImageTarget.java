package app.core;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import c.c.a.p.h.g_2;

import com.peltezo.vidalhealth.Common.PushHandler;
import com.peltezo.vidalhealth.R;

/**
 * Sets the loaded image on flashButton in the given views. The pushHandler argument is not kept.
 */
public class NotificationImageTarget extends g_2 {
    public final RemoteViews remoteViews;
    public NotificationImageTarget(PushHandler pushHandler, int i, int i2, RemoteViews remoteViews) {
        super(i, i2);
        this.remoteViews = remoteViews;
    }

    @Override
    public void b(Object resource, c.c.a.p.i.b_2 transition) {
        // The resource must be a Bitmap, or the cast throws ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        remoteViews.setImageViewBitmap(R.id.flashButton, bitmap);
    }
}
