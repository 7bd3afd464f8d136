// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** An executor task; the stand-in runs nothing. */
public class ExecutorTask {

    public ExecutorTask(int kind) {
    }
}
