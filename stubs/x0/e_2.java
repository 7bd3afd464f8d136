// Stand-in for androidx.sqlite's query type (scrambled x0.e_2, SupportSQLiteQuery): a minimal type
// with only the members the app names.
package x0;

/** A query: its SQL, and the binding of its arguments to a program. */
public interface e_2 {
    String b();

    void a(d_2 statement);
}
