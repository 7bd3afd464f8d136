// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** Builder of a cp message. */
public class bp extends pj2 {
    public bp(cp message) {
        super(message);
    }

    /** The node store of the message being built. */
    public bo k() {
        bo store = ((cp) j).a;
        return store != null ? store : new bo();
    }
}
