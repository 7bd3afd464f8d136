// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** A buffer pool; the stand-in keeps nothing in it. */
public class BufferPool {

    public BufferPool(int size) {
    }
}
