// Stand-in for Google Mobile Ads internals (scrambled b.a_2, its builder checks): a minimal type
// with only the members the app names.
package b;

public final class a_2 {
    private a_2() {
    }

    /** Throws when a value the builder needs was never set. */
    public static <T> void z(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
