/*
 * Runs disk-IO work on a fixed pool of four threads and posts main-thread work through a Handler
 * bound to the main Looper. The handler is created on first use inside postToMainThread with
 * double-checked locking on lock; mainHandler is volatile so other threads see the finished
 * handler. createHandler prefers an asynchronous Handler and falls back to a plain one when no
 * asynchronous form can be built.
 */
package executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends androidx.arch.core.executor.TaskExecutor {
    public final Object lock;
    public final ExecutorService ioExecutor;
    public volatile Handler mainHandler;

    public DefaultTaskExecutor() {
        this.lock = new Object();

        this.ioExecutor = Executors.newFixedThreadPool(4, new DiskIoThreadFactory());
    }

    public static Handler createHandler(Looper looper) {
        // API 28 and later offer Handler.createAsync publicly.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }

        try {
            // Below API 28, reflection reaches the constructor that takes an async flag and passes
            // true. A null callback leaves message handling to the posted Runnables.
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);

        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // If reflection fails, a normal synchronous Handler is still returned, so posting
            // keeps working.
            return new Handler(looper);

        } catch (InvocationTargetException e2) {
            return new Handler(looper);
        }
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.ioExecutor.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        // The unsynchronized first check skips the lock once the handler exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (this.mainHandler == null) {
            synchronized (this.lock) {
                if (this.mainHandler == null) {
                    this.mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        this.mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
