// Stand-in for Google Mobile Ads internals (scrambled v4.*): a minimal type with only the members the app names.
package v4;

/** A task queue; the stand-in queues nothing. */
public class TaskQueue {

    public TaskQueue(int kind) {
    }
}
