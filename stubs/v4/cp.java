// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** Message holding a node store, edges and a visit order. */
public class cp {
    public bo a;
    public wo b;
    public String c;

    public static void I(cp message, bo value) {
        message.a = value;
    }

    public static void H(cp message, wo value) {
        message.b = value;
    }

    public static void E(cp message, String value) {
        message.c = value;
    }

    /** The edges message. */
    public wo z() {
        return b != null ? b : new wo();
    }
}
