// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** Writes itself into a message builder. */
public interface un {
    void h(bp builder);
}
