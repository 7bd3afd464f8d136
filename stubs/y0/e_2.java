// Stand-in for androidx.sqlite's framework program (scrambled y0.e_2): a minimal type with only the
// members the app names.
package y0;

import android.database.sqlite.SQLiteProgram;

/** Wraps the platform's program i, which the arguments are bound to. */
public class e_2 implements x0.d_2 {
    public final SQLiteProgram i;

    public e_2(SQLiteProgram program) {
        this.i = program;
    }

    @Override
    public void close() {
        i.close();
    }
}
