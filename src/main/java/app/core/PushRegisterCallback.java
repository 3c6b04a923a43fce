/*
 * Shared callback for a push registration that returns a token string. On success it reads the
 * token into a local, and on failure it reads the exception message; neither value is stored or
 * passed on.
 */
package app.core;

import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

public final class PushRegisterCallback implements Callback<String, RegisterForPushNotificationsException> {

    public static final PushRegisterCallback INSTANCE = new PushRegisterCallback();

    @Override
    public void process(Result<String, RegisterForPushNotificationsException> s) {
        if (s.isSuccess()) {
            String regToken = s.getData();
        } else {
            s.getException().getMessage();
        }
    }
}
