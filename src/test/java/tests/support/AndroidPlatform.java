package tests.support;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's listener: before any test, gives the tests' JVM the Android behaviour of
 * HttpURLConnection that the app relies on (see AndroidUrlConnections), once for every test.
 */
public class AndroidPlatform extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        AndroidUrlConnections.install();
    }
}
