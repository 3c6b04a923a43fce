// Stand-in for the Pushwoosh SDK's NotificationServiceExtension (com.pushwoosh.notification), which
// the registry does not serve. PushwooshFcmHelper.onMessageReceived calls onMessageReceived for each push.
package com.pushwoosh.notification;

import android.content.Context;

public class NotificationServiceExtension {

    /** The running application, as the SDK hands it to its extension. */
    protected Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Returns true when the push was handled and no default notification is to be shown. */
    public boolean onMessageReceived(PushMessage message) {
        return false;
    }

    protected void onMessageOpened(PushMessage message) {
    }

    protected void startActivityForPushMessage(PushMessage message) {
    }
}
