// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** Builder of a wo message. */
public class vo extends pj2 {
    public vo(wo message) {
        super(message);
    }
}
