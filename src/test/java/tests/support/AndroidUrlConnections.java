/*
 * Installs, once per JVM, a URL stream handler factory that leaves every protocol but http and
 * https to the JDK. For those two, each connection is opened by the JDK's own handler and wrapped.
 * The wrapper forwards every call to the real connection, except that getOutputStream switches
 * output on first, so a POST that never called setDoOutput(true) can still write its body. The
 * wrapper extends HttpsURLConnection so that app code can cast https connections. Its TLS methods
 * reach the real connection only when that connection is one.
 */
package tests.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Gives the tests' JVM Android's HttpURLConnection behaviour for one thing the app relies on: on
 * Android a POST writes its body through getOutputStream() without setDoOutput(true); the JDK's
 * connection refuses that. Each http(s) connection is the JDK's own, wrapped so that
 * getOutputStream() first turns output on, as Android's does.
 */
public final class AndroidUrlConnections {
    /**
     * The flag is guarded by the synchronized install, because URL.setURLStreamHandlerFactory may
     * be called only once per JVM and a second call throws an Error.
     */
    private static boolean installed;

    private AndroidUrlConnections() {
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        // The flag is set before trying, so a failed attempt is not repeated on every later call.
        installed = true;
        try {
            // URLs made against these bases keep the JDK's own handlers
            final URL http = new URL("http://localhost/");
            final URL https = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> {
                // Returning null makes the JDK fall back to its default handler for this protocol.
                if (!"http".equals(protocol) && !"https".equals(protocol)) {
                    return null;
                }
                final URL base = "https".equals(protocol) ? https : http;
                return new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL u) throws IOException {
                        // The URL is re-parsed against the JDK-backed base to open the real
                        // connection, while the wrapper reports the original URL to its callers.
                        return new Wrapped((HttpURLConnection) new URL(base, u.toExternalForm()).openConnection(), u);
                    }
                };
            });
        } catch (Error | IOException alreadySet) {
            // another harness set a factory first
        }
    }

    /**
     * Extending HttpsURLConnection lets a cast to it succeed for https URLs. For plain http the
     * same cast still succeeds, and only the TLS methods fail.
     */
    private static final class Wrapped extends HttpsURLConnection {
        private final HttpURLConnection c;

        Wrapped(HttpURLConnection c, URL url) {
            super(url);
            this.c = c;
        }

        /**
         * Any TLS call made on a plain http connection fails with IllegalStateException instead of
         * returning empty values.
         */
        private HttpsURLConnection tls() {
            if (!(c instanceof HttpsURLConnection)) {
                throw new IllegalStateException("not a TLS connection");
            }
            return (HttpsURLConnection) c;
        }

        /**
         * The JDK refuses getOutputStream with a ProtocolException when output is off. Here, for
         * example, a POST that only called setRequestMethod("POST") gets a writable stream, as it
         * would on Android.
         */
        @Override public OutputStream getOutputStream() throws IOException {
            if (!c.getDoOutput()) {
                c.setDoOutput(true);
            }
            return c.getOutputStream();
        }

        /**
         * Every other member below is forwarded unchanged to the real connection, so headers,
         * timeouts, response codes and streams behave as the JDK's do.
         */
        @Override public void connect() throws IOException { c.connect(); }
        @Override public void disconnect() { c.disconnect(); }
        @Override public boolean usingProxy() { return c.usingProxy(); }
        @Override public InputStream getInputStream() throws IOException { return c.getInputStream(); }
        @Override public InputStream getErrorStream() { return c.getErrorStream(); }
        @Override public int getResponseCode() throws IOException { return c.getResponseCode(); }
        @Override public String getResponseMessage() throws IOException { return c.getResponseMessage(); }
        @Override public void setRequestMethod(String m) throws java.net.ProtocolException { c.setRequestMethod(m); }
        @Override public String getRequestMethod() { return c.getRequestMethod(); }
        @Override public void setRequestProperty(String k, String v) { c.setRequestProperty(k, v); }
        @Override public void addRequestProperty(String k, String v) { c.addRequestProperty(k, v); }
        @Override public String getRequestProperty(String k) { return c.getRequestProperty(k); }
        @Override public Map<String, List<String>> getRequestProperties() { return c.getRequestProperties(); }
        @Override public String getHeaderField(String k) { return c.getHeaderField(k); }
        @Override public String getHeaderField(int n) { return c.getHeaderField(n); }
        @Override public String getHeaderFieldKey(int n) { return c.getHeaderFieldKey(n); }
        @Override public Map<String, List<String>> getHeaderFields() { return c.getHeaderFields(); }
        @Override public long getHeaderFieldDate(String k, long d) { return c.getHeaderFieldDate(k, d); }
        @Override public int getHeaderFieldInt(String k, int d) { return c.getHeaderFieldInt(k, d); }
        @Override public long getHeaderFieldLong(String k, long d) { return c.getHeaderFieldLong(k, d); }
        @Override public String getContentType() { return c.getContentType(); }
        @Override public String getContentEncoding() { return c.getContentEncoding(); }
        @Override public int getContentLength() { return c.getContentLength(); }
        @Override public long getContentLengthLong() { return c.getContentLengthLong(); }
        @Override public long getDate() { return c.getDate(); }
        @Override public long getExpiration() { return c.getExpiration(); }
        @Override public long getLastModified() { return c.getLastModified(); }
        @Override public void setDoOutput(boolean b) { c.setDoOutput(b); }
        @Override public boolean getDoOutput() { return c.getDoOutput(); }
        @Override public void setDoInput(boolean b) { c.setDoInput(b); }
        @Override public boolean getDoInput() { return c.getDoInput(); }
        @Override public void setUseCaches(boolean b) { c.setUseCaches(b); }
        @Override public boolean getUseCaches() { return c.getUseCaches(); }
        @Override public void setConnectTimeout(int t) { c.setConnectTimeout(t); }
        @Override public int getConnectTimeout() { return c.getConnectTimeout(); }
        @Override public void setReadTimeout(int t) { c.setReadTimeout(t); }
        @Override public int getReadTimeout() { return c.getReadTimeout(); }
        @Override public void setInstanceFollowRedirects(boolean b) { c.setInstanceFollowRedirects(b); }
        @Override public boolean getInstanceFollowRedirects() { return c.getInstanceFollowRedirects(); }
        @Override public void setChunkedStreamingMode(int n) { c.setChunkedStreamingMode(n); }
        @Override public void setFixedLengthStreamingMode(int n) { c.setFixedLengthStreamingMode(n); }
        @Override public void setFixedLengthStreamingMode(long n) { c.setFixedLengthStreamingMode(n); }
        @Override public void setIfModifiedSince(long t) { c.setIfModifiedSince(t); }
        @Override public void setAllowUserInteraction(boolean b) { c.setAllowUserInteraction(b); }
        /**
         * From here on the calls need a TLS connection and go through tls().
         */
        @Override public String getCipherSuite() { return tls().getCipherSuite(); }
        @Override public Certificate[] getLocalCertificates() { return tls().getLocalCertificates(); }
        @Override public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException { return tls().getServerCertificates(); }
        @Override public void setHostnameVerifier(HostnameVerifier v) { tls().setHostnameVerifier(v); }
        @Override public HostnameVerifier getHostnameVerifier() { return tls().getHostnameVerifier(); }
        @Override public void setSSLSocketFactory(SSLSocketFactory f) { tls().setSSLSocketFactory(f); }
        @Override public SSLSocketFactory getSSLSocketFactory() { return tls().getSSLSocketFactory(); }
        /**
         * The real connection's text is used, so logs and messages show the JDK connection rather
         * than the wrapper.
         */
        @Override public String toString() { return c.toString(); }
    }
}
