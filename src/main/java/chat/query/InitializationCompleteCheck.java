/*
 * Suspend predicate that reports whether an initialization state has reached COMPLETE. invoke
 * stores the state in a fresh instance through create and returns the result of invokeSuspend
 * directly, so the caller gets a Boolean.
 */
package chat.query;

import kotlin.ResultKt;

import io.getstream.chat.android.models.InitializationState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class InitializationCompleteCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public InitializationCompleteCheck(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object initializationState, Object continuation) {
        // An argument that is not an InitializationState fails the cast here with
        // ClassCastException.
        return ((InitializationCompleteCheck) create((InitializationState) initializationState, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The new instance always has arity 2, whatever arity the calling instance was built with.
        InitializationCompleteCheck initializationCompleteCheck = new InitializationCompleteCheck(2, continuation);
        initializationCompleteCheck.L$0 = value;
        return initializationCompleteCheck;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Enum identity comparison; a null state yields false.
        return (InitializationState) L$0 == InitializationState.COMPLETE;
    }
}
