// Stand-in for the Pushwoosh SDK's FCM helper (com.pushwoosh.firebase), which the registry does not
// serve. It keeps the last token, tells Pushwoosh messages by their "pw_msg" data key and hands such
// a push to the app's extension, the class the manifest's meta-data names.
package com.pushwoosh.firebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;

public final class PushwooshFcmHelper {
    static final String EXTENSION = "com.pushwoosh.notification_service_extension";
    private static String token;

    private PushwooshFcmHelper() {
    }

    public static void onTokenRefresh(String newToken) {
        token = newToken;
    }

    public static boolean isPushwooshMessage(RemoteMessage message) {
        return message != null && message.getData().containsKey("pw_msg");
    }

    /** Hands a Pushwoosh push to the extension the manifest names; false for any other message. */
    public static boolean onMessageReceived(Context context, RemoteMessage message) {
        if (!isPushwooshMessage(message)) {
            return false;
        }
        NotificationServiceExtension extension = new NotificationServiceExtension();
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.getString(EXTENSION) != null) {
                extension = (NotificationServiceExtension) Class.forName(meta.getString(EXTENSION)).getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("the manifest names no usable push extension", e);
        }
        Bundle data = new Bundle();
        message.getData().forEach(data::putString);
        extension.onMessageReceived(new PushMessage(data));
        return true;
    }
}
