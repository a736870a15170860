/*
 * Applies each paging load-state emission to the product list screen. It shows a loading state
 * while the first page loads into an empty adapter and clears it on a refresh error. Otherwise it
 * hides the progress indicator and shows the empty message only when there are zero items. invoke
 * builds a fresh instance through create, which stores the emission in state, then runs
 * invokeSuspend at once.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ir.soldevia.hami.fragment.MyProductFragment;
import kotlin.jvm.functions.Function2;
import androidx.paging.LoadState;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState.Loading;
import results.ResultHelper;

public final class MyProductUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set by create to the emitted CombinedLoadStates before invokeSuspend reads it.
    */
   public Object state;
   public final MyProductFragment fragment;

   public MyProductUpdateContinuation(MyProductFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   /** The handler itself, before it is created for a state (no completion yet). */
   public MyProductUpdateContinuation(MyProductFragment fragment) {
      this(fragment, null);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      MyProductUpdateContinuation continuation = (MyProductUpdateContinuation)this.create((CombinedLoadStates)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      MyProductUpdateContinuation continuation = new MyProductUpdateContinuation(this.fragment, completion);
      continuation.state = value;
      return continuation;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultHelper.throwOnFailure(result);
      CombinedLoadStates state = (CombinedLoadStates)this.state;
      MyProductFragment fragment = this.fragment;
      boolean empty;
      if (fragment.adapter.getItemCount() == 0) {
         empty = true;
      } else {
         empty = false;
      }

      // Loading comes from the source refresh state and errors from the combined refresh state. A
      // load that starts while items are present falls to the else branch, so the list stays
      // visible.
      if (state.getSource().getRefresh() instanceof Loading && empty) {
         fragment.setLoading(true);
      } else if (state.getRefresh() instanceof LoadState.Error) {
         fragment.setLoading(false);
      } else {
         fragment.hideProgress();
         fragment.setMessageVisible(empty);
      }

      return Unit.INSTANCE;
   }
}
