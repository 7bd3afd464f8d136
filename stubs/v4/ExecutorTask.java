// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** A task of the given kind. */
public class ExecutorTask {
    public final int kind;

    public ExecutorTask(int kind) {
        this.kind = kind;
    }
}
