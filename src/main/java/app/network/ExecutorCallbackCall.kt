package app.network

import app.dispatch2.MultiTypeHandler
import java.util.concurrent.Executor
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A call whose callbacks run on [callbackExecutor] (for example the main thread) instead of the
 * thread that finished [delegate].
 */
class ExecutorCallbackCall<T>(
    @JvmField val callbackExecutor: Executor,
    @JvmField val delegate: Call<T>,
) : Call<T> {

    override fun enqueue(callback: Callback<T>) {
        // The handler (kind 2) re-posts each outcome to callbackExecutor as a CallbackRunnable.
        @Suppress("UNCHECKED_CAST")
        delegate.enqueue(MultiTypeHandler(2, this, callback) as Callback<T>)
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    /**
     * Runs on the caller's thread. Only enqueue's callbacks move to callbackExecutor.
     */
    override fun execute(): Response<T> = delegate.execute()

    override fun cancel() {
        delegate.cancel()
    }

    override fun isCanceled(): Boolean = delegate.isCanceled

    /**
     * A clone keeps the same executor. A retrofit call runs only once, so a retry needs a clone.
     */
    override fun clone(): Call<T> = ExecutorCallbackCall(callbackExecutor, delegate.clone())

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
