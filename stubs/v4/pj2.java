// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** Base of the message builders: j is the message being built. */
public class pj2 {
    public Object j;

    public pj2(Object j) {
        this.j = j;
    }

    /** Makes the message ready for a write; the stand-in writes in place. */
    public void i() {
    }

    /** The built message. */
    public Object g() {
        return j;
    }
}
