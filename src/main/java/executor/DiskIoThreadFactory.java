/*
 * Makes the threads for disk I/O work, numbering each one from a counter the factory keeps.
 */
package executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the disk I/O threads of DefaultTaskExecutor "arch_disk_io_0", "arch_disk_io_1", ...
 */
public final class DiskIoThreadFactory implements ThreadFactory {
    private final AtomicInteger threadId = new AtomicInteger(0);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // The atomic getAndIncrement gives each call its own number, starting at 0, even when
        // threads are made at the same time.
        thread.setName("arch_disk_io_" + threadId.getAndIncrement());
        return thread;
    }
}
