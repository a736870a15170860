package executor;

import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Process-wide TaskExecutor singleton that forwards disk-IO work to an owned DefaultTaskExecutor.
 * For main-thread posts it initializes and reuses that executor's mainHandler under the executor's
 * own lock, so both classes share one handler.
 */
public final class TaskExecutor extends androidx.arch.core.executor.TaskExecutor {
    public final DefaultTaskExecutor defaultExecutor;
    public static volatile TaskExecutor sharedInstance;
    public static final Executor mainThreadDispatcher = new MainThreadExecutor();

    public TaskExecutor() {
        this.defaultExecutor = new DefaultTaskExecutor();
    }

    /**
     * Double-checked locking on the class; sharedInstance is volatile, so a thread that reads it
     * outside the lock sees a fully constructed executor.
     */
    public static TaskExecutor getInstance() {
        if (sharedInstance != null) {
            return sharedInstance;
        }

        synchronized (TaskExecutor.class) {
            if (sharedInstance == null) {
                sharedInstance = new TaskExecutor();
            }
        }

        return sharedInstance;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.defaultExecutor.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void postToMainThread(Runnable command) {
        DefaultTaskExecutor executor = this.defaultExecutor;

        // Repeats DefaultTaskExecutor's lazy setup against the same lock and field, so whichever
        // class posts first creates the single handler.
        if (executor.mainHandler == null) {
            synchronized (executor.lock) {
                if (executor.mainHandler == null) {
                    executor.mainHandler = DefaultTaskExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        
        executor.mainHandler.post(command);
    }
}
