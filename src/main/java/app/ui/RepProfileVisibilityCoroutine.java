/*
 * Coroutine body, run for each flow state it receives, that turns the rep profile loading
 * indicator on while the store has not yet loaded and the list shows nothing.
 */
package app.ui;

import ir.soldevia.hami.fragment.RepProfileFragment;

import app.chat.flow2.FlowState;
import app.chat.flow2.StoreLoaded;
import app.coroutines.Continuation;
import app.coroutines.impl.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.lang.Unit;
import app.results.ResultHelper;

import kotlin.jvm.functions.Function2;

public final class RepProfileVisibilityCoroutine extends SuspendLambda implements Function2 {

    public final RepProfileFragment fragment;


    public RepProfileVisibilityCoroutine(RepProfileFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object state, Object continuation) {
        RepProfileVisibilityCoroutine coroutine =
                (RepProfileVisibilityCoroutine) create((FlowState) state, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object flowState, Continuation continuation) {
        var coroutine = new RepProfileVisibilityCoroutine(fragment, continuation);
        coroutine.state = flowState;
        return coroutine;
    }

    /**
     * Set by create before invokeSuspend reads it; each emission gets its own instance.
     */
    public Object state;

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.throwOnFailure(result);

        var state = ((FlowState) this.state);
        var source = ((FlowState) state).snapshot.source;
        var isEmpty = fragment.getAdapter().getItemCount() == 0;
        // Loading shows only when both conditions hold. For example, a source that is not
        // StoreLoaded with 0 items gives true, while any items or a StoreLoaded source give false.
        fragment.setLoadingState(!(source instanceof StoreLoaded) && isEmpty);
        return Unit.INSTANCE;
    }
}
