// Stand-in for the Pushwoosh SDK's registration exception (com.pushwoosh.exception), which the
// registry does not serve.
package com.pushwoosh.exception;

public class RegisterForPushNotificationsException extends Exception {
    public RegisterForPushNotificationsException(String message) {
        super(message);
    }
}
