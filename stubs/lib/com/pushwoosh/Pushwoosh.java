// Stand-in for the Pushwoosh push SDK (com.pushwoosh), which the registry does not serve. There is
// no push service behind it: registration answers that push is not available here.
package com.pushwoosh;

import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

public class Pushwoosh {
    private static final Pushwoosh INSTANCE = new Pushwoosh();

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public <T> void registerForPushNotifications(Callback<T, RegisterForPushNotificationsException> callback) {
        if (callback != null) {
            callback.process(Result.fromException(new RegisterForPushNotificationsException("no push service in this build")));
        }
    }
}
