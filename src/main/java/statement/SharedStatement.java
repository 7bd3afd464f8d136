/*
 * Hands out one lazily compiled statement, built from createSql(), to a single user at a time,
 * using inUse as the claim flag. A caller that finds the statement claimed gets a freshly compiled
 * one instead. Each acquire should be paired with a release of the same object.
 */
package statement;

import java.util.concurrent.atomic.AtomicBoolean;

import statement.StatementDatabase;

public abstract class SharedStatement {
    public final StatementDatabase factory;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile y0.f cached;

    public SharedStatement(StatementDatabase factory) {
        this.factory = factory;
    }

    public y0.f acquire() {
        factory.assertNotMainThread();
        if (inUse.compareAndSet(false, true)) {
            if (cached == null) {
                String sql = createSql();
                cached = factory.compileStatement(sql);
            }
            return cached;
        } else {
            String sql = createSql();
            return factory.compileStatement(sql); // fallback only if concurrent call
        }
    }

    public void release(y0.f stmt) {
        if (stmt == cached) {
            inUse.set(false);
        }
        // Only the shared cached statement is reused
    }

    public abstract String createSql();
}
