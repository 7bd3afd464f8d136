// Stand-in for androidx.sqlite's framework statement (scrambled y0.f): a minimal type with only the
// members the app names.
package y0;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement. */
public class f extends e_2 {

    public f(SQLiteStatement statement) {
        super(statement);
    }
}
