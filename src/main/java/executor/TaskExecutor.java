package executor;

import F1.d_2;

import android.os.Looper;

public final class TaskExecutor extends android.support.v4.media.session.a_2 {
    public final DefaultTaskExecutor defaultExecutor;
    /**
     * The field is volatile so that getInstance's unlocked first read sees a fully built instance.
     */
    public static volatile TaskExecutor sharedInstance;
    public static final d_2 mainThreadDispatcher = new d_2(2);

    public TaskExecutor() {
        this.defaultExecutor = new DefaultTaskExecutor();
    }

    public static TaskExecutor getInstance() {
        if (sharedInstance != null) {
            return sharedInstance;
        }

        // The null check runs again under the lock, so two threads racing past the first check
        // still create only one instance.
        synchronized (TaskExecutor.class) {
            if (sharedInstance == null) {
                sharedInstance = new TaskExecutor();
            }
        }

        return sharedInstance;
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void postToMainThread(Runnable command) {
        DefaultTaskExecutor executor = this.defaultExecutor;

        // The main-thread handler is created lazily with the same double check. The field is
        // volatile in DefaultTaskExecutor.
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
