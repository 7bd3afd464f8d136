package app.rx.schedulers;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.util.ExceptionHelper;

public final class SchedulerUtils {
    /**
     * Exceptions from the factory, and the NullPointerException from a null result, are passed to
     * ExceptionHelper.wrapOrThrow and the result is thrown.
     */
    public static Scheduler createScheduler(Callable<Scheduler> schedulerFactory) {
        try {
            Scheduler schedulerCallResult = schedulerFactory.call();
            Objects.requireNonNull(schedulerCallResult, "Scheduler Callable result can't be null");

            return schedulerCallResult;

        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    /**
     * A null argument is replaced by a NullPointerException. Any type outside the listed five is
     * wrapped in UndeliverableException before it reaches the current thread's uncaught handler.
     */
    public static void reportError(Throwable t) {
        Throwable localErr = t;
        if (localErr == null) {
            localErr = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            boolean crash = localErr instanceof OnErrorNotImplementedException
                    || localErr instanceof IllegalStateException
                    || localErr instanceof NullPointerException
                    || localErr instanceof IllegalArgumentException
                    || localErr instanceof CompositeException;

            if (!crash) {
                localErr = new UndeliverableException(localErr);
            }
        }
        localErr.printStackTrace();
        Thread t1 = Thread.currentThread();
        t1.getUncaughtExceptionHandler().uncaughtException(t1, localErr);
    }
}
