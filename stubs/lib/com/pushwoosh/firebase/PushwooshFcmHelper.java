// Stand-in for the Pushwoosh SDK's FCM helper (com.pushwoosh.firebase), which the registry does not
// serve. It keeps the last token and tells Pushwoosh messages by their "pw_msg" data key.
package com.pushwoosh.firebase;

import com.google.firebase.messaging.RemoteMessage;

public final class PushwooshFcmHelper {
    private static String token;

    private PushwooshFcmHelper() {
    }

    public static void onTokenRefresh(String newToken) {
        token = newToken;
    }

    public static boolean isPushwooshMessage(RemoteMessage message) {
        return message != null && message.getData().containsKey("pw_msg");
    }
}
