/*
 * Shared, stateless callback for a push-registration call that returns no data; it reads the
 * success flag and takes no further action.
 */
package app.core;

import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

public final class DefaultPushCallback implements Callback<Void, RegisterForPushNotificationsException> {

    public static final DefaultPushCallback INSTANCE = new DefaultPushCallback();

    @Override
    public void process(Result<Void, RegisterForPushNotificationsException> s) {
        s.isSuccess();
    }
}
