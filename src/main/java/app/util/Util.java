package app.util;

/**
 * Shared constants of the app's stream and key helpers.
 */
public final class Util {
    /** Lower-case hexadecimal digits. */
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private Util() {
    }
}
