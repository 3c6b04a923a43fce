package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the operator's servers that the app talks to (about 290 HTTPS paths on many host
 * names). It is not the real service: a small working replacement written from the app's callers,
 * keeping what it is sent (users, OTPs, policies, claims, bookings, uploads) in memory and answering
 * from that. Every host name of the app maps to 127.0.0.1 (stubs/hosts, -Djdk.net.hosts.file), so
 * the server routes by method and path whatever the host. It listens with TLS on the ports the
 * app's URLs name and without TLS on the plain-HTTP ports. The certificate comes from
 * target/backend.p12, which keytool makes at build time for all the host names.
 *
 * Each part of the app has one Routes class; PARTS lists them. Paths under /__test/ are for the
 * tests' own calls (reading an issued OTP, marking a payment paid); the app never calls them.
 */
public final class Backend {
    /** TLS ports named by the app's URLs (443 where none is named). */
    static final int[] HTTPS_PORTS = {443, 7744, 8443, 9443};
    /** Plain-HTTP ports: 80 for http:// URLs, 8080 for the setting that points the fixed IP here. */
    static final int[] HTTP_PORTS = {80, 8080};

    /** The parts' route classes, by class name, so a part may be added without touching others. */
    static final String[] PARTS = {
            "backend.TestRoutes",
            "backend.CoreRoutes", "backend.LoginRoutes", "backend.HomeRoutes", "backend.TpaRoutes",
            "backend.CashlessRoutes", "backend.ReimburseRoutes", "backend.TeleconsultRoutes",
            "backend.AppointmentsRoutes", "backend.DiagnosticsRoutes", "backend.ChecksRoutes",
            "backend.WellnessRoutes",
    };

    private static final Router router = new Router();
    private static final List<HttpServer> servers = new ArrayList<>();

    private Backend() {
    }

    /** Starts the server on every port that can be bound; safe to call more than once. */
    public static synchronized void start() throws Exception {
        if (!servers.isEmpty()) {
            return;
        }
        for (String part : PARTS) {
            try {
                Class<?> c = Class.forName(part);
                ((Routes) c.getDeclaredConstructor().newInstance()).register(router);
            } catch (ClassNotFoundException notYet) {
                // a part whose routes are not written yet
            }
        }
        SSLContext ssl = sslContext();
        for (int port : HTTPS_PORTS) {
            HttpsServer s;
            try {
                s = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.ip", "127.0.0.1"), port), 50);
            } catch (IOException e) {
                System.err.println("backend: cannot listen on " + port + ": " + e);
                continue;
            }
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            serve(s);
        }
        for (int port : HTTP_PORTS) {
            HttpServer s;
            try {
                s = HttpServer.create(new InetSocketAddress(System.getProperty("backend.ip", "127.0.0.1"), port), 50);
            } catch (IOException e) {
                System.err.println("backend: cannot listen on " + port + ": " + e);
                continue;
            }
            serve(s);
        }
    }

    public static synchronized void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
    }

    private static void serve(HttpServer s) {
        s.createContext("/", Backend::handle);
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        servers.add(s);
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("backend.keystore", "target/backend.p12");
        char[] pass = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call call = new Call(ex);
            reply = router.dispatch(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, "{\"status\":false,\"message\":\"" + e + "\"}");
        }
        byte[] body = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: listening");
        Thread.currentThread().join();
    }
}
