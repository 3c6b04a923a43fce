// Stand-in for the Pushwoosh SDK's NotificationServiceExtension (com.pushwoosh.notification), which
// the registry does not serve. The SDK would call these hooks for each push; here the caller does.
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
    protected boolean onMessageReceived(PushMessage message) {
        return false;
    }

    protected void onMessageOpened(PushMessage message) {
    }

    protected void startActivityForPushMessage(PushMessage message) {
    }
}
