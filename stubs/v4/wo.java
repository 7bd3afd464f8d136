// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** Message holding edges and their sources. */
public class wo {
    public String a;
    public eq b;

    public static void B(wo message, String value) {
        message.a = value;
    }

    public static void C(wo message, eq value) {
        message.b = value;
    }

    /** A builder over this message. */
    public vo h() {
        return new vo(this);
    }
}
