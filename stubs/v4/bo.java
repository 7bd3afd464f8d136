// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** Message holding a node store. */
public class bo {
    public zn a;

    public static void C(bo message, zn value) {
        message.a = value;
    }

    /** A builder over this message. */
    public ao h() {
        return new ao(this);
    }
}
