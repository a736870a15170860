package app.ui

import app.callbacks.ProductListAdapter
import androidx.paging.CombinedLoadStates
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * collectLatest with a handler written as a compiled suspend lambda (a Java SuspendLambda of arity
 * 2: invoke(value, continuation)), as this package's list state handlers are
 * (MyInquiryUpdateContinuation, ProductUpdateContinuation). Each value is handed to the handler
 * in the collector's coroutine; a newer value cancels an unfinished handler.
 */
suspend fun <T> Flow<T>.collectLatest(action: Function2<T, Continuation<Unit>, Any?>) {
    // The handler gets the collector's continuation: it can return its result directly, or return
    // COROUTINE_SUSPENDED and resume that continuation later.
    collectLatest { value ->
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation -> action.invoke(value, continuation) }
    }
}

/** The product list adapter's stream of load states. */
val ProductListAdapter.items: Flow<CombinedLoadStates>
    get() = loadStateFlow
