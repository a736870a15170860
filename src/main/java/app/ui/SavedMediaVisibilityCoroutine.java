/*
 * Paging load-state collector for the saved media grid. On each CombinedLoadStates emission it
 * either shows the loader, clears it after an error, or hides progress and toggles the empty
 * state.
 */
package app.ui;

import android.view.View;

import ir.soldevia.hami.fragment.SavedMediaFragment;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState.Loading;
import androidx.paging.LoadState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import results.ResultHelper;
import ui.binding.FragmentSavedMediaBinding;

import kotlin.jvm.functions.Function2;

public final class SavedMediaVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SavedMediaFragment fragment;

    public SavedMediaVisibilityCoroutine(SavedMediaFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object state, Object continuation) {
        SavedMediaVisibilityCoroutine coroutine =
                (SavedMediaVisibilityCoroutine) create((CombinedLoadStates) state, (Continuation) continuation);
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

    /**
     * The CombinedLoadStates passed to create, read once by invokeSuspend.
     */
    public Object state;

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.throwOnFailure(result);
        var state = (CombinedLoadStates) this.state;
        var fragment = this.fragment;
        var isEmpty = fragment.getAdapter().getItemCount() == 0;
        // Uses the source's refresh state, not the combined one, for the loading test.
        var source = state.getSource().getRefresh();
        // A refresh on an empty grid shows the loader.
        if (source instanceof Loading && isEmpty) {
            fragment.setLoading(true);
        } else if (state.getRefresh() instanceof LoadState.Error) {
            fragment.setLoading(false);
        } else {
            // Reached otherwise, for example after a finished refresh: 0 items shows the empty
            // state and 4 items hides it.
            fragment.hideProgress();
            ((FragmentSavedMediaBinding) fragment.getBinding()).emptyState.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
        return Unit.INSTANCE;
    }
}
