package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the operator's servers that the app talks to (about 290 HTTPS paths on many host
 * names). It is not the real service: a small working replacement written from the app's callers,
 * keeping what it is sent (users, OTPs, policies, claims, bookings, uploads) in memory and answering
 * from that. Every host name of the app maps to this machine (stubs/hosts, -Djdk.net.hosts.file),
 * so the server routes by method and path whatever the host. It listens with TLS on the ports the
 * app's URLs name and without TLS on the plain-HTTP ports. The certificate comes from
 * target/backend.p12, which keytool makes at build time for all the host names.
 *
 * A plain HTTP/1.1 reader over sockets, one request per connection: the JDK's own HttpServer
 * refuses request lines like "POST //api/... HTTP/1.1", which most of the app's URLs produce.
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
    private static final List<ServerSocket> sockets = new ArrayList<>();
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    private Backend() {
    }

    /** Starts the server on every port that can be bound; safe to call more than once. */
    public static synchronized void start() throws Exception {
        if (!sockets.isEmpty()) {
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
        InetAddress address = InetAddress.getByName(System.getProperty("backend.ip", "127.0.0.1"));
        SSLContext ssl = sslContext();
        for (int port : HTTPS_PORTS) {
            listen(port, () -> ssl.getServerSocketFactory().createServerSocket(port, 50, address));
        }
        for (int port : HTTP_PORTS) {
            listen(port, () -> new ServerSocket(port, 50, address));
        }
    }

    public static synchronized void stop() {
        for (ServerSocket s : sockets) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        sockets.clear();
    }

    private interface SocketMaker {
        ServerSocket make() throws IOException;
    }

    /** With -Dbackend.exclusive=true a port that another process holds stops the start. */
    private static void listen(int port, SocketMaker maker) {
        ServerSocket server;
        try {
            server = maker.make();
        } catch (IOException e) {
            System.err.println("backend: cannot listen on " + port + ": " + e);
            if (Boolean.getBoolean("backend.exclusive")) {
                throw new IllegalStateException("port " + port + " is taken", e);
            }
            return;
        }
        sockets.add(server);
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException closed) {
                    return;
                }
            }
        });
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

    /** Reads one request from the connection, answers it and closes the connection. */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                return;
            }
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.putIfAbsent(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            OutputStream out = s.getOutputStream();
            if ("100-continue".equalsIgnoreCase(headers.get("Expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = readBody(in, headers);
            Reply reply;
            try {
                reply = router.dispatch(new Call(parts[0], parts[1], headers, body));
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.status(500, "{\"status\":false,\"message\":\"Server error\"}");
            }
            boolean head = "HEAD".equalsIgnoreCase(parts[0]);
            StringBuilder h = new StringBuilder();
            h.append("HTTP/1.1 ").append(reply.status).append(' ').append(reason(reply.status)).append("\r\n");
            h.append("Content-Type: ").append(reply.contentType).append("\r\n");
            h.append("Content-Length: ").append(reply.body.length).append("\r\n");
            reply.headers.forEach((k, v) -> h.append(k).append(": ").append(v).append("\r\n"));
            h.append("Connection: close\r\n\r\n");
            out.write(h.toString().getBytes(StandardCharsets.UTF_8));
            if (!head) {
                out.write(reply.body);
            }
            out.flush();
        } catch (IOException e) {
            // the client went away or the TLS handshake failed
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    break;
                }
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
                        // trailers
                    }
                    break;
                }
                body.write(in.readNBytes(n));
                readLine(in);
            }
            return body.toByteArray();
        }
        String length = headers.get("Content-Length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 201: return "Created";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            case 500: return "Internal Server Error";
            default: return "Status";
        }
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: listening");
        String ready = System.getProperty("backend.ready");
        if (ready != null) {
            java.nio.file.Files.write(java.nio.file.Paths.get(ready), new byte[0]);
            // started by the tests' listener: stop with the test JVM, even when that one is killed
            ProcessHandle.current().parent().ifPresent(p -> p.onExit().thenRun(() -> System.exit(0)));
        }
        Thread.currentThread().join();
    }
}
