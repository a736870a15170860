/*
 * Coroutine body launched by ChatCall.enqueue that passes a RequestError, wrapping the call's
 * stored error, to the captured callback. create copies the callback and owning call into a fresh
 * instance bound to a new continuation. invoke builds that instance, runs it immediately and
 * returns Unit whatever the body yields.
 */
package chat.api;

import coroutines.CoroutineScope;

import app.coroutine.calls.Callback;

import support.ResultHelper;

import base.Unit;

import result.RequestError;

import intrinsics.CoroutineSingletons;

import continuations.Continuation;

import suspending.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class EnqueueBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Callback $callback;
    public final ChatCall this$0;

    public EnqueueBlock(Callback callback, ChatCall chatCall, Continuation continuation) {
        super(2, continuation);
        this.$callback = callback;
        this.this$0 = chatCall;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        EnqueueBlock block = (EnqueueBlock) this.create((CoroutineScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        block.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new EnqueueBlock(this.$callback, this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here, so the callback is not reached in that
        // case.
        ResultHelper.throwOnFailure(object);
        this.$callback.onResult(new RequestError(this.this$0.error));
        return Unit.INSTANCE;
    }
}
