/*
 * Reacts to each paging load-state emission for the media archive screen by switching between a
 * loading state, an error state and the finished list with its empty view. invoke builds a fresh
 * instance through create, which stores the emitted CombinedLoadStates in state, then runs
 * invokeSuspend at once. Only the fragment reference carries over from one instance to the next.
 */
package app.ui;

import ui.binding.FragmentMediaArchiveBinding;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ir.soldevia.hami.fragment.ArchiveMediaFragment;
import kotlin.jvm.functions.Function2;
import androidx.paging.LoadState;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState.Loading;
import results.ResultHelper;

public final class ArchiveMediaUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set by create to the emitted CombinedLoadStates. invokeSuspend casts it back, so it must be
    * assigned before that call.
    */
   public Object state;
   public final ArchiveMediaFragment fragment;

   public ArchiveMediaUpdateContinuation(ArchiveMediaFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   /** The handler itself, before it is created for a state (no completion yet). */
   public ArchiveMediaUpdateContinuation(ArchiveMediaFragment fragment) {
      this(fragment, null);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ArchiveMediaUpdateContinuation continuation = (ArchiveMediaUpdateContinuation)this.create((CombinedLoadStates)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ArchiveMediaUpdateContinuation continuation = new ArchiveMediaUpdateContinuation(this.fragment, completion);
      continuation.state = value;
      return continuation;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultHelper.throwOnFailure(result);
      CombinedLoadStates state = (CombinedLoadStates)this.state;
      ArchiveMediaFragment fragment = this.fragment;
      boolean empty;
      // Empty means the adapter holds zero items at this moment, whatever the load state is.
      if (fragment.getAdapter().getItemCount() == 0) {
         empty = true;
      } else {
         empty = false;
      }

      // Loading is read from the source refresh state, but errors are read from the combined
      // refresh state. Example: a refresh in progress while the adapter holds 20 items skips this
      // branch. Because it is not an error, it lands in the else branch, so the existing list
      // stays visible.
      if (state.getSource().getRefresh() instanceof Loading && empty) {
         fragment.setLoading(true);
      } else if (state.getRefresh() instanceof LoadState.Error) {
         fragment.setLoading(false);
      } else {
         // Visibility values follow the View constants: 0 is VISIBLE and 8 is GONE. The progress
         // bar is set to gone on every successful emission.
         fragment.hideProgress();
         ((FragmentMediaArchiveBinding)fragment.getBinding()).progressBar.setVisibility(8);
         ((FragmentMediaArchiveBinding)fragment.getBinding()).emptyView.setVisibility(empty ? 0 : 8);
      }

      return Unit.INSTANCE;
   }
}
