/*
 * Pushes each new option list into the fragment currently held in ReactionsViewModel.fragmentFlow
 * by calling updateItems. Each list gets a fresh instance through create, and the body runs once
 * without suspending.
 */
package app.poll.ui;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class PollOptionsSync extends SuspendLambda implements Function2 {

    public final ReactionsViewModel viewModel;
    public Object pendingOptions;

    public PollOptionsSync(ReactionsViewModel reactionsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = reactionsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PollOptionsSync pollOptionsSync = new PollOptionsSync(this.viewModel, continuation);
        pollOptionsSync.pendingOptions = obj;
        return pollOptionsSync;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke returns Unit no matter what updateItems does.
        PollOptionsSync pollOptionsSync = (PollOptionsSync) create((List) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        pollOptionsSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        List list = (List) this.pendingOptions;
        // The fragment is read anew at each list, not when this lambda is created, so fragmentFlow
        // must hold a BaseBindingFragment whenever a list arrives.
        BaseBindingFragment baseBindingFragment = (BaseBindingFragment) this.viewModel.fragmentFlow.getValue();
        baseBindingFragment.updateItems(list);
        return kotlin.Unit.INSTANCE;
    }
}
