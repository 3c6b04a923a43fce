package backend;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Authorization tokens the server issued at login, and whose user each one belongs to. A call is
 * authorized when its Authorization header (with or without "Bearer " or "Token ") is a live token.
 */
public final class Sessions {
    private static final Map<String, String> userByToken = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private Sessions() {
    }

    /** A new token for the user. */
    public static String issue(String user) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        userByToken.put(token, user);
        return token;
    }

    /** The user whose token the call carries, or null. */
    public static String user(Call call) {
        String h = call.header("Authorization");
        if (h == null) {
            return null;
        }
        h = h.trim();
        if (h.regionMatches(true, 0, "Bearer ", 0, 7)) {
            h = h.substring(7).trim();
        } else if (h.regionMatches(true, 0, "Token ", 0, 6)) {
            h = h.substring(6).trim();
        }
        if (h.regionMatches(true, 0, "Token ", 0, 6)) {
            h = h.substring(6).trim();
        }
        return userOf(h);
    }

    /** The user whose live token this is, or null. */
    public static String userOf(String token) {
        return token == null ? null : userByToken.get(token);
    }

    /** Ends every session of the token's user. */
    public static void end(String token) {
        String user = userByToken.remove(token);
        if (user != null) {
            userByToken.values().removeIf(user::equals);
        }
    }
}
