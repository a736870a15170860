package app.ui;

import android.view.View;

import ir.soldevia.hami.fragment.SavedMediaFragment;

import app.chat.flow2.FlowState;
import app.chat.flow2.StoreLoaded;
import app.chat.flow2.StoreEmpty;
import app.coroutines.Continuation;
import app.coroutines.impl.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.lang.Unit;
import app.results.ResultHelper;
import ui.binding.SavedMediaBinding;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that updates saved media loading and empty views from each emitted flow state.
 */
public final class SavedMediaVisibilityCoroutine extends SuspendLambda implements Function2 {

    public final SavedMediaFragment fragment;

    public SavedMediaVisibilityCoroutine(SavedMediaFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object state, Object continuation) {
        // A fresh instance built by create carries the state; this instance is not reused.
        SavedMediaVisibilityCoroutine coroutine =
                (SavedMediaVisibilityCoroutine) create((FlowState) state, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object fState, Continuation continuation) {
        var flowState = new SavedMediaVisibilityCoroutine(fragment, continuation);
        flowState.state = fState;
        return flowState;
    }

    public Object state;

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.throwOnFailure(result);
        var state = (FlowState) this.state;
        var fragment = this.fragment;
        var isEmpty = fragment.getAdapter().getItemCount() == 0;
        var source = (state).snapshot.source;
        // A loaded store with no items keeps the loader showing.
        if (source instanceof StoreLoaded && isEmpty) {
            fragment.setLoading(true);
        } else if (state.source instanceof StoreEmpty) {
            fragment.setLoading(false);
        } else {
            // Otherwise progress hides and the empty view shows only when the adapter holds no
            // items.
            fragment.hideProgress();
            ((SavedMediaBinding) fragment.getBinding()).emptyState.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
        return Unit.INSTANCE;
    }
}
