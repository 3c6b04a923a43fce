/*
 * Turns a raw method, request target, header map and body into lookups for the routes: the
 * constructor strips the query and any scheme and host from the target, decodes the path with '+'
 * kept literal, then fills the query map and, by Content-Type, either the url-encoded form map or
 * the multipart parts found between boundary delimiters. param searches the query, then form
 * fields, then non-file parts, then a field of the JSON body, then headers; the JSON body is
 * parsed at most once and cached.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as the routes read it: method, path, host, headers, query and body, with the body
 * read as form fields, JSON or multipart parts as its content type says.
 */
public final class Call {
    /** One multipart part: its file name (null for a plain field) and bytes. */
    public static final class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private final String method;
    private final String path;
    private final Map<String, String> headers;
    private final byte[] body;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> form = new LinkedHashMap<>();
    private final Map<String, Part> parts = new LinkedHashMap<>();
    final Map<String, String> pathParams = new HashMap<>();
    private JsonElement json;
    private boolean jsonRead;

    Call(String method, String target, Map<String, String> headers, byte[] body) {
        this.method = method;
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        if (rawPath.startsWith("http://") || rawPath.startsWith("https://")) {
            int slash = rawPath.indexOf('/', rawPath.indexOf("//") + 2);
            rawPath = slash < 0 ? "/" : rawPath.substring(slash);
        }
        this.path = URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8);
        this.headers = headers;
        this.body = body;
        parseUrlEncoded(q < 0 ? null : target.substring(q + 1), query);
        String type = contentType();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(body(), form);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type);
        }
    }

    public String method() {
        return method;
    }

    /** The path as the app sent it, decoded, e.g. "//api/..." (the router matches "//" as "/"). */
    public String path() {
        return path;
    }

    /** The Host header without the port. */
    public String host() {
        String h = headers.get("Host");
        if (h == null) {
            return "";
        }
        int colon = h.lastIndexOf(':');
        return colon > 0 ? h.substring(0, colon) : h;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public String contentType() {
        String t = header("Content-Type");
        return t == null ? "" : t;
    }

    public String query(String name) {
        return query.get(name);
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    public String body() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public byte[] bodyBytes() {
        return body;
    }

    /** The body as JSON, or null when it is not JSON. */
    public JsonElement json() {
        if (!jsonRead) {
            jsonRead = true;
            try {
                String b = body().trim();
                json = b.isEmpty() ? null : JsonParser.parseString(b);
            } catch (RuntimeException notJson) {
                json = null;
            }
        }
        return json;
    }

    /** The body as a JSON object, or an empty object. */
    public JsonObject jsonObject() {
        JsonElement j = json();
        return j != null && j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
    }

    public Map<String, Part> parts() {
        return parts;
    }

    /**
     * A named value from wherever the app put it: the query, form fields, multipart fields, a
     * field of a JSON body, or a request header. Null when absent.
     */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        Part p = parts.get(name);
        if (p != null && p.fileName == null) {
            return p.text();
        }
        JsonObject o = jsonObject();
        if (o.has(name) && !o.get(name).isJsonNull()) {
            JsonElement v = o.get(name);
            return v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
        return header(name);
    }

    /** Like param, but an empty value counts as absent. */
    public boolean has(String name) {
        String v = param(name);
        return v != null && !v.trim().isEmpty();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                pos = next;
                continue;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            String partType = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (name != null) {
                parts.put(name, new Part(fileName, partType, data));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String piece : head.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "").split("\r\n")[0];
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
