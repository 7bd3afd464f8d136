// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** A pool of the given size. */
public class BufferPool {
    public final int size;

    public BufferPool(int size) {
        this.size = size;
    }
}
