package app.callbacks

import retrofit2.Call
import retrofit2.Callback

/**
 * Enqueues this call with one of the app's merged response dispatchers (Dispatcher2,
 * MultiTypeHandler), which take any response body as Callback<Any?> and cast it by their kind.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Call<T>.enqueue(callback: Callback<Any?>) = enqueue(callback as Callback<T>)
