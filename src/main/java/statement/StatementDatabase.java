package statement;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

/**
 * The database that SharedStatement compiles its statements on.
 */
public class StatementDatabase {
    public final SQLiteDatabase database;

    public StatementDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /** Refuses database work on the main thread. */
    public void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    /** Compiles sql into a statement. */
    public y0.f compileStatement(String sql) {
        return new y0.f(database.compileStatement(sql));
    }
}
