package naming;

/**
 * File names shown to the user and used for exports.
 */
public final class NameSanitizer {
    private NameSanitizer() {
    }

    /** The name without its extension: "scan.jpg" gives "scan"; a name without a dot is kept. */
    public static String sanitize(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
