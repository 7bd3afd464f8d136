package app.rx.schedulers;

import h7.c_2;

import java.util.Objects;
import java.util.concurrent.Callable;

import k7.b_2;
import k7.d_2;

public final class SchedulerUtils {
    /**
     * Exceptions from the factory, and the NullPointerException from a null result, are passed to
     * t7.a_2.a and the result is thrown.
     */
    public static c_2 createScheduler(Callable<c_2> schedulerFactory) {
        try {
            c_2 schedulerCallResult = schedulerFactory.call();
            Objects.requireNonNull(schedulerCallResult, "Scheduler Callable result can't be null");

            return schedulerCallResult;

        } catch (Throwable e) {
            throw t7.a_2.a(e);
        }
    }

    /**
     * A null argument is replaced by a NullPointerException. Any type outside the listed five is
     * wrapped in d_2 before it reaches the current thread's uncaught handler.
     */
    public static void reportError(Throwable t) {
        Throwable localErr = t;
        if (localErr == null) {
            localErr = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            boolean crash = localErr instanceof b_2
                    || localErr instanceof IllegalStateException
                    || localErr instanceof NullPointerException
                    || localErr instanceof IllegalArgumentException
                    || localErr instanceof k7.a_2;

            if (!crash) {
                localErr = new d_2(localErr);
            }
        }
        localErr.printStackTrace();
        Thread t1 = Thread.currentThread();
        t1.getUncaughtExceptionHandler().uncaughtException(t1, localErr);
    }
}
