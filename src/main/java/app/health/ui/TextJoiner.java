/*
 * Joins an array of text pieces into one string, with the delimiter placed only between neighbours
 * and never before the first or after the last.
 */
package app.health.ui;

public class TextJoiner {

    public static String join(CharSequence delimiter, CharSequence[] tokens) {
        final StringBuilder sb = new StringBuilder();
        // An empty array yields an empty string; join(", ", {"a","b","c"}) appends "a", then ", b"
        // and ", c", giving "a, b, c".
        if (tokens.length > 0) {
            sb.append(tokens[0]);
            int size = tokens.length;
            for (int i = 1; i < size; i++) {
                sb.append(delimiter);
                sb.append(tokens[i]);
            }
        }
        return sb.toString();
    }
}
