// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** Builder of a bo message. */
public class ao extends pj2 {
    public ao(bo message) {
        super(message);
    }
}
