package app.network

import retrofit2.Call
import java.util.concurrent.CompletableFuture

/**
 * Future answered by a retrofit [call] (see MultiCallback.adapt): cancelling it with interruption
 * also cancels the call, so no answer arrives for a future nobody waits on.
 */
class CancellableCallFuture<T>(private val call: Call<*>) : CompletableFuture<T>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) {
            call.cancel()
        }
        // The future is cancelled either way. Without interruption, the request keeps running.
        return super.cancel(mayInterruptIfRunning)
    }
}
