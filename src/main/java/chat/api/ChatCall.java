/*
 * Implements Call by delivering a RequestError built from a fixed ErrorInfo. await switches to the
 * coroutine context read out of the scope holder and runs AwaitBlock there. enqueue launches
 * EnqueueBlock on the app dispatcher in the same scope, and that block hands the error to the
 * callback.
 */
package chat.api;

import coroutines.CoroutineBuildersKt;

import app.coroutine.calls.Call;

import app.coroutine.calls.Callback;

import continuations.Continuation;

import continuations.CoroutineContext;

import concurrency.AppDispatchers;

import dispatch.Dispatcher;

import result.ErrorInfo;

import scoping.ScopeHolder;

// A call that always completes with the stored error.
public final class ChatCall implements Call {
    public final ScopeHolder scope;
    public final ErrorInfo error;

    public ChatCall(ScopeHolder scope, ErrorInfo error) {
        this.scope = scope;
        this.error = error;
    }

    @Override
    public final Object await(Continuation continuation) {
        return CoroutineBuildersKt.withContext((CoroutineContext) ((ScopeHolder) this.scope.value).value,
                new AwaitBlock(this, null), continuation);
    }

    @Override
    public final void enqueue(Callback callback) {
        Dispatcher dispatcher = AppDispatchers.dispatcher;
        EnqueueBlock block = new EnqueueBlock(callback, this, null);
        CoroutineBuildersKt.launch(this.scope, dispatcher, null, block, 2);
    }

    @Override
    public final void enqueue() {
        // The no-argument form delegates with a callback instance created here.
        this.enqueue(new io.sentry.clientreport.a_2(9));
    }
}
