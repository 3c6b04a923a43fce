package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes a call by method and path, whatever the host unless the route names one. A pattern is an
 * exact path, may hold {name} segments (read with Call.pathParam) and may end in * to match any
 * rest. Runs of slashes count as one, on both sides: the app's URLs often hold "//api/...".
 */
public final class Router {
    /** Answers one call. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean prefix;
        final Handler handler;
        /** The one host the route answers, or null for every host. */
        String host;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.prefix = pattern.endsWith("*");
            String p = prefix ? pattern.substring(0, pattern.length() - 1) : pattern;
            this.segments = normalize(p).split("/", -1);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public synchronized void get(String pattern, Handler h) {
        routes.add(new Route("GET", pattern, h));
    }

    public synchronized void post(String pattern, Handler h) {
        routes.add(new Route("POST", pattern, h));
    }

    /** GET on one host only (a service of its own whose paths would take other hosts' paths). */
    public synchronized void get(String host, String pattern, Handler h) {
        Route r = new Route("GET", pattern, h);
        r.host = host;
        routes.add(r);
    }

    public synchronized void put(String pattern, Handler h) {
        routes.add(new Route("PUT", pattern, h));
    }

    public synchronized void delete(String pattern, Handler h) {
        routes.add(new Route("DELETE", pattern, h));
    }

    /** Any method. */
    public synchronized void any(String pattern, Handler h) {
        routes.add(new Route(null, pattern, h));
    }

    Reply dispatch(Call call) throws Exception {
        List<Route> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(routes);
        }
        boolean pathKnown = false;
        for (Route r : snapshot) {
            if (!matches(r, call)) {
                continue;
            }
            pathKnown = true;
            if (r.method == null || r.method.equalsIgnoreCase(call.method())) {
                return r.handler.handle(call);
            }
        }
        if (pathKnown) {
            return Reply.status(405, "{\"status\":false,\"message\":\"Method not allowed\"}");
        }
        return Reply.status(404, "{\"status\":false,\"message\":\"No such path: " + call.path() + "\"}");
    }

    private static String normalize(String path) {
        return path.replaceAll("/{2,}", "/");
    }

    private static boolean matches(Route r, Call call) {
        call.pathParams.clear();
        if (r.host != null && !r.host.equals(call.host())) {
            return false;
        }
        String[] got = normalize(call.path()).split("/", -1);
        String[] want = r.segments;
        if (r.prefix ? got.length < want.length : got.length != want.length) {
            return false;
        }
        for (int i = 0; i < want.length; i++) {
            String w = want[i];
            if (r.prefix && i == want.length - 1) {
                if (!got[i].startsWith(w)) {
                    return false;
                }
            } else if (w.startsWith("{") && w.endsWith("}")) {
                call.pathParams.put(w.substring(1, w.length() - 1), got[i]);
            } else if (!w.equals(got[i])) {
                return false;
            }
        }
        return true;
    }
}
