package executor;

import java.util.concurrent.Executor;

/**
 * Runs each command on the main thread through the shared TaskExecutor.
 */
public final class MainThreadExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        // Holds no state: every instance forwards to the same TaskExecutor instance.
        TaskExecutor.getInstance().postToMainThread(command);
    }
}
