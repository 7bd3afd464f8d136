// Stand-in for androidx.sqlite's program type (scrambled x0.d_2, SupportSQLiteProgram): a minimal
// type with only the members the app names.
package x0;

import java.io.Closeable;

/** Something that arguments are bound to; closed when done. */
public interface d_2 extends Closeable {
}
