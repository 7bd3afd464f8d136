/*
 * Holds app-wide shared objects as static fields built when the class loads: an executor, a task
 * queue, a stats tracker, a buffer pool, two holder instances and a settable cached bitmap.
 */
package app.opencv;

import android.graphics.Bitmap;

import v4.BufferPool;
import v4.Consumer;
import v4.ExecutorTask;
import v4.Releasable;
import v4.Resource;
import v4.StatsTracker;
import v4.TaskQueue;

public class ResourceHolder implements Releasable, Consumer {

    public static final ExecutorTask ioExecutor = new ExecutorTask(0);
    public static final ResourceHolder instance = new ResourceHolder();
    public static final ResourceHolder fallbackInstance = new ResourceHolder();
    public static final TaskQueue dispatcher = new TaskQueue(1);
    public static final StatsTracker statsCollector = new StatsTracker();
    public static final BufferPool bufferPool = new BufferPool(0);
    public static Bitmap cachedBitmap;

    /**
     * Casts to Resource, so a non-Resource argument throws ClassCastException and null throws
     * NullPointerException.
     */
    @Override
    public void release(Object obj) {
        ((Resource) obj).release();
    }
}
