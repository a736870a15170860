/*
 * Coroutine body run by ChatCall.await. It never suspends and returns a RequestError wrapping the
 * call's stored error. invoke builds a fresh instance through create, bound to the given
 * continuation, and runs it at once, so each await gets its own state.
 */
package chat.api;

import coroutines.CoroutineScope;

import support.ResultHelper;

import base.Unit;

import result.RequestError;

import intrinsics.CoroutineSingletons;

import continuations.Continuation;

import suspending.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class AwaitBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatCall this$0;

    public AwaitBlock(ChatCall chatCall, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatCall;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((AwaitBlock) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new AwaitBlock(this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here, before any error value is produced.
        ResultHelper.throwOnFailure(object);
        return new RequestError(this.this$0.error);
    }
}
